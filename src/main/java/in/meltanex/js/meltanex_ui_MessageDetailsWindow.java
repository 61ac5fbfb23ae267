/*
 * Builds, as a set of Rhino script functions, a Titanium window that shows one stored message and
 * keeps its delivery status and gateway log up to date. Running the script only registers
 * meltanex.ui.createMessageDetailsWindow. Calling that function looks up _args.messageId through
 * meltanex.db.messages, fills a four-row table (To, Message, Status, Log) and starts a 500 ms
 * timer. On each tick, refreshLog reloads the message and replaces the status and log rows. Every
 * JavaScript function here is an instance of this one class, and call() dispatches on functionId.
 * The nested functions share counter, win, table, messageId and logString through the activation
 * scope of the createMessageDetailsWindow call that created them, while the options-menu handlers
 * fire app events, copy the log, or delete the message and close the window.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled message details window script. Every instance stands for one of the
 * script's functions, chosen by functionId.
 */
public class meltanex_ui_MessageDetailsWindow extends NativeFunction
    implements Script
{

    /**
     * The compiled global "<" and ">" patterns behind createMessageDetailsWindow's regex slots 0
     * and 1. initRegexes sets them once, and all instances share them.
     */
    private static Object recipientsLessThan;
    private static Object recipientsGreaterThan;
    /**
     * The six compiled global patterns behind escapeHtml's regex slots 0 to 5. Like the two above,
     * they are filled once by initRegexes and shared by all instances.
     */
    private static Object ampersand;
    private static Object lessThan;
    private static Object greaterThan;
    private static Object doubleQuote;
    private static Object singleQuote;
    private static Object newline;
    /**
     * Stays false until initRegexes has filled every pattern field. It is only read and written
     * inside that synchronized method.
     */
    private static boolean regexesCompiled;
    /**
     * Milliseconds between refreshLog runs, passed to setInterval as a JavaScript number.
     */
    private static Integer refreshInterval = new Integer(500);
    /**
     * refreshLog closes the window once counter is strictly greater than this value. With the 500
     * ms interval, that happens on the 121st tick, about 60.5 seconds after the window is built.
     */
    private static Integer refreshLimit = new Integer(120);
    /**
     * These indexes must follow the appendRow order in createMessageDetailsWindow: To is 0,
     * Message 1, Status 2 and Log 3. Reordering the appends without changing these indexes would
     * make updateRow replace the wrong rows.
     */
    private static Integer statusRowIndex = new Integer(2);
    private static Integer logRowIndex = new Integer(3);
    /**
     * Milliseconds between tapping Delete and running deleteMessageAndClose.
     */
    private static Integer deleteDelay = new Integer(1000);
    /**
     * Holds the instance that ran runScript. Each function instance created later copies this
     * value from the instance that created it.
     */
    private meltanex_ui_MessageDetailsWindow rootScript;
    /**
     * The wrapped RegExp objects for this instance. Only id 2 (two entries) and id 3 (six entries)
     * fill it; every other instance leaves it null.
     */
    private Object regexes[];
    /**
     * Set once in a constructor. It selects which static body call() runs and which names and
     * counts the getParam methods report.
     */
    private int functionId;

    // Registers meltanex.ui.createMessageDetailsWindow.
    private static Object defineCreateMessageDetailsWindow(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Creates an activation whose parent is the scope this instance was built in.
        // exitActivationFunction sits in finally so the context's activation stack is restored
        // even when a property lookup throws.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scope);
        try
        {
            Object obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "meltanex"), "ui", context, scope);
            // This id 2 instance gets the activation as its parent scope, so each window built
            // later resolves meltanex and Ti through this chain.
            meltanex_ui_MessageDetailsWindow fn = new meltanex_ui_MessageDetailsWindow(scope, context, 2);
            // Every nested function copies rootScript from its creator, so all of them point to the same
            // root script instance.
            fn.rootScript = self.rootScript;
            // Assumes meltanex.ui already exists when the script runs. Only the factory is
            // registered here; no window is built until it is called.
            ScriptRuntime.setObjectProp(obj1, "createMessageDetailsWindow", fn, context);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object createMessageDetailsWindow(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Each call gets a fresh activation holding the 14 names listed by getParamOrVarName for
        // id 2. Each window therefore keeps its own counter, win, table and logString, and every
        // function created below captures this activation as its parent scope.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scope);
        try
        {
            // bind finds the scope that declares counter (this activation) and setName assigns
            // there; the same bind and setName pair stores every local below. counter is reset to
            // 0 before the timer starts, so the 120-tick limit counts from this window's creation.
            Scriptable scriptable1 = ScriptRuntime.bind(context, scope, "counter");
            ScriptRuntime.setName(scriptable1, OptRuntime.zeroObj, context, scope, "counter");
            scriptable1 = ScriptRuntime.bind(context, scope, "win");
            // getPropFunctionAndThis stores Ti.UI as the this value that lastStoredScriptable
            // returns on the next line. The two calls must stay adjacent, because any other lookup
            // in between would overwrite the stored value.
            Callable callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope), "createWindow", context, scope);
            Scriptable scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            Scriptable scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "width", "height", "title", "backgroundColor"
            }, new Object[] {
                "100%", "100%", "Message details", "white"
            }, new int[] {
                0, 0, 0, 0
            }, context, scope);
            Object obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "win");
            scriptable1 = ScriptRuntime.bind(context, scope, "messageId");
            // _args is the only parameter. Reading messageId from it follows JavaScript rules, so
            // calling without an argument makes this property read throw a TypeError.
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "_args"), "messageId", context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "messageId");
            obj1 = ScriptRuntime.name(context, scope, "messageId");
            Object obj2 = ScriptRuntime.name(context, scope, "undefined");
            // eq is JavaScript loose equality, so a messageId of null also takes this branch,
            // while 0 or an empty string does not.
            if(ScriptRuntime.eq(obj1, obj2))
            {
                Object aobj1[] = new Object[1];
                aobj1[0] = "Message does not exist";
                // Execution continues after the alert, and the lookup below still runs with the
                // same messageId.
                OptRuntime.callName(aobj1, "alert", context, scope);
            }
            scriptable1 = ScriptRuntime.bind(context, scope, "messageDetails");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "meltanex"), "db", context, scope);
            obj1 = ScriptRuntime.getObjectProp(obj1, "messages", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "getMessageById", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // The result is treated as a list: every field below is read from its element 0,
            // messageDetails[0].
            obj1 = OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, scope, "messageId"), context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "messageDetails");
            scriptable1 = ScriptRuntime.bind(context, scope, "recipients");
            obj1 = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "messageDetails"), OptRuntime.zeroObj, context, scope);
            obj1 = ScriptRuntime.getObjectProp(obj1, "recipients", context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "recipients");
            scriptable1 = ScriptRuntime.bind(context, scope, "recipients");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "recipients"), "replace", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // These are initCreateMessageDetailsWindow's regexes: slot 0 is a global "<" and slot 1 is a global ">". For
            // example, "Ann <555>" becomes "Ann (555)". recipients is inserted into the html row
            // without escapeHtml, so this is what keeps angle brackets out of that row's markup.
            obj1 = OptRuntime.call2(callable, scriptable2, self.regexes[0], "(", context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "recipients");
            scriptable1 = ScriptRuntime.bind(context, scope, "recipients");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "recipients"), "replace", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            obj1 = OptRuntime.call2(callable, scriptable2, self.regexes[1], ")", context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "recipients");
            obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "API", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "info", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // String concatenation: a messageId of 42 logs "messageID 42" through Ti.API.info.
            obj2 = ScriptRuntime.add("messageID ", ScriptRuntime.name(context, scope, "messageId"));
            OptRuntime.call1(callable, scriptable2, obj2, context, scope);
            scriptable1 = ScriptRuntime.bind(context, scope, "table");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableView", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "height", "width", "top"
            }, new Object[] {
                "100%", "95%", OptRuntime.zeroObj
            }, new int[] {
                0, 0, 0
            }, context, scope);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "table");
            scriptable1 = ScriptRuntime.bind(context, scope, "to");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // Builds the To row's html from the bracket-replaced recipients, for example "<b>To:
            // </b>Ann (555)".
            obj2 = ScriptRuntime.add("<b>To: </b>", ScriptRuntime.name(context, scope, "recipients"));
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                obj2, "black"
            }, new int[] {
                0, 0
            }, context, scope);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "to");
            scriptable1 = ScriptRuntime.bind(context, scope, "escapeHtml");
            // escapeHtml must be bound before the Message row is built. The callName below
            // resolves escapeHtml by name through this activation and would fail if the binding
            // came later.
            meltanex_ui_MessageDetailsWindow fn = new meltanex_ui_MessageDetailsWindow(scope, context, 3);
            fn.rootScript = self.rootScript;
            ScriptRuntime.setName(scriptable1, fn, context, scope, "escapeHtml");
            scriptable1 = ScriptRuntime.bind(context, scope, "message");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            Object obj3 = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "messageDetails"), OptRuntime.zeroObj, context, scope);
            obj3 = ScriptRuntime.getObjectProp(obj3, "message", context, scope);
            Object aobj2[] = new Object[1];
            aobj2[0] = obj3;
            // For example, the message 'a < b & "c"' becomes "a &lt; b &amp; &quot;c&quot;" before
            // it is placed after "<b>Message: </b>".
            obj3 = OptRuntime.callName(aobj2, "escapeHtml", context, scope);
            obj2 = ScriptRuntime.add("<b>Message: </b>", obj3);
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                obj2, "black"
            }, new int[] {
                0, 0
            }, context, scope);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "message");
            scriptable1 = ScriptRuntime.bind(context, scope, "status");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            obj3 = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, scope, "messageDetails"), OptRuntime.zeroObj, context, scope);
            obj3 = ScriptRuntime.getObjectProp(obj3, "status", context, scope);
            // The stored status is shown in upper case, so "queued" appears as "QUEUED".
            obj3 = OptRuntime.callProp0(obj3, "toUpperCase", context, scope);
            obj2 = ScriptRuntime.add("<b>Status: </b>", obj3);
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                obj2, "black"
            }, new int[] {
                0, 0
            }, context, scope);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "status");
            scriptable1 = ScriptRuntime.bind(context, scope, "log");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "UI", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // The Log row shows placeholder text until the first refreshLog tick, up to 500 ms
            // later.
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                "<b>Log: </b> loading... ", "black"
            }, new int[] {
                0, 0
            }, context, scope);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, scope);
            ScriptRuntime.setName(scriptable1, obj1, context, scope, "log");
            scriptable1 = ScriptRuntime.bind(context, scope, "logString");
            // logString starts empty, so Copy log copies an empty string if it is used before the
            // first tick.
            ScriptRuntime.setName(scriptable1, "", context, scope, "logString");
            scriptable1 = ScriptRuntime.bind(context, scope, "refreshLog");
            // refreshLog (id 4) has this activation as its parent. It reads messageId and table
            // here and writes counter, logString, status and log back into it.
            fn = new meltanex_ui_MessageDetailsWindow(scope, context, 4);
            fn.rootScript = self.rootScript;
            ScriptRuntime.setName(scriptable1, fn, context, scope, "refreshLog");
            obj2 = ScriptRuntime.name(context, scope, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // The four appends run in this order, which gives To, Message, Status and Log the row
            // indexes 0 to 3 that statusRowIndex and logRowIndex rely on.
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, scope, "to"), context, scope);
            obj2 = ScriptRuntime.name(context, scope, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, scope, "message"), context, scope);
            obj2 = ScriptRuntime.name(context, scope, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, scope, "status"), context, scope);
            obj2 = ScriptRuntime.name(context, scope, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, scope, "log"), context, scope);
            obj2 = ScriptRuntime.name(context, scope, "win");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "add", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, scope, "table"), context, scope);
            // The log row is refreshed every 500 ms until the window closes.
            obj1 = ScriptRuntime.name(context, scope, "win");
            Object aobj1[] = new Object[2];
            aobj1[0] = ScriptRuntime.name(context, scope, "refreshLog");
            aobj1[1] = refreshInterval;
            // setInterval returns a timer handle. Storing it on win.timer lets the close handler,
            // which reaches the window only through win, clear the timer.
            obj2 = OptRuntime.callName(aobj1, "setInterval", context, scope);
            ScriptRuntime.setObjectProp(obj1, "timer", obj2, context);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "addEventListener", context, scope);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // The id 5 close listener stops the refresh timer when the window closes.
            fn = new meltanex_ui_MessageDetailsWindow(scope, context, 5);
            fn.rootScript = self.rootScript;
            OptRuntime.call2(callable, scriptable2, "close", fn, context, scope);
            obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "win"), "activity", context, scope);
            // The id 6 function is only assigned here. The menu items and their handlers are built
            // when the activity calls onCreateOptionsMenu.
            fn = new meltanex_ui_MessageDetailsWindow(scope, context, 6);
            fn.rootScript = self.rootScript;
            ScriptRuntime.setObjectProp(obj2, "onCreateOptionsMenu", fn, context);
            obj1 = ScriptRuntime.name(context, scope, "win");
            // The window is returned without being opened here.
            return obj1;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object escapeHtml(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Reads the parent scope instead of creating an activation, so names such as escapeHtml,
        // logString and messageId resolve to the enclosing createMessageDetailsWindow call. Regex
        // slots 0 to 5 come from initEscapeHtml: &, <, >, double quote, single quote and newline, each
        // replaced globally.
        Scriptable scriptable = self.getParentScope();
        // padArguments makes sure aobj[0] exists, holding undefined, when escapeHtml is called
        // with no arguments.
        int i = 1;
        Object aobj[] = args;
        if(aobj.length < i)
            aobj = ScriptRuntime.padArguments(aobj, i);
        Object obj = aobj[0];
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // Ampersands must be replaced first. If this ran after the other steps, the "&" inside
        // each "&lt;", "&gt;", "&quot;" and "&#039;" would be escaped again, so "<" would come out
        // as "&amp;lt;".
        obj = OptRuntime.call2(callable, scriptable1, self.regexes[0], "&amp;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // A global pattern replaces every match, so "a<b<c" becomes "a&lt;b&lt;c", not just its
        // first "<".
        obj = OptRuntime.call2(callable, scriptable1, self.regexes[1], "&lt;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        obj = OptRuntime.call2(callable, scriptable1, self.regexes[2], "&gt;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        obj = OptRuntime.call2(callable, scriptable1, self.regexes[3], "&quot;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // Single quotes become the numeric entity "&#039;". For example, "it's" becomes
        // "it&#039;s".
        obj = OptRuntime.call2(callable, scriptable1, self.regexes[4], "&#039;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // Newlines become "<br/>", the tag that onCopyLogClick turns back into a newline.
        obj = OptRuntime.call2(callable, scriptable1, self.regexes[5], "<br/>", context, scriptable);
        // Traced in full, 'Tom & "Jo"' followed by a newline becomes 'Tom &amp;
        // &quot;Jo&quot;<br/>'.
        return obj;
    }

    // Reloads the message, closes the window after 120 refreshes and rebuilds the status and log rows.
    private static Object refreshLog(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // No activation is created. Names resolve through the enclosing createMessageDetailsWindow
        // activation, and this function's own values stay in Java locals, so the window-level
        // messageDetails is never replaced.
        Scriptable scriptable = self.getParentScope();
        Object obj = Undefined.instance;
        Object obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "API", context, scriptable);
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj1, "info", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(callable, scriptable1, "Fetching log", context, scriptable);
        obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "meltanex"), "db", context, scriptable);
        obj1 = ScriptRuntime.getObjectProp(obj1, "messages", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "getMessageById", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // A fresh lookup on every tick means status and gateway_response changes in the database
        // appear within one interval.
        Object messageDetails = OptRuntime.call1(callable, scriptable1, ScriptRuntime.name(context, scriptable, "messageId"), context, scriptable);
        // Adds one to the shared counter. The first tick makes it 1, and the 121st tick makes it
        // 121, which is the first value greater than refreshLimit.
        ScriptRuntime.nameIncrDecr(scriptable, "counter", context, 2);
        obj1 = ScriptRuntime.name(context, scriptable, "counter");
        // close is called, and the rest of this run still executes and rebuilds both rows.
        if(ScriptRuntime.cmp_LT(refreshLimit, obj1))
            OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "win"), "close", context, scriptable);
        Scriptable scriptable2 = ScriptRuntime.bind(context, scriptable, "logString");
        // logString is reset on every tick, so the log is rebuilt from the current entries instead
        // of being added to the previous tick's text.
        ScriptRuntime.setName(scriptable2, "", context, scriptable, "logString");
        Object status = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "status", context, scriptable);
        status = OptRuntime.callProp0(status, "toUpperCase", context, scriptable);
        Object log = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "gateway_response", context, scriptable);
        // Only null or undefined takes the placeholder branch. Any other value, including an empty
        // string, is passed to JSON.parse.
        if(log == null || log == Undefined.instance)
        {
            scriptable2 = ScriptRuntime.bind(context, scriptable, "logString");
            obj = ScriptRuntime.name(context, scriptable, "logString");
            obj = ScriptRuntime.add(obj, "No response received yet");
            ScriptRuntime.setName(scriptable2, obj, context, scriptable, "logString");
        } else
        {
            Object obj2 = ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scriptable, "JSON"), "parse", context, scriptable);
            scriptable1 = ScriptRuntime.lastStoredScriptable(context);
            obj1 = OptRuntime.call1(callable, scriptable1, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "gateway_response", context, scriptable), context, scriptable);
            // The parsed value is written back onto messageDetails[0].gateway_response, so the
            // loop below reads its length and entries from the parsed array, not from the stored
            // string.
            ScriptRuntime.setObjectProp(obj2, "gateway_response", obj1, context);
            // The index is a boxed JavaScript number, incremented through wrapDouble and compared
            // with length on each pass. For two entries with messages "ok" and "a<b", logString
            // ends as "ok<br/><br/>a&lt;b<br/><br/>".
            for(obj1 = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(obj1, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "gateway_response", context, scriptable), "length", context, scriptable)); obj1 = OptRuntime.wrapDouble(ScriptRuntime.toNumber(obj1) + 1.0D))
            {
                Scriptable scriptable3 = ScriptRuntime.bind(context, scriptable, "logString");
                Object obj5 = ScriptRuntime.name(context, scriptable, "logString");
                Object obj3 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "gateway_response", context, scriptable);
                obj3 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(obj3, obj1, context, scriptable), "message", context, scriptable);
                Object aobj[] = new Object[1];
                aobj[0] = obj3;
                // escapeHtml resolves by name through the parent scope, so it calls the id 3
                // function that createMessageDetailsWindow bound.
                obj3 = OptRuntime.callName(aobj, "escapeHtml", context, scriptable);
                obj3 = ScriptRuntime.add(obj3, "<br/><br/>");
                // Adds the escaped entry and its two line breaks to the end of the text built so
                // far, keeping the entries in array order.
                obj3 = ScriptRuntime.add(obj5, obj3, context);
                ScriptRuntime.setName(scriptable3, obj3, context, scriptable, "logString");
            }

        }
        scriptable2 = ScriptRuntime.bind(context, scriptable, "status");
        obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        Object aobj1[] = new Object[3];
        aobj1[0] = ScriptRuntime.add("<b>Status: </b>", status);
        aobj1[1] = "black";
        // The row's right image path comes from the upper-cased status. For example, "QUEUED"
        // gives "/images/QUEUED.png".
        aobj1[2] = ScriptRuntime.add((Object) ScriptRuntime.add("/images/", status), ".png");
        Scriptable scriptable4 = ScriptRuntime.newObjectLiteral(new Object[] {
            "html", "color", "rightImage"
        }, aobj1, new int[] {
            0, 0, 0
        }, context, scriptable);
        obj = OptRuntime.call1(callable, scriptable1, scriptable4, context, scriptable);
        // setName overwrites the window's status variable, and the log variable below, so these
        // names now refer to the newly built rows.
        ScriptRuntime.setName(scriptable2, obj, context, scriptable, "status");
        scriptable2 = ScriptRuntime.bind(context, scriptable, "log");
        obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        Object aobj3[] = new Object[2];
        // The log row is "<b>Log: </b><br/>" followed by the whole logString, or by the
        // placeholder text when no gateway response exists.
        aobj3[0] = ScriptRuntime.add("<b>Log: </b><br/>", ScriptRuntime.name(context, scriptable, "logString"));
        aobj3[1] = "black";
        scriptable4 = ScriptRuntime.newObjectLiteral(new Object[] {
            "html", "color"
        }, aobj3, new int[] {
            0, 0
        }, context, scriptable);
        obj = OptRuntime.call1(callable, scriptable1, scriptable4, context, scriptable);
        ScriptRuntime.setName(scriptable2, obj, context, scriptable, "log");
        obj1 = ScriptRuntime.name(context, scriptable, "table");
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "updateRow", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // updateRow replaces the rows at indexes 2 and 3, so the To and Message rows stay as they
        // were built.
        OptRuntime.call2(callable, scriptable1, statusRowIndex, ScriptRuntime.name(context, scriptable, "status"), context, scriptable);
        obj1 = ScriptRuntime.name(context, scriptable, "table");
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "updateRow", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call2(callable, scriptable1, logRowIndex, ScriptRuntime.name(context, scriptable, "log"), context, scriptable);
        return Undefined.instance;
    }

    private static Object onWindowClose(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Reads the timer handle that createMessageDetailsWindow stored on win.timer. Clearing it
        // stops refreshLog, including when the close came from refreshLog itself or from
        // deleteMessageAndClose.
        Scriptable scriptable = self.getParentScope();
        Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "timer", context, scriptable);
        Object aobj[] = new Object[1];
        aobj[0] = obj;
        OptRuntime.callName(aobj, "clearInterval", context, scriptable);
        return Undefined.instance;
    }

    private static Object onCreateOptionsMenu(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation holds e, menu, resend, copyLog and deleteMessage. The handlers created
        // below (ids 7 to 9) get this activation as their parent, and through it reach the
        // window's messageId, win and logString.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scope);
        try
        {
            Scriptable scriptable2 = ScriptRuntime.bind(context, scope, "menu");
            // e is the callback's single argument, and e.menu is the menu that every add call
            // below fills.
            Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "e"), "menu", context, scope);
            ScriptRuntime.setName(scriptable2, obj, context, scope, "menu");
            obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "meltanex"), "ui", context, scope);
            // addSettingsMenu and addAccountsMenu run first, so their items are added before
            // Resend, Copy log and Delete.
            Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "addSettingsMenu", context, scope);
            Scriptable scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, ScriptRuntime.name(context, scope, "menu"), context, scope);
            obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "meltanex"), "ui", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj, "addAccountsMenu", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, ScriptRuntime.name(context, scope, "menu"), context, scope);
            scriptable2 = ScriptRuntime.bind(context, scope, "resend");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "menu"), "add", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            Scriptable scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "title"
            }, new Object[] {
                "Resend"
            }, new int[] {
                0
            }, context, scope);
            obj = OptRuntime.call1(callable, scriptable, scriptable1, context, scope);
            ScriptRuntime.setName(scriptable2, obj, context, scope, "resend");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "resend"), "setIcon", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, "/images/resend.png", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "resend"), "addEventListener", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            // New handler instances are created each time the activity calls this callback.
            meltanex_ui_MessageDetailsWindow fn = new meltanex_ui_MessageDetailsWindow(scope, context, 7);
            fn.rootScript = self.rootScript;
            OptRuntime.call2(callable, scriptable, "click", fn, context, scope);
            scriptable2 = ScriptRuntime.bind(context, scope, "copyLog");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "menu"), "add", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "title"
            }, new Object[] {
                "Copy log"
            }, new int[] {
                0
            }, context, scope);
            obj = OptRuntime.call1(callable, scriptable, scriptable1, context, scope);
            ScriptRuntime.setName(scriptable2, obj, context, scope, "copyLog");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "copyLog"), "setIcon", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, "/images/copy.png", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "copyLog"), "addEventListener", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            fn = new meltanex_ui_MessageDetailsWindow(scope, context, 8);
            fn.rootScript = self.rootScript;
            OptRuntime.call2(callable, scriptable, "click", fn, context, scope);
            scriptable2 = ScriptRuntime.bind(context, scope, "deleteMessage");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "menu"), "add", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "title"
            }, new Object[] {
                "Delete"
            }, new int[] {
                0
            }, context, scope);
            obj = OptRuntime.call1(callable, scriptable, scriptable1, context, scope);
            ScriptRuntime.setName(scriptable2, obj, context, scope, "deleteMessage");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "deleteMessage"), "setIcon", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, "/images/delete.png", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "deleteMessage"), "addEventListener", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            fn = new meltanex_ui_MessageDetailsWindow(scope, context, 9);
            fn.rootScript = self.rootScript;
            OptRuntime.call2(callable, scriptable, "click", fn, context, scope);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object onResendClick(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = self.getParentScope();
        int i = 1;
        Object aobj[] = args;
        if(aobj.length < i)
            aobj = ScriptRuntime.padArguments(aobj, i);
        // Only the padding matters here: the event argument is read into obj and then replaced at
        // once.
        Object obj = aobj[0];
        obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "App", context, scriptable);
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "fireEvent", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        Object aobj2[] = new Object[1];
        aobj2[0] = ScriptRuntime.name(context, scriptable, "messageId");
        Scriptable scriptable2 = ScriptRuntime.newObjectLiteral(new Object[] {
            "id"
        }, aobj2, new int[] {
            0
        }, context, scriptable);
        // Fires the app-wide "meltanex.send" event. For example, a messageId of 42 sends the
        // payload {id: 42}.
        OptRuntime.call2(callable, scriptable1, "meltanex.send", scriptable2, context, scriptable);
        return Undefined.instance;
    }

    // Copies the log to the clipboard with line breaks instead of <br/> tags.
    private static Object onCopyLogClick(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = self.getParentScope();
        int i = 1;
        Object aobj[] = args;
        if(aobj.length < i)
            aobj = ScriptRuntime.padArguments(aobj, i);
        Object obj = aobj[0];
        obj = Undefined.instance;
        // Reads the logString that refreshLog last built in the window's activation.
        obj = ScriptRuntime.name(context, scriptable, "logString");
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "split", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // Splitting on "<br/>" and joining with newlines turns "ok<br/><br/>a&lt;b<br/><br/>" into
        // "ok", two newlines, "a&lt;b" and two more newlines. Only the "<br/>" tag is converted.
        Object obj1 = OptRuntime.call1(callable, scriptable1, "<br/>", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "join", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        obj1 = OptRuntime.call1(callable, scriptable1, "\n", context, scriptable);
        obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable);
        obj = ScriptRuntime.getObjectProp(obj, "Clipboard", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "setText", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(callable, scriptable1, obj1, context, scriptable);
        return Undefined.instance;
    }

    private static Object onDeleteClick(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation's single parameter is e, the click event. id and hideAlert for the
        // messageSent payload come from that event object, not from messageId.
        scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, scope);
        try
        {
            Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope);
            Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "fireEvent", context, scope);
            Scriptable scriptable = ScriptRuntime.lastStoredScriptable(context);
            Object aobj2[] = new Object[3];
            Object obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "e"), "id", context, scope);
            aobj2[0] = obj2;
            aobj2[1] = "deleted";
            obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "e"), "hideAlert", context, scope);
            aobj2[2] = obj2;
            Scriptable scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "id", "status", "hideAlert"
            }, aobj2, new int[] {
                0, 0, 0
            }, context, scope);
            // These three events fire right away, in this order: messageSent on Ti.App with status
            // "deleted", deleteMessage on win, then refreshThreadView on Ti.App. The database row
            // is still present while they are handled.
            OptRuntime.call2(callable, scriptable, "messageSent", scriptable1, context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, scope, "win"), "fireEvent", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
            OptRuntime.call2(callable, scriptable, "deleteMessage", scriptable1, context, scope);
            obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scope, "Ti"), "App", context, scope);
            callable = ScriptRuntime.getPropFunctionAndThis(obj, "fireEvent", context, scope);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, scope);
            OptRuntime.call2(callable, scriptable, "refreshThreadView", scriptable1, context, scope);
            // The message is removed from the database one second later.
            Object aobj1[] = new Object[2];
            // Instance id 10 is deleteMessageAndClose, which deletes messageId from
            // meltanex.db.messages and then closes win.
            meltanex_ui_MessageDetailsWindow fn = new meltanex_ui_MessageDetailsWindow(scope, context, 10);
            fn.rootScript = self.rootScript;
            aobj1[0] = fn;
            aobj1[1] = deleteDelay;
            OptRuntime.callName(aobj1, "setTimeout", context, scope);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object deleteMessageAndClose(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Runs once, deleteDelay ms after Delete. deleteMessageById comes before close, so if the
        // deletion throws, the window stays open.
        Scriptable scriptable = self.getParentScope();
        Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "meltanex"), "db", context, scriptable);
        obj = ScriptRuntime.getObjectProp(obj, "messages", context, scriptable);
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "deleteMessageById", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(callable, scriptable1, ScriptRuntime.name(context, scriptable, "messageId"), context, scriptable);
        // Closing the window triggers the close listener, which clears the refresh timer.
        OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "win"), "close", context, scriptable);
        return Undefined.instance;
    }

    private static Object runScript(meltanex_ui_MessageDetailsWindow self, Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(self, thisObj, context, scope, false);
        meltanex_ui_MessageDetailsWindow fn = new meltanex_ui_MessageDetailsWindow(scope, context, 1);
        // This root instance becomes the shared rootScript for every function created later.
        fn.rootScript = self;
        // Runs the id 1 function at once, which defines meltanex.ui.createMessageDetailsWindow. Its
        // undefined result is returned as the script's result.
        Object obj = OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(fn, context), ScriptRuntime.lastStoredScriptable(context), context, scope);
        return obj;
    }

    public meltanex_ui_MessageDetailsWindow()
    {
        // functionId 0 makes call() run runScript. main and exec rely on this to start the whole
        // script.
        functionId = 0;
    }

    /**
     * id selects which script function this instance stands for, and must match the ids in call().
     * Any unlisted id, including 1, gets only the plain initialisation.
     */
    public meltanex_ui_MessageDetailsWindow(Scriptable scope, Context context, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2:
            initCreateMessageDetailsWindow(context, scope);
            break;

        case 3:
            initEscapeHtml(context, scope);
            break;

        case 4:
            initRefreshLog(context, scope);
            break;

        case 5:
            initWindowClose(context, scope);
            break;

        case 6:
            initCreateOptionsMenu(context, scope);
            break;

        case 7:
            initResendClick(context, scope);
            break;

        case 8:
            initCopyLogClick(context, scope);
            break;

        case 9:
            initDeleteClick(context, scope);
            break;

        case 10:
            initDeleteMessageAndClose(context, scope);
            break;

        default:
            initDefineCreateMessageDetailsWindow(context, scope);
            break;
        }
    }

    private final void initDefineCreateMessageDetailsWindow(Context context, Scriptable scriptable)
    {
        // initScriptFunction sets this instance's parent scope, which the function bodies later
        // read through getParentScope.
        initScriptFunction(context, scriptable);
    }

    private final void initDeleteMessageAndClose(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    /**
     * Wrapping order sets the slots createMessageDetailsWindow uses: slot 0 for "<" and slot 1 for
     * ">".
     */
    private final void initCreateMessageDetailsWindow(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
        Object aobj[] = new Object[2];
        RegExpProxy regexpproxy = ScriptRuntime.checkRegExpProxy(context);
        // initRegexes must run before the static pattern fields are read, or the first instance
        // would wrap nulls.
        initRegexes(regexpproxy, context);
        Object obj = recipientsLessThan;
        Object obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[0] = obj1;
        obj1 = recipientsGreaterThan;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[1] = obj;
        regexes = aobj;
    }

    private final void initEscapeHtml(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
        // Slot order must match escapeHtml's replace chain: ampersand, less-than, greater-than,
        // double quote, single quote, newline.
        Object aobj[] = new Object[6];
        RegExpProxy regexpproxy = ScriptRuntime.checkRegExpProxy(context);
        initRegexes(regexpproxy, context);
        Object obj = ampersand;
        Object obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[0] = obj1;
        obj1 = lessThan;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[1] = obj;
        obj = greaterThan;
        obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[2] = obj1;
        obj1 = doubleQuote;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[3] = obj;
        obj = singleQuote;
        obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[4] = obj1;
        obj1 = newline;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[5] = obj;
        regexes = aobj;
    }

    private final void initRefreshLog(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initWindowClose(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initCreateOptionsMenu(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initResendClick(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initCopyLogClick(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void initDeleteClick(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    /**
     * Synchronized, and guarded by regexesCompiled, so concurrent first calls compile the patterns only
     * once. After that, every caller shares the same compiled objects.
     */
    private static synchronized void initRegexes(RegExpProxy regexpproxy, Context context)
    {
        if(!regexesCompiled)
        {
            String obj = "<";
            String obj1 = "g";
            // Every pattern is compiled with the "g" flag, so each replace changes every match,
            // not just the first.
            recipientsLessThan = regexpproxy.compileRegExp(context, obj, obj1);
            obj1 = ">";
            obj = "g";
            recipientsGreaterThan = regexpproxy.compileRegExp(context, obj1, obj);
            obj = "&";
            obj1 = "g";
            ampersand = regexpproxy.compileRegExp(context, obj, obj1);
            obj1 = "<";
            obj = "g";
            lessThan = regexpproxy.compileRegExp(context, obj1, obj);
            obj = ">";
            obj1 = "g";
            greaterThan = regexpproxy.compileRegExp(context, obj, obj1);
            obj1 = "\"";
            obj = "g";
            doubleQuote = regexpproxy.compileRegExp(context, obj1, obj);
            obj = "'";
            obj1 = "g";
            singleQuote = regexpproxy.compileRegExp(context, obj, obj1);
            // The Java literal "\\n" is a backslash followed by n, which the regex engine reads as
            // the escape for a newline character.
            obj1 = "\\n";
            obj = "g";
            newline = regexpproxy.compileRegExp(context, obj1, obj);
            regexesCompiled = true;
        }
    }

    public static void main(String args[])
    {
        // Hands a functionId 0 instance and the command-line arguments to TiScriptRunner.main.
        TiScriptRunner.main(new meltanex_ui_MessageDetailsWindow(), args);
    }

    @Override
    public final Object call(Context context, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Object obj = null;
        // hasTopCall is false on the first entry from Java. doTopCall then sets up a top-level
        // call and calls this method again, and on that second pass the switch runs.
        boolean flag = ScriptRuntime.hasTopCall(context);
        if(!flag)
        {
            obj = ScriptRuntime.doTopCall(this, context, scope, thisObj, args);
        } else
        {
            // functionId is fixed at construction. 0 and any unlisted value run the whole script.
            switch(functionId)
            {
            case 1:
                obj = defineCreateMessageDetailsWindow(this, context, scope, thisObj, args);
                break;

            case 2:
                obj = createMessageDetailsWindow(this, context, scope, thisObj, args);
                break;

            case 3:
                obj = escapeHtml(this, context, scope, thisObj, args);
                break;

            case 4:
                obj = refreshLog(this, context, scope, thisObj, args);
                break;

            case 5:
                obj = onWindowClose(this, context, scope, thisObj, args);
                break;

            case 6:
                obj = onCreateOptionsMenu(this, context, scope, thisObj, args);
                break;

            case 7:
                obj = onResendClick(this, context, scope, thisObj, args);
                break;

            case 8:
                obj = onCopyLogClick(this, context, scope, thisObj, args);
                break;

            case 9:
                obj = onDeleteClick(this, context, scope, thisObj, args);
                break;

            case 10:
                obj = deleteMessageAndClose(this, context, scope, thisObj, args);
                break;

            default:
                obj = runScript(this, context, scope, thisObj, args);
                break;
            }
        }
        return obj;
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable)
    {
        // scope serves as both the scope and the this object, with null arguments; runScript reads
        // neither argument.
        return call(context, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName()
    {
        // The switch has no cases, so every instance reports an empty function name.
        switch(functionId)
        {
        }
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Context.VERSION_DEFAULT.
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Each count equals the number of names getParamOrVarName gives for that id. For example,
        // id 2 has _args plus 13 locals, making 14, and id 4 has messageDetails, statusMessage and
        // m, making 3.
        switch(functionId)
        {
        case 2:
            return 14;

        case 3:
            return 1;

        case 4:
            return 3;

        case 6:
            return 5;

        case 7:
            return 1;

        case 8:
            return 2;

        case 9:
            return 1;
        }
        return 0;
    }

    @Override
    public int getParamCount()
    {
        // Ids 2, 3 and 6 to 9 take one parameter. refreshLog (4), the close listener (5),
        // deleteMessageAndClose (10) and ids 0 and 1 report none.
        switch(functionId)
        {
        case 2:
            return 1;

        case 3:
            return 1;

        case 6:
            return 1;

        case 7:
            return 1;

        case 8:
            return 1;

        case 9:
            return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        // Every branch breaks out to false, so no parameter or variable is reported as const.
        switch(functionId)
        {
        case 2:
            switch(i)
            {
            default:
                break;
            }
            break;

        case 4:
            switch(i)
            {
            default:
                break;
            }
            break;

        case 6:
            switch(i)
            {
            default:
                break;
            }
            break;

        case 8:
            switch(i)
            {
            default:
                break;
            }
            break;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int i)
    {
        // Index 0 is always the parameter. For id 2, index 0 (and the default) is _args, and
        // indexes 1 to 13 are the window locals in the order they are declared.
        switch(functionId)
        {
        case 2:
            switch(i)
            {
            default:
                return "_args";

            case 1:
                return "counter";

            case 2:
                return "win";

            case 3:
                return "messageId";

            case 4:
                return "messageDetails";

            case 5:
                return "recipients";

            case 6:
                return "table";

            case 7:
                return "to";

            case 8:
                return "message";

            case 9:
                return "status";

            case 10:
                return "log";

            case 11:
                return "logString";

            case 12:
                return "escapeHtml";

            case 13:
                return "refreshLog";
            }

        // For id 3, every index maps to "unsafe", its single parameter.
        case 3:
            return "unsafe";

        case 4:
            switch(i)
            {
            case 2:
                return "m";

            case 1:
                return "statusMessage";
            }
            // For id 4, index 0 and any index not listed map to messageDetails.
            return "messageDetails";

        case 6:
            switch(i)
            {
            default:
                return "e";

            case 1:
                return "menu";

            case 2:
                return "resend";

            case 3:
                return "copyLog";

            case 4:
                return "deleteMessage";
            }

        case 7:
            return "e";

        case 8:
            switch(i)
            {
            default:
                return "e";

            case 1:
                // For id 8, index 0 is e and index 1 is newString, matching its count of 2.
                return "newString";
            }

        case 9:
            return "e";
        }
        return null;
    }
}
