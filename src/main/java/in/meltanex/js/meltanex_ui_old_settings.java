/*
 * Builds and runs a settings screen for a Titanium app on the Rhino JavaScript runtime. The script
 * body (functionId 0) takes the current window and fills a grouped table with the rows that
 * refreshTable (id 1) returns. It also registers an app-wide refresh listener and a window
 * listener. refreshTable builds new rows and controls in its own activation scope, taking their
 * starting values from Ti.App.Properties. The handlers it attaches (ids 2 to 7) take that
 * activation as parent scope, so they read and change that call's variables after it returns. The
 * Done handler writes the controls back to the properties, fires closeSettings, removes the
 * refresh listener and closes the window, while refreshSettingsView (id 8) rebuilds the table by
 * calling refreshTable again.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

// Compiled settings window script; each instance runs the script body or one of its nested functions, chosen by functionId.
public class meltanex_ui_old_settings extends NativeFunction implements Script {
   /**
    * Boxed integers shared by the object literals below. TEN serves as a font size, as left and
    * right offsets and as the slider minimum; HUNDRED is the slider maximum; TWENTY is the right
    * offset of the two slider value labels.
    */
   private static Integer TEN = new Integer(10);
   private static Integer HUNDRED = new Integer(100);
   private static Integer TWENTY = new Integer(20);
   /**
    * Set to the script-body instance on every nested function created here. In runScript it comes
    * from the script itself; in refreshTable it is copied from self.enclosing, so handlers made
    * during any refresh point at the same script-body instance.
    */
   private meltanex_ui_old_settings enclosing;
   private Object[] regExps;
   /**
    * Selects the body that call() runs and the metadata the getters report: 0 for the script body,
    * 1 for refreshTable and 2 to 9 for the event handlers. Only the constructors assign it.
    */
   private int functionId;

   /**
    * Runs the script body. Every name assignment is a bind followed by setName: bind finds the
    * scope that holds the name, and setName writes the value there. win, itemView and refreshTable
    * are the body's declared names (see getParamOrVarName), so they live on scope; refreshHandler
    * is not declared, so its assignment goes to the top-level scope.
    */
   private static Object runScript(meltanex_ui_old_settings script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Defines the body's declared names on scope before any of them is assigned; the false flag
      // tells initScript this is not an eval run.
      ScriptRuntime.initScript(script, thisObj, cx, scope, false);
      meltanex_ui_old_settings refreshTableFn = new meltanex_ui_old_settings(scope, cx, 1);
      refreshTableFn.enclosing = script;
      // Type 1 registers refreshTable as a declared function, bound by name on scope. This has to
      // happen before the createTableView call below, which finds refreshTable by name through
      // callName0; onRefreshSettingsView does the same lookup later.
      OptRuntime.initFunction(refreshTableFn, 1, scope, cx);
      Object result = Undefined.instance;
      // getPropFunctionAndThis returns the method and stores its receiver in the context, and
      // lastStoredScriptable must read that receiver before any other getPropFunctionAndThis runs.
      // Java evaluates arguments left to right, so this inline form is sound even when a later
      // argument runs script code, as refreshTable does inside the createTableView call.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "In settings window", cx, scope);
      // Runs before the table is built, and building the table is the first place this script
      // reads the name accounts (in refreshTable).
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Titanium"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "dbAccounts.js", cx, scope);
      // win holds the current window. refreshTable and every handler reach it by name lookup along
      // their scope chain, which ends at this scope.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "win"), cx, scope);
      // The table's data comes from one synchronous refreshTable() call that returns the array of
      // rows. The GROUPED style constant is read from Titanium.UI.iPhone.TableViewStyle.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "itemView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"style", "data"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "TableViewStyle", cx, scope), "GROUPED", cx, scope), OptRuntime.callName0("refreshTable", cx, scope)}, new int[]{0, 0}, cx, scope), cx, scope), cx, scope, "itemView");
      // Method and receiver go into locals first because the handler object is built between the
      // lookup and the call. Building it calls no getPropFunctionAndThis, so appThis still holds
      // Ti.App when call2 runs.
      Callable appAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
      Scriptable appThis = ScriptRuntime.lastStoredScriptable(cx);
      // Handler id 8 gets the script scope as parent, so the refreshTable and itemView names it
      // looks up resolve to the script body's names.
      meltanex_ui_old_settings refreshHandler = new meltanex_ui_old_settings(scope, cx, 8);
      refreshHandler.enclosing = script;
      // The app-wide refreshSettingsView event rebuilds the table in place, until saveSettings
      // closes the window and removes this listener.
      OptRuntime.call2(appAddListener, appThis, "refreshSettingsView", refreshHandler, cx, scope);
      // Keeping this exact function object under a name lets saveSettings hand the same object
      // back to Ti.App.removeEventListener.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "refreshHandler"), refreshHandler, cx, scope, "refreshHandler");
      // The table is added to the window only once its first data set is in place.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "itemView"), cx, scope);
      Callable winAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "addEventListener", cx, scope);
      Scriptable winThis = ScriptRuntime.lastStoredScriptable(cx);
      // Handler id 9 goes on the window's backButton event; its body only pads its argument and
      // returns undefined.
      meltanex_ui_old_settings backHandler = new meltanex_ui_old_settings(scope, cx, 9);
      backHandler.enclosing = script;
      // The value of this last addEventListener call becomes the script's result and is passed
      // back through call() and exec().
      result = OptRuntime.call2(winAddListener, winThis, "backButton", backHandler, cx, scope);
      return result;
   }

   /**
    * Builds and returns the array of table rows. Each call makes a new activation scope holding
    * the 27 locals that getParamOrVarName lists, so each call's rows, controls and selection state
    * are kept apart. Handlers created here take that activation as parent scope, which is how they
    * read and update this call's slider1, selectedAccount and the other locals after this method
    * has returned.
    */
   private static Object refreshTable(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The activation's parent is this function's own parent scope (the script scope), not the
      // scope argument, so names not held in the activation resolve against the script scope.
      Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
      // Makes this activation the context's current one while the body runs; the finally block
      // below undoes it even when a Titanium call throws.
      ScriptRuntime.enterActivationFunction(cx, activation);

      Object result;
      try {
         // data collects the rows in display order: Manage Accounts, one row per account, then the
         // rows for maximum threads, messages per thread, auto send, prompt and slice suffix.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "data"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "data");
         // The Manage Accounts row carries url accounts.js and hasDetail, and its click handler
         // (id 2) opens the accounts window.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "manageAccount"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "header", "url", "hasDetail"}, new Object[]{"Manage Accounts", "", "accounts.js", Boolean.TRUE}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "manageAccount");
         Callable manageAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "manageAccount"), "addEventListener", cx, activation);
         Scriptable manageThis = ScriptRuntime.lastStoredScriptable(cx);
         // The handler's parent scope is this activation, so each refresh attaches a new handler
         // object to a new row.
         meltanex_ui_old_settings manageClickHandler = new meltanex_ui_old_settings(activation, cx, 2);
         manageClickHandler.enclosing = self.enclosing;
         OptRuntime.call2(manageAddListener, manageThis, "click", manageClickHandler, cx, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "data"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "manageAccount"), cx, activation);
         // allAccounts is fetched once per refresh. The loop below indexes it and reads its length
         // on every pass, so an empty result produces no account rows.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "allAccounts"), OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "accounts"), "getAllAccounts", cx, activation), cx, activation, "allAccounts");
         // Both start at -1 and keep that value when no account id equals the stored
         // defaultGatewayId.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "lastSelectedRow"), OptRuntime.minusOneObj, cx, activation, "lastSelectedRow");
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "selectedAccount"), OptRuntime.minusOneObj, cx, activation, "selectedAccount");
         // i is an activation variable, not a Java local: every read and write goes through name
         // lookup in the activation.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");

         // Runs while i < allAccounts.length, compared with JavaScript's less-than on the boxed
         // values.
         while(true) {
            Object index = ScriptRuntime.name(cx, activation, "i");
            Object count = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "allAccounts"), "length", cx, activation);
            if(!ScriptRuntime.cmp_LT(index, count)) {
               break;
            }

            // The first account is shown under the "Default account" header.
            if(ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "i"), OptRuntime.zeroObj)) {
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tableRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"header", "fontSize", "title", "font", "accountId", "selectionStyle"}, new Object[]{"Default account", TEN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "allAccounts"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "name", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", TEN}, new int[]{0, 0}, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "allAccounts"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "id", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0, 0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "tableRow");
            } else {
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tableRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "title", "font", "accountId", "selectionStyle"}, new Object[]{TEN, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "allAccounts"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "name", cx, activation), ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight", "fontSize"}, new Object[]{"bold", TEN}, new int[]{0, 0}, cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "allAccounts"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "id", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "tableRow");
            }

            Object accountId = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "allAccounts"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "id", cx, activation);
            // defaultGatewayId is read again from Ti.App.Properties on each pass, and the
            // comparison below uses loose equality (==).
            Object defaultGatewayId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "defaultGatewayId", cx, activation);
            // Example: ids 4 and 7 with a stored 7 check row 7, so lastSelectedRow is that row and
            // selectedAccount is 7. If two accounts had id 7, the later one would end up in both
            // variables, but both rows would keep hasCheck.
            if(ScriptRuntime.eq(accountId, defaultGatewayId)) {
               ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "tableRow"), "hasCheck", Boolean.TRUE, cx);
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "lastSelectedRow"), ScriptRuntime.name(cx, activation, "tableRow"), cx, activation, "lastSelectedRow");
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "selectedAccount"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "allAccounts"), ScriptRuntime.name(cx, activation, "i"), cx, activation), "id", cx, activation), cx, activation, "selectedAccount");
            }

            Callable rowAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "tableRow"), "addEventListener", cx, activation);
            Scriptable rowThis = ScriptRuntime.lastStoredScriptable(cx);
            // Each account row gets its own click handler object (id 3), but all of them share
            // this activation, so they update the same lastSelectedRow and selectedAccount.
            meltanex_ui_old_settings rowClickHandler = new meltanex_ui_old_settings(activation, cx, 3);
            rowClickHandler.enclosing = self.enclosing;
            OptRuntime.call2(rowAddListener, rowThis, "click", rowClickHandler, cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "data"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "tableRow"), cx, activation);
            // Flag 2 asks nameIncrDecr for a postfix increment of i in the activation, the same as
            // i++.
            ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
         }

         // Each settings section is a row with a header and selection style NONE. Controls are
         // added to the row before the row is pushed to data.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "maxThreads"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"header", "selectionStyle"}, new Object[]{"Maximum threads", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "maxThreads");
         // The slider runs from 10 to 100. Its value label starts with text 0 until a stored
         // maxThreads replaces it.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "slider1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createSlider", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"left", "width", "min", "max"}, new Object[]{TEN, "70%", TEN, HUNDRED}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "slider1");
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "maxThreads"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "slider1"), cx, activation);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sliderValue1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "width", "right", "textAlign", "font"}, new Object[]{OptRuntime.zeroObj, "20%", TWENTY, "right", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight"}, new Object[]{"bold"}, new int[]{0}, cx, activation)}, new int[]{0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "sliderValue1");
         Object maxThreadsValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "maxThreads", cx, activation);
         Object undefinedValue = ScriptRuntime.name(cx, activation, "undefined");
         // The check is loose inequality with undefined, so a null result also keeps the defaults.
         // Otherwise getInt is called twice more, once for the label text and once for the slider
         // value.
         if(!ScriptRuntime.eq(maxThreadsValue, undefinedValue)) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "sliderValue1"), "text", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "maxThreads", cx, activation), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "slider1"), "value", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "maxThreads", cx, activation), cx);
         }

         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "maxThreads"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "sliderValue1"), cx, activation);
         Callable slider1AddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "slider1"), "addEventListener", cx, activation);
         Scriptable slider1This = ScriptRuntime.lastStoredScriptable(cx);
         // Handler id 4 updates this activation's sliderValue1 each time slider1 changes.
         meltanex_ui_old_settings slider1ChangeHandler = new meltanex_ui_old_settings(activation, cx, 4);
         slider1ChangeHandler.enclosing = self.enclosing;
         OptRuntime.call2(slider1AddListener, slider1This, "change", slider1ChangeHandler, cx, activation);
         // The row goes into data only after the slider, the label and the listener are attached.
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "data"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "maxThreads"), cx, activation);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "messagesPerThread"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"header", "selectionStyle"}, new Object[]{"Maximum messages per thread", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "messagesPerThread");
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "slider2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createSlider", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"left", "width", "min", "max"}, new Object[]{TEN, "70%", TEN, HUNDRED}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "slider2");
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "messagesPerThread"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "slider2"), cx, activation);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sliderValue2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "width", "right", "textAlign", "font"}, new Object[]{OptRuntime.zeroObj, "20%", TWENTY, "right", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight"}, new Object[]{"bold"}, new int[]{0}, cx, activation)}, new int[]{0, 0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "sliderValue2");
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "messagesPerThread"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "sliderValue2"), cx, activation);
         // Same pattern as maxThreads, using the maxMessagesPerThread key for slider2 and
         // sliderValue2.
         Object maxMessagesValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "maxMessagesPerThread", cx, activation);
         undefinedValue = ScriptRuntime.name(cx, activation, "undefined");
         if(!ScriptRuntime.eq(maxMessagesValue, undefinedValue)) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "sliderValue2"), "text", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "maxMessagesPerThread", cx, activation), cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "slider2"), "value", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "maxMessagesPerThread", cx, activation), cx);
         }

         Callable slider2AddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "slider2"), "addEventListener", cx, activation);
         Scriptable slider2This = ScriptRuntime.lastStoredScriptable(cx);
         // Handler id 5 does for sliderValue2 what id 4 does for sliderValue1.
         meltanex_ui_old_settings slider2ChangeHandler = new meltanex_ui_old_settings(activation, cx, 5);
         slider2ChangeHandler.enclosing = self.enclosing;
         OptRuntime.call2(slider2AddListener, slider2This, "change", slider2ChangeHandler, cx, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "data"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "messagesPerThread"), cx, activation);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "autoClearQueue"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"header", "selectionStyle"}, new Object[]{"Auto send queued messages", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "autoClearQueue");
         // The switch is created on. temp1 then holds the value to apply and starts at true, so a
         // missing stored value leaves the switch on.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "switchAutoClear"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createSwitch", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"right", "value"}, new Object[]{TEN, Boolean.TRUE}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "switchAutoClear");
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "temp1"), Boolean.TRUE, cx, activation, "temp1");
         Object propertyValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "autoClearQueue", cx, activation);
         undefinedValue = ScriptRuntime.name(cx, activation, "undefined");
         if(!ScriptRuntime.eq(propertyValue, undefinedValue)) {
            propertyValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "autoClearQueue", cx, activation);
            // Only a stored 1 counts as on; 0 or any other number gives false. saveSettings writes
            // 1 or 0, so a saved state reads back the same on the next refresh.
            if(ScriptRuntime.eq(propertyValue, OptRuntime.oneObj)) {
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "temp1"), Boolean.TRUE, cx, activation, "temp1");
            } else {
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "temp1"), Boolean.FALSE, cx, activation, "temp1");
            }
         }

         // The value set here replaces the true given when the switch was created.
         ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "switchAutoClear"), "value", ScriptRuntime.name(cx, activation, "temp1"), cx);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "labelAutoClear"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "left", "width", "font"}, new Object[]{"On network restore", TEN, "90%", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight"}, new Object[]{"bold"}, new int[]{0}, cx, activation)}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "labelAutoClear");
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "autoClearQueue"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "labelAutoClear"), cx, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "autoClearQueue"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "switchAutoClear"), cx, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "data"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "autoClearQueue"), cx, activation);
         // This row has no header of its own and holds the prompt switch, which follows the same
         // rules using the silentAutoClearQueue key and temp2.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "silentAutoClearQueue"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"selectionStyle"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0}, cx, activation), cx, activation), cx, activation, "silentAutoClearQueue");
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "switchSilentAutoClear"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createSwitch", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"right", "value"}, new Object[]{TEN, Boolean.TRUE}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "switchSilentAutoClear");
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "temp2"), Boolean.TRUE, cx, activation, "temp2");
         propertyValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "silentAutoClearQueue", cx, activation);
         undefinedValue = ScriptRuntime.name(cx, activation, "undefined");
         if(!ScriptRuntime.eq(propertyValue, undefinedValue)) {
            propertyValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "silentAutoClearQueue", cx, activation);
            if(ScriptRuntime.eq(propertyValue, OptRuntime.oneObj)) {
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "temp2"), Boolean.TRUE, cx, activation, "temp2");
            } else {
               ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "temp2"), Boolean.FALSE, cx, activation, "temp2");
            }
         }

         ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "switchSilentAutoClear"), "value", ScriptRuntime.name(cx, activation, "temp2"), cx);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "labelSilentAutoClear"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "left", "width", "font"}, new Object[]{"Prompt before sending", TEN, "90%", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight"}, new Object[]{"bold"}, new int[]{0}, cx, activation)}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "labelSilentAutoClear");
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "silentAutoClearQueue"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "labelSilentAutoClear"), cx, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "silentAutoClearQueue"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "switchSilentAutoClear"), cx, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "data"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "silentAutoClearQueue"), cx, activation);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sliceSuffix"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"header", "selectionStyle"}, new Object[]{"Long message slice suffix", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "sliceSuffix");
         // The suffix field has no border style and shows hint text while it is empty.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sliceSuffixTextfield"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTextField", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"left", "width", "borderStyle", "hintText"}, new Object[]{TEN, "90%", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "INPUT_BORDERSTYLE_NONE", cx, activation), "Type your suffix. For e.g. : (cont..)"}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "sliceSuffixTextfield");
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "sliceSuffix"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "sliceSuffixTextfield"), cx, activation);
         Object sliceSuffixValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "sliceSuffix", cx, activation);
         undefinedValue = ScriptRuntime.name(cx, activation, "undefined");
         // A missing stored suffix (undefined, or null under loose equality) fills the field with
         // " ..cont..". Otherwise getString is called a second time and its result is shown.
         if(ScriptRuntime.eq(sliceSuffixValue, undefinedValue)) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "sliceSuffixTextfield"), "value", " ..cont..", cx);
         } else {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "sliceSuffixTextfield"), "value", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "sliceSuffix", cx, activation), cx);
         }

         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "data"), "push", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "sliceSuffix"), cx, activation);
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "debugMode"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createTableViewRow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"header", "selectionStyle"}, new Object[]{"Debug", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "iPhone", cx, activation), "TableViewCellSelectionStyle", cx, activation), "NONE", cx, activation)}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "debugMode");
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "switchDebugMode"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createSwitch", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"right", "value"}, new Object[]{TEN, Boolean.TRUE}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "switchDebugMode");
         // Unlike the two switches above, a defined debugMode value goes into the switch as the
         // raw number from getInt, with no comparison to 1.
         propertyValue = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "debugMode", cx, activation);
         undefinedValue = ScriptRuntime.name(cx, activation, "undefined");
         if(!ScriptRuntime.eq(propertyValue, undefinedValue)) {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "switchDebugMode"), "value", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "debugMode", cx, activation), cx);
         }

         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "labelDebugMode"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createLabel", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"text", "left", "width", "font"}, new Object[]{"Debug Mode (Only for dev)", TEN, "90%", ScriptRuntime.newObjectLiteral(new Object[]{"fontWeight"}, new Object[]{"bold"}, new int[]{0}, cx, activation)}, new int[]{0, 0, 0, 0}, cx, activation), cx, activation), cx, activation, "labelDebugMode");
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "debugMode"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "labelDebugMode"), cx, activation);
         OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "debugMode"), "add", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "switchDebugMode"), cx, activation);
         // A new Done button is made on every refresh and stored as win.doneButton and, further
         // down, as win.rightNavButton, so after a refresh the window holds that call's button.
         ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "doneButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createButton", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "systemButton"}, new Object[]{"Done", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "UI", cx, activation), "iPhone", cx, activation), "SystemButton", cx, activation), "DONE", cx, activation)}, new int[]{0, 0}, cx, activation), cx, activation), cx, activation, "doneButton");
         ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "doneButton", ScriptRuntime.name(cx, activation, "doneButton"), cx);
         Callable doneAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "doneButton"), "addEventListener", cx, activation);
         Scriptable doneThis = ScriptRuntime.lastStoredScriptable(cx);
         // saveSettings (id 6) takes this activation as parent. On click it saves the sliders,
         // switches, text field and selectedAccount of this refresh, not those of any earlier one.
         meltanex_ui_old_settings doneClickHandler = new meltanex_ui_old_settings(activation, cx, 6);
         doneClickHandler.enclosing = self.enclosing;
         OptRuntime.call2(doneAddListener, doneThis, "click", doneClickHandler, cx, activation);
         // Each refreshTable call swaps its own listener in for the one that the previous call
         // added to win. Its handler fires click on the doneButton from this call's activation.
         OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "removeEventListener", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "android:back", ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "win"), "backHandler", cx), cx, activation);
         Callable winAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "win"), "addEventListener", cx, activation);
         Scriptable winThis = ScriptRuntime.lastStoredScriptable(cx);
         // Created after the previous back handler has been removed and before the new one is
         // stored, so the registered listener and win.backHandler end up as the same object.
         meltanex_ui_old_settings backHandler = new meltanex_ui_old_settings(activation, cx, 7);
         backHandler.enclosing = self.enclosing;
         OptRuntime.call2(winAddListener, winThis, "android:back", backHandler, cx, activation);
         // On the first refresh win.backHandler does not exist yet; the removal above reads it
         // with getObjectPropNoWarn, which returns undefined without a strict-mode warning.
         ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "backHandler", backHandler, cx);
         // The Done button becomes the window's right navigation button, replacing the one from
         // any earlier refresh.
         ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "win"), "rightNavButton", ScriptRuntime.name(cx, activation, "doneButton"), cx);
         // The returned array feeds createTableView on the first run and itemView.setData on later
         // refreshes.
         result = ScriptRuntime.name(cx, activation, "data");
      } finally {
         // Must run whether the body finishes or throws; otherwise the context would keep this
         // activation as current.
         ScriptRuntime.exitActivationFunction(cx);
      }

      return result;
   }

   /**
    * Click handler for the Manage Accounts row (id 2). Its parent scope is the activation of the
    * refreshTable call that created it, so the accounts name resolves through that activation to
    * the script scope.
    */
   private static Object openAccountsWindow(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      // Handlers may be called with no arguments. padArguments fills the missing slot with
      // undefined so actualArgs[0] can be read; for example, an empty args array becomes a
      // one-element array holding undefined.
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      Object[] keys = new Object[]{"url", "title"};
      Object[] values = new Object[]{"accounts.js", "Manage accounts"};
      // Opens a new window on accounts.js titled "Manage accounts", separate from this settings
      // window.
      Object accountsWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(keys, values, new int[]{0, 0}, cx, parentScope), cx, parentScope);
      // Sets the accounts object as a property on the new window before it is opened.
      ScriptRuntime.setObjectProp(accountsWindow, "accounts", ScriptRuntime.name(cx, parentScope, "accounts"), cx);
      // Opens the window through Ti.UI.currentTab, with the options literal { animated: true }.
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), accountsWindow, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, cx, parentScope), cx, parentScope);
      return Undefined.instance;
   }

   /**
    * Click handler for an account row (id 3). It moves the check mark from the row checked before
    * to e.row and records that row's accountId.
    */
   private static Object selectAccountRow(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      // Clearing comes before setting, so tapping the row that is already checked leaves it
      // checked: hasCheck goes false, then true, on the same object.
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "lastSelectedRow"), "hasCheck", Boolean.FALSE, cx);
      ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "hasCheck", Boolean.TRUE, cx);
      // bind finds lastSelectedRow and selectedAccount in the refreshTable activation, so these
      // writes update the variables that the same refresh's saveSettings reads later.
      ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "lastSelectedRow"), ScriptRuntime.getObjectProp(event, "row", cx, parentScope), cx, parentScope, "lastSelectedRow");
      ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "selectedAccount"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(event, "row", cx, parentScope), "accountId", cx, parentScope), cx, parentScope, "selectedAccount");
      return Undefined.instance;
   }

   /**
    * Change handler for slider1 (id 4). It shows parseInt(e.value) in sliderValue1; for example,
    * 37.8 shows as 37.
    */
   private static Object updateMaxThreadsLabel(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "sliderValue1"), "text", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(event, "value", cx, parentScope)}, "parseInt", cx, parentScope), cx);
      return Undefined.instance;
   }

   /**
    * Change handler for slider2 (id 5). It works like updateMaxThreadsLabel but writes
    * sliderValue2; for example, 99.9 shows as 99.
    */
   private static Object updateMessagesPerThreadLabel(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "sliderValue2"), "text", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(event, "value", cx, parentScope)}, "parseInt", cx, parentScope), cx);
      return Undefined.instance;
   }

   // Stores the chosen settings, notifies the app and closes the window.
   private static Object saveSettings(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // Every name below is looked up through the refreshTable activation that created this
      // handler, so the controls saved are the ones from that refresh.
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      // The log text is built with JavaScript +, so a selectedAccount of 7 logs "Selected account
      // : 7".
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Selected account : ", ScriptRuntime.name(cx, parentScope, "selectedAccount")), cx, parentScope);
      Object selectedAccount = ScriptRuntime.name(cx, parentScope, "selectedAccount");
      Object undefinedValue = ScriptRuntime.name(cx, parentScope, "undefined");
      // Passes for any value other than undefined or null, including the -1 that refreshTable
      // starts with.
      if(!ScriptRuntime.eq(selectedAccount, undefinedValue)) {
         OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "Properties", cx, parentScope), "setInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "defaultGatewayId", ScriptRuntime.name(cx, parentScope, "selectedAccount"), cx, parentScope);
      }

      // Slider values are read without a strict warning, checked against undefined and then parsed
      // with parseInt; for example, 42.6 is saved as 42.
      Object sliderValue = ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parentScope, "slider1"), "value", cx);
      undefinedValue = ScriptRuntime.name(cx, parentScope, "undefined");
      if(!ScriptRuntime.eq(sliderValue, undefinedValue)) {
         OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "Properties", cx, parentScope), "setInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "maxThreads", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "slider1"), "value", cx, parentScope)}, "parseInt", cx, parentScope), cx, parentScope);
      }

      sliderValue = ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parentScope, "slider2"), "value", cx);
      undefinedValue = ScriptRuntime.name(cx, parentScope, "undefined");
      if(!ScriptRuntime.eq(sliderValue, undefinedValue)) {
         OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "Properties", cx, parentScope), "setInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "maxMessagesPerThread", OptRuntime.callName(new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "slider2"), "value", cx, parentScope)}, "parseInt", cx, parentScope), cx, parentScope);
      }

      Object autoClear = OptRuntime.zeroObj;
      // The switch value is coerced with JavaScript truthiness and saved as 1 or 0, the encoding
      // that refreshTable reads back with == 1.
      if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parentScope, "switchAutoClear"), "value", cx))) {
         autoClear = OptRuntime.oneObj;
      }

      Object silentAutoClear = OptRuntime.zeroObj;
      if(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, parentScope, "switchSilentAutoClear"), "value", cx))) {
         silentAutoClear = OptRuntime.oneObj;
      }

      // Both switch flags are written on every save, whatever they were before.
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "Properties", cx, parentScope), "setInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "autoClearQueue", autoClear, cx, parentScope);
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "Properties", cx, parentScope), "setInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "silentAutoClearQueue", silentAutoClear, cx, parentScope);
      // The text field's current value is saved as is, with no undefined check and no fallback to
      // the default suffix.
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "Properties", cx, parentScope), "setString", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "sliceSuffix", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "sliceSuffixTextfield"), "value", cx, parentScope), cx, parentScope);
      // closeSettings is fired on Ti.App after all properties have been written.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "closeSettings", cx, parentScope);
      // Removes the refreshSettingsView listener using the refreshHandler object that runScript
      // stored, so later refresh events no longer call this window's handler.
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "removeEventListener", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "refreshSettingsView", ScriptRuntime.name(cx, parentScope, "refreshHandler"), cx, parentScope);
      // close comes last, after saving and unregistering.
      OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope);
      return Undefined.instance;
   }

   // The Android back key acts like a click on the Done button.
   private static Object onAndroidBack(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      // The parent scope is the refreshTable activation that created this handler.
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      // The click is fired with an empty object literal as its event data, and the button's click
      // listener, saveSettings, handles it.
      OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "doneButton"), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "click", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx, parentScope);
      return Undefined.instance;
   }

   /**
    * Listener for the app-wide refreshSettingsView event (id 8). Its parent scope is the script
    * scope, so refreshTable and itemView resolve to the script body's names.
    */
   private static Object onRefreshSettingsView(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      // Each event runs refreshTable again, which builds a new activation with new rows, controls
      // and handlers, and passes the new array to itemView.setData in place of the old rows.
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "itemView"), "setData", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName0("refreshTable", cx, parentScope), cx, parentScope);
      return Undefined.instance;
   }

   /**
    * Listener for the window's backButton event (id 9).
    */
   private static Object onBackButton(meltanex_ui_old_settings self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Scriptable parentScope = self.getParentScope();
      Object[] actualArgs = args;
      if(args.length < 1) {
         actualArgs = ScriptRuntime.padArguments(args, 1);
      }

      Object event = actualArgs[0];
      // Returns undefined and does nothing else; the padded event argument is not used.
      return Undefined.instance;
   }

   /**
    * Script-body instance (functionId 0), as main uses it. No scope is attached here; call or exec
    * supplies it.
    */
   public meltanex_ui_old_settings() {
      this.functionId = 0;
   }

   /**
    * Creates a nested function tied to a scope. Every branch ends in initScriptFunction with the
    * given scope, which becomes the parent scope that getParentScope() returns inside the
    * handlers. Id 1 (refreshTable), and any id outside 2 to 9, take the default branch.
    */
   public meltanex_ui_old_settings(Scriptable scope, Context cx, int id) {
      this.functionId = id;
      switch(id) {
      case 2:
         this.initOpenAccountsWindow(cx, scope);
         return;
      case 3:
         this.initSelectAccountRow(cx, scope);
         return;
      case 4:
         this.initUpdateMaxThreadsLabel(cx, scope);
         return;
      case 5:
         this.initUpdateMessagesPerThreadLabel(cx, scope);
         return;
      case 6:
         this.initSaveSettings(cx, scope);
         return;
      case 7:
         this.initAndroidBack(cx, scope);
         return;
      case 8:
         this.initRefreshSettingsView(cx, scope);
         return;
      case 9:
         this.initBackButton(cx, scope);
         return;
      default:
         this.initDefault(cx, scope);
      }
   }

   /**
    * Each init method below does the same thing: initScriptFunction sets this function's parent
    * scope and function prototype from scope.
    */
   private final void initDefault(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initOpenAccountsWindow(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initSelectAccountRow(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initUpdateMaxThreadsLabel(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initUpdateMessagesPerThreadLabel(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initSaveSettings(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initAndroidBack(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initRefreshSettingsView(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   private final void initBackButton(Context cx, Scriptable scope) {
      this.initScriptFunction(cx, scope);
   }

   /**
    * Passes a script-body instance to TiScriptRunner.main together with the command-line
    * arguments.
    */
   public static void main(String[] args) {
      TiScriptRunner.main(new meltanex_ui_old_settings(), args);
   }

   /**
    * Entry point for every instance. When the context has no top-level call yet, doTopCall sets
    * one up and calls back into this method; on that second pass hasTopCall is true and the switch
    * runs the body chosen by functionId.
    */
   public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      Object result;
      if(!ScriptRuntime.hasTopCall(cx)) {
         result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
      } else {
         switch(this.functionId) {
         case 1:
            result = refreshTable(this, cx, scope, thisObj, args);
            break;
         case 2:
            result = openAccountsWindow(this, cx, scope, thisObj, args);
            break;
         case 3:
            result = selectAccountRow(this, cx, scope, thisObj, args);
            break;
         case 4:
            result = updateMaxThreadsLabel(this, cx, scope, thisObj, args);
            break;
         case 5:
            result = updateMessagesPerThreadLabel(this, cx, scope, thisObj, args);
            break;
         case 6:
            result = saveSettings(this, cx, scope, thisObj, args);
            break;
         case 7:
            result = onAndroidBack(this, cx, scope, thisObj, args);
            break;
         case 8:
            result = onRefreshSettingsView(this, cx, scope, thisObj, args);
            break;
         case 9:
            result = onBackButton(this, cx, scope, thisObj, args);
            break;
         // functionId 0, and any id not listed, runs the script body.
         default:
            result = runScript(this, cx, scope, thisObj, args);
         }
      }

      return result;
   }

   /**
    * Runs the body with scope as both the scope and this, and null for args. runScript never reads
    * args, so that path never dereferences the null.
    */
   public final Object exec(Context cx, Scriptable scope) {
      return this.call(cx, scope, scope, null);
   }

   /**
    * Only refreshTable (id 1) reports a name; the script body and all handlers report an empty
    * name.
    */
   public String getFunctionName() {
      String name;
      switch(this.functionId) {
      case 1:
         name = "refreshTable";
         break;
      case 2:
         name = "";
         break;
      case 3:
         name = "";
         break;
      case 4:
         name = "";
         break;
      case 5:
         name = "";
         break;
      case 6:
         name = "";
         break;
      case 7:
         name = "";
         break;
      case 8:
         name = "";
         break;
      case 9:
         name = "";
         break;
      default:
         name = "";
      }

      return name;
   }

   /**
    * 0 is Rhino's Context.VERSION_DEFAULT.
    */
   public int getLanguageVersion() {
      return 0;
   }

   /**
    * Parameters plus variables; the count sizes the activation and matches getParamOrVarName.
    * Script body: 3 (win, itemView, refreshTable). refreshTable: 27 (data plus 26 others). Id 2: 2
    * (e, win). Id 6 returns the starting 3 at once (e, temp1, temp2). The other handlers: 1 (e).
    */
   public int getParamAndVarCount() {
      byte count = 3;
      switch(this.functionId) {
      case 1:
         count = 27;
         break;
      case 2:
         count = 2;
         break;
      case 3:
         count = 1;
         break;
      case 4:
         count = 1;
         break;
      case 5:
         count = 1;
         break;
      case 6:
         return count;
      case 7:
         count = 1;
         break;
      case 8:
         count = 1;
         break;
      case 9:
         count = 1;
      }

      return count;
   }

   /**
    * Only the handlers (ids 2 to 9) declare a parameter, e. The script body and refreshTable take
    * none, so arguments passed to refreshTable are bound to none of its names.
    */
   public int getParamCount() {
      byte count = 0;
      switch(this.functionId) {
      case 2:
         count = 1;
         break;
      case 3:
         count = 1;
         break;
      case 4:
         count = 1;
         break;
      case 5:
         count = 1;
         break;
      case 6:
         count = 1;
         break;
      case 7:
         count = 1;
         break;
      case 8:
         count = 1;
         break;
      case 9:
         count = 1;
      }

      return count;
   }

   /**
    * Every path gives false. No case ends in break, so control falls through to the default, and
    * each branch assigns false; no parameter or variable is constant.
    */
   public boolean getParamOrVarConst(int index) {
      boolean isConst = false;
      switch(this.functionId) {
      case 1:
         switch(index) {
         default:
            isConst = false;
         }
      case 2:
         switch(index) {
         default:
            isConst = false;
         }
      case 3:
      case 4:
      case 5:
      case 7:
      case 8:
      case 9:
         isConst = false;
      case 6:
         isConst = false;
      default:
         switch(index) {
         default:
            isConst = false;
         }
      }

      return isConst;
   }

   /**
    * Maps an index to a parameter or variable name. createFunctionActivation defines one
    * activation slot for each name, so a name missing here would send refreshTable's bind and
    * setName writes on to the script scope or the top level.
    */
   public String getParamOrVarName(int index) {
      String name;
      switch(this.functionId) {
      case 1:
         switch(index) {
         case 1:
            name = "manageAccount";
            break;
         case 2:
            name = "allAccounts";
            break;
         case 3:
            name = "lastSelectedRow";
            break;
         case 4:
            name = "selectedAccount";
            break;
         case 5:
            name = "i";
            break;
         case 6:
            name = "tableRow";
            break;
         case 7:
            name = "maxThreads";
            break;
         case 8:
            name = "slider1";
            break;
         case 9:
            name = "sliderValue1";
            break;
         case 10:
            name = "messagesPerThread";
            break;
         case 11:
            name = "slider2";
            break;
         case 12:
            name = "sliderValue2";
            break;
         case 13:
            name = "autoClearQueue";
            break;
         case 14:
            name = "switchAutoClear";
            break;
         case 15:
            name = "temp1";
            break;
         case 16:
            name = "labelAutoClear";
            break;
         case 17:
            name = "silentAutoClearQueue";
            break;
         case 18:
            name = "switchSilentAutoClear";
            break;
         case 19:
            name = "temp2";
            break;
         case 20:
            name = "labelSilentAutoClear";
            break;
         case 21:
            name = "sliceSuffix";
            break;
         case 22:
            name = "sliceSuffixTextfield";
            break;
         case 23:
            name = "debugMode";
            break;
         case 24:
            name = "switchDebugMode";
            break;
         case 25:
            name = "labelDebugMode";
            break;
         case 26:
            name = "doneButton";
            break;
         // Index 0, and any index past 26, gives data.
         default:
            name = "data";
         }
         break;
      case 2:
         switch(index) {
         case 1:
            name = "win";
            break;
         // For id 2, index 0 is e and index 1 is win.
         default:
            name = "e";
         }
         break;
      case 3:
         name = "e";
         break;
      case 4:
         name = "e";
         break;
      case 5:
         name = "e";
         break;
      // For id 6, indexes 1 and 2 name temp1 and temp2, which with e make the three slots that
      // getParamAndVarCount reports.
      case 6:
         switch(index) {
         case 1:
            name = "temp1";
            break;
         case 2:
            name = "temp2";
            break;
         default:
            name = "e";
         }
         break;
      case 7:
         name = "e";
         break;
      case 8:
         name = "e";
         break;
      case 9:
         name = "e";
         break;
      // Script body: index 1 is refreshTable, 2 is itemView, and 0 or any other index is win;
      // these are the names initScript defines on scope.
      default:
         switch(index) {
         case 1:
            name = "refreshTable";
            break;
         case 2:
            name = "itemView";
            break;
         default:
            name = "win";
         }
      }

      return name;
   }
}
