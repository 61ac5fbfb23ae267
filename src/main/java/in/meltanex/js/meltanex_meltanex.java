/*
 * Sets up the app when the script starts. runScript first writes several fixed Ti.App.Properties
 * values and fills in defaults for the limits, the notification flags and the suffix only when
 * those are unset. It then creates the meltanex object and runs a nested function that adds
 * meltanex.app. After that it includes the model and UI scripts, opens a hidden queue window that
 * carries the account and message stores, and registers an "alert" listener on Ti.App. Each nested
 * function is another instance of this class, created with the script's scope as its parent and
 * linked back through enclosing. call dispatches on functionId, and the get… methods describe each
 * body's names and counts to the Rhino runtime.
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

/**
 * One class holds three script bodies, and functionId picks which one call() runs: 0 is the
 * top-level script, 1 is the function that creates meltanex.app, and 2 is the "alert" event
 * listener. The no-argument constructor sets 0, which is the instance that main and exec use.
 */
public class meltanex_meltanex extends NativeFunction
                          implements Script
{

    /**
     * Runs the steps in a fixed order: properties, then meltanex, then meltanex.app, then the
     * includes, then the window, then the listener. The value addEventListener returns becomes the
     * script's result, and args is never read.
     */
    private static Object runScript(meltanex_meltanex self, Context jsctx, Scriptable jsscope,
                                    Scriptable that, Object[] args)
    {
        // This declares the script's variables, named by getParamOrVarName, in jsscope. The bind
        // calls below expect to find meltanex and queueWin already declared there.
        ScriptRuntime.initScript(self, that, jsctx, jsscope, false);
        // Unlike the guarded defaults that follow, meltanexUrl is written on every run, so any
        // stored value is replaced at start.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setString", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "meltanexUrl", "http://sms-gateway.example/", jsctx, jsscope);
        // Defaults are only written when the property is still undefined
        if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "getInt", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "maxMessagesPerThread", jsctx, jsscope), ScriptRuntime.name(jsctx, jsscope, "undefined")))
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setInt", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "maxMessagesPerThread", defaultLimit, jsctx, jsscope);
        // ScriptRuntime.eq is JavaScript loose equality, so a getter that returns null matches
        // undefined as well. For example, when maxThreads was never stored, the comparison is true
        // and setInt("maxThreads", 25) runs.
        if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "getInt", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "maxThreads", jsctx, jsscope), ScriptRuntime.name(jsctx, jsscope, "undefined")))
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setInt", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "maxThreads", defaultLimit, jsctx, jsscope);
        // A stored false is kept, because false == undefined is false under loose equality. Only a
        // missing value becomes true.
        if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "getBool", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "android_notification", jsctx, jsscope), ScriptRuntime.name(jsctx, jsscope, "undefined")))
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setBool", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "android_notification", Boolean.TRUE, jsctx, jsscope);
        if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "getBool", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "sound_notification", jsctx, jsscope), ScriptRuntime.name(jsctx, jsscope, "undefined")))
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setBool", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "sound_notification", Boolean.TRUE, jsctx, jsscope);
        // The guard works the same way for strings: any stored suffix is kept, and "..cont.." is
        // written only when the getter's result equals undefined.
        if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "getString", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "slice_suffix", jsctx, jsscope), ScriptRuntime.name(jsctx, jsscope, "undefined")))
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setString", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "slice_suffix", "..cont..", jsctx, jsscope);
        // xhrLog is overwritten on every start, so log text from an earlier run is discarded and
        // the log begins with this single line.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setString", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "xhrLog", "Meltanex initialized. Logging has started, response messages from gateway will be logged here\n", jsctx, jsscope);
        // The name, version and build-date strings are written unconditionally, so each start
        // replaces whatever was stored under those keys.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setString", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "meltanexAppName", "Meltanex Free SMS Lite", jsctx, jsscope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setString", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "meltanexVersion", "1.0.android", jsctx, jsscope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "Properties", jsctx, jsscope), "setString", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "meltanexBuildDate", "6th Nov 11", jsctx, jsscope);
        // meltanex has to exist as an empty object before appInit runs. That function assigns
        // meltanex.app, and the assignment would throw if meltanex were undefined.
        ScriptRuntime.setName(ScriptRuntime.bind(jsctx, jsscope, "meltanex"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], jsctx, jsscope), jsctx, jsscope, "meltanex");
        // Immediately invoked function that creates meltanex.app
        meltanex_meltanex appInit = new meltanex_meltanex(jsscope, jsctx, 1);
        // Links the nested function back to the top-level instance, the same way alertHandler is
        // linked below.
        appInit.enclosing = self;
        // meltanex.app is created before model.js and ui.js are included, so both included scripts
        // find it already defined.
        OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(appInit, jsctx), ScriptRuntime.lastStoredScriptable(jsctx), jsctx, jsscope);
        // Ti.include runs model.js before ui.js, so anything ui.js expects from the model is
        // already defined by the time it runs.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(jsctx, jsscope, "Ti"), "include", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "model/model.js", jsctx, jsscope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(jsctx, jsscope, "Ti"), "include", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), "ui/ui.js", jsctx, jsscope);
        // bind finds the queueWin variable that initScript declared, and setName stores the new
        // window into it. With opacity 0 and visible false, the window is opened without being
        // shown.
        ScriptRuntime.setName(ScriptRuntime.bind(jsctx, jsscope, "queueWin"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "UI", jsctx, jsscope), "createWindow", jsctx, jsscope), ScriptRuntime.lastStoredScriptable(jsctx), ScriptRuntime.newObjectLiteral(new Object[] {
            "url", 
            "opacity", 
            "visible"
        }, new Object[] {
            "/meltanex/ui/old/clearQueue.js", OptRuntime.zeroObj, Boolean.FALSE
        }, new int[] {
            0, 0, 0
        }, jsctx, jsscope), jsctx, jsscope), jsctx, jsscope, "queueWin");
        // queueWin reads meltanex.db right after the includes, so meltanex.db.accounts and
        // meltanex.db.messages must be in place once they return. Both are attached to the window
        // before open() is called.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(jsctx, jsscope, "queueWin"), "accounts", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "meltanex"), "db", jsctx, jsscope), "accounts", jsctx, jsscope), jsctx);
        // The messages store is attached under the name messageDB, not messages, while accounts
        // keeps its own name.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(jsctx, jsscope, "queueWin"), "messageDB", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "meltanex"), "db", jsctx, jsscope), "messages", jsctx, jsscope), jsctx);
        OptRuntime.callProp0(ScriptRuntime.name(jsctx, jsscope, "queueWin"), "open", jsctx, jsscope);
        // getPropFunctionAndThis stores Ti.App as the pending this value. It has to be read on the
        // next line, before any other lookup of the same kind replaces it.
        Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, jsscope, "Ti"), "App", jsctx, jsscope), "addEventListener", jsctx, jsscope);
        Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(jsctx);
        // functionId 2 makes call() run showAlert. Its parent scope is jsscope, which showAlert
        // uses for its lookups.
        meltanex_meltanex alertHandler = new meltanex_meltanex(jsscope, jsctx, 2);
        alertHandler.enclosing = self;
        return OptRuntime.call2(addListener, listenerThis, "alert", alertHandler, jsctx, jsscope);
    }

    /**
     * Ignores that and args, and sets meltanex.app to a new empty object, replacing any earlier
     * value. It returns undefined.
     */
    private static Object setAppObject(meltanex_meltanex self, Context jsctx, Scriptable jsscope,
                                       Scriptable that, Object[] args)
    {
        // The name lookup uses the scope this function was created in, not the caller's jsscope,
        // so meltanex resolves to the script's own variable.
        Scriptable parentScope = self.getParentScope();
        ScriptRuntime.setObjectProp(ScriptRuntime.name(jsctx, parentScope, "meltanex"), "app", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], jsctx, parentScope), jsctx);
        return Undefined.instance;
    }

    private static Object showAlert(meltanex_meltanex self, Context jsctx, Scriptable jsscope, 
                                    Scriptable that, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // If the listener is called with no arguments, padArguments fills args[0] with undefined,
        // and reading .text from undefined throws a TypeError. For example, firing "alert" with
        // {text: "Sent"} calls the global alert("Sent").
        OptRuntime.callName(new Object[] { ScriptRuntime.getObjectProp((args.length < 1 ? ScriptRuntime.padArguments(args, 1) : args)[0], "text", jsctx, parentScope) } , "alert", jsctx, parentScope);
        return Undefined.instance;
    }

    public meltanex_meltanex()
    {
        // Id 0 selects runScript in call() and the script-level answers in the get… methods.
        functionId = 0;
    }

    /**
     * Every value except 2, including 0 and 1, goes through initSetAppObject. Both init methods do the same
     * thing.
     */
    public meltanex_meltanex(Scriptable jsscope, Context jsctx, int functionId)
    {
        this.functionId = functionId;
        switch (functionId) {
        default:
            initSetAppObject(jsctx, jsscope);
            break;

        case 2:
            initShowAlert(jsctx, jsscope);
            break;
        }
    }

    private final void initSetAppObject(Context jsctx, Scriptable jsscope)
    {
        // initScriptFunction sets jsscope as this function's parent scope, which is what
        // setAppObject and showAlert later read through getParentScope.
        initScriptFunction(jsctx, jsscope);
    }

    private final void initShowAlert(Context jsctx, Scriptable jsscope)
    {
        initScriptFunction(jsctx, jsscope);
    }

    public static void main(String args[])
    {
        // Hands a fresh id-0 instance to TiScriptRunner, so the top-level script is what runs.
        TiScriptRunner.main(new meltanex_meltanex(), args);
    }

    public final Object call(Context jsctx, Scriptable jsscope, Scriptable that, Object args[])
    {
        // When no top-level call is active yet, doTopCall sets one up and calls back into call().
        // The second pass then reaches the switch.
        if(!ScriptRuntime.hasTopCall(jsctx))
            return ScriptRuntime.doTopCall(this, jsctx, jsscope, that, args);
        // Any id other than 1 or 2 runs the top-level script.
        switch(functionId) {
        default:
            return runScript(this, jsctx, jsscope, that, args);

        case 1:
            return setAppObject(this, jsctx, jsscope, that, args);

        case 2:
            return showAlert(this, jsctx, jsscope, that, args);
        }
    }

    public final Object exec(Context jsctx, Scriptable scope)
    {
        // The scope serves as both scope and this, and args is null. This works because runScript
        // never reads args.
        return call(jsctx, scope, scope, null);
    }

    public String getFunctionName()
    {
        // Every id, the listener included, reports an empty name.
        switch(functionId) {
        default:
            return "";
        }
    }

    public int getLanguageVersion()
    {
        // Zero is Rhino's default language version.
        return 0;
    }

    /**
     * These counts must match getParamOrVarName. The script has 2 variables (meltanex, queueWin),
     * the listener has 1 parameter (e), and the app function has none.
     */
    public int getParamAndVarCount()
    {
        switch(functionId) {
        default:
            return 2;

        case 2:
            return 1;

        case 1:
            return 0;
        }
    }

    public int getParamCount()
    {
        // Only the listener (id 2) takes a parameter, and it is counted here as well as in
        // getParamAndVarCount.
        switch(functionId) {
        default:
            return 0;

        case 2:
            return 1;

        case 1:
            return 0;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        // No parameter or variable of any body is constant, whatever the id or index.
        switch(functionId) {
        case 2:
        case 1:
        default:
            switch(index) {
            default:
                return false;
            }
        }
    }

    /**
     * For the top-level script, index 1 is queueWin and every other index maps to meltanex.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId) {
        case 2:
            // The listener's only name is its parameter e, at index 0.
            return "e";

        case 1:
            // Returns null because the app function has no parameters or variables, which matches
            // its count of 0.
            return null;

        default:
            switch(index) {
            case 1:
                return "queueWin";

            default:
                return "meltanex";
            }
        }
    }

    /**
     * One boxed 25 is shared as the default for both maxMessagesPerThread and maxThreads.
     */
    private static Integer defaultLimit = new Integer(25);
    /**
     * Set on nested function instances to the top-level instance that created them.
     */
    private meltanex_meltanex enclosing;
    // Never used
    private Object[] regExps;
    /**
     * Fixed at construction. It picks the body in call() and the answers from every get… method.
     */
    private int functionId;
}
