/*
 * Runs as a Rhino script that adds an empty `ui` object to the `meltanex` object already in scope,
 * then loads eight UI script files in a fixed order through `Ti.include`. Both `exec` and `call`
 * lead into `runScript`; `call` first starts a top-level call when none is active. `main` passes
 * an instance to `TiScriptRunner`. The value returned by the last include becomes the script's
 * result.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class meltanex_ui_ui extends NativeFunction implements Script {
   private meltanex_ui_ui enclosingScript;
   private Object[] regExps;
   private int functionId = 0;

   // Creates the meltanex.ui namespace and includes the UI script files.
   private static Object runScript(meltanex_ui_ui script, Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Sets up the script's top-level scope on `thisObj` before any statement runs; with a
      // param-and-var count of zero there are no declarations to add.
      ScriptRuntime.initScript(script, thisObj, context, scope, false);
      // meltanex must already be defined in scope. If it is not, name throws a ReferenceError and
      // none of the files below are included.
      Object meltanex = ScriptRuntime.name(context, scope, "meltanex");
      // Empty property and value arrays give an object literal with no properties, equivalent to
      // `{}`.
      Object uiObject = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
      // meltanex.ui is set before any include, so code in those files runs with meltanex.ui already
      // defined, starting as an empty object.
      ScriptRuntime.setObjectProp(meltanex, "ui", uiObject, context);
      // `getPropFunctionAndThis` resolves `Ti.include` and stores `Ti` as the pending `this`.
      // `lastStoredScriptable` reads that stored value back, so the two calls must stay adjacent
      // with no other lookup between them.
      Callable include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      Scriptable includeThis = ScriptRuntime.lastStoredScriptable(context);
      // Files are included one at a time in this order, and each finishes before the next starts.
      // An exception thrown by any include stops the remaining ones.
      Object result = OptRuntime.call1(include, includeThis, "AdView.js", context, scope);
      // `Ti.include` is looked up again before every call, so an included file that replaces `Ti`
      // or its `include` changes what the next call uses.
      include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      includeThis = ScriptRuntime.lastStoredScriptable(context);
      result = OptRuntime.call1(include, includeThis, "Menus.js", context, scope);
      include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      includeThis = ScriptRuntime.lastStoredScriptable(context);
      result = OptRuntime.call1(include, includeThis, "MessageDetailsWindow.js", context, scope);
      include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      includeThis = ScriptRuntime.lastStoredScriptable(context);
      result = OptRuntime.call1(include, includeThis, "ThreadRowView.js", context, scope);
      include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      includeThis = ScriptRuntime.lastStoredScriptable(context);
      result = OptRuntime.call1(include, includeThis, "ThreadsTableView.js", context, scope);
      include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      includeThis = ScriptRuntime.lastStoredScriptable(context);
      result = OptRuntime.call1(include, includeThis, "ComposeViews.js", context, scope);
      include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      includeThis = ScriptRuntime.lastStoredScriptable(context);
      result = OptRuntime.call1(include, includeThis, "ComposeWindow.js", context, scope);
      include = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "Ti"), "include", context, scope);
      includeThis = ScriptRuntime.lastStoredScriptable(context);
      result = OptRuntime.call1(include, includeThis, "ApplicationWindow.js", context, scope);
      // Only the last include's value is returned; earlier results are overwritten.
      return result;
   }

   public static void main(String[] args) {
      meltanex_ui_ui script = new meltanex_ui_ui();
      TiScriptRunner.main(script, args);
   }

   @Override
   public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object[] args) {
      // With no top call active, `doTopCall` opens one and calls back into this method. The second
      // pass sees `hasTopCall` true and runs `runScript`.
      return !ScriptRuntime.hasTopCall(context) ? ScriptRuntime.doTopCall(this, context, scope, thisObj, args) : runScript(this, context, scope, thisObj, args);
   }

   @Override
   public final Object exec(Context context, Scriptable scope) {
      // Uses `scope` as both scope and `this`, and passes null arguments, which `runScript` never
      // reads.
      return this.call(context, scope, scope, (Object[])null);
   }

   @Override
   public String getFunctionName() {
      return "";
   }

   @Override
   public int getLanguageVersion() {
      // 0 is Rhino's default language version constant.
      return 0;
   }

   @Override
   public int getParamAndVarCount() {
      return 0;
   }

   @Override
   public int getParamCount() {
      return 0;
   }

   @Override
   public boolean getParamOrVarConst(int index) {
      // With zero params and vars, no index is valid, so these lookups return fixed values.
      return false;
   }

   @Override
   public String getParamOrVarName(int index) {
      return null;
   }
}
