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
 * script's functions, chosen by _id.
 */
public class meltanex_ui_MessageDetailsWindow extends NativeFunction
    implements Script
{

    /**
     * Compiled regex patterns, filled once by initRegexes and shared by all instances.
     */
    private static Object string_0;
    private static Object string_1;
    private static Object string_2;
    private static Object string_3;
    private static Object string_4;
    private static Object string_5;
    private static Object string_6;
    private static Object string_7;
    /**
     * Set only after all eight patterns are compiled, and never reset.
     */
    private static boolean _cregexes;
    /**
     * 500 is the refresh interval in milliseconds, and 120 is the refresh count after which the
     * window closes.
     */
    private static Integer const_2 = new Integer(500);
    private static Integer const_3 = new Integer(120);
    /**
     * 2 and 3 are the table row indices of the status and log rows.
     */
    private static Integer const_4 = new Integer(2);
    private static Integer const_5 = new Integer(3);
    /**
     * 1000 is the delay in milliseconds before the message is deleted and the window closed.
     */
    private static Integer const_6 = new Integer(1000);
    /**
     * The root script instance, shared by every function instance created from it.
     */
    private meltanex_ui_MessageDetailsWindow _ct_meltanex_ui_MessageDetailsWindow;
    /**
     * Regex objects wrapped for this instance's scope. Only ids 2 and 3 set this.
     */
    private Object _cfregexes[];
    /**
     * Selects which function call() runs, and which metadata the getters report.
     */
    private int _id;

    // Registers meltanex.ui.createMessageDetailsWindow.
    private static Object defineCreateMessageDetailsWindow(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        _vs = ScriptRuntime.createFunctionActivation(messagedetailswindow, messagedetailswindow.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, _vs);
        try
        {
            Object obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "meltanex"), "ui", context, _vs);
            meltanex_ui_MessageDetailsWindow messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 2);
            // Every nested function copies _ct from its creator, so all of them point to the same
            // root script instance.
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            Object obj2 = messagedetailswindow1;
            // Assumes meltanex.ui already exists when the script runs. Only the factory is
            // registered here; no window is built until it is called.
            ScriptRuntime.setObjectProp(obj1, "createMessageDetailsWindow", obj2, context);
            obj2 = Undefined.instance;
            return obj2;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object createMessageDetailsWindow(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        _vs = ScriptRuntime.createFunctionActivation(messagedetailswindow, messagedetailswindow.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, _vs);
        try
        {
            Object aobj[] = ScriptRuntime.emptyArgs;
            Scriptable scriptable1 = ScriptRuntime.bind(context, _vs, "counter");
            // counter is set to 0 on every call, so each window gets its own refresh count in its
            // own activation.
            ScriptRuntime.setName(scriptable1, OptRuntime.zeroObj, context, _vs, "counter");
            scriptable1 = ScriptRuntime.bind(context, _vs, "win");
            Callable callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "UI", context, _vs), "createWindow", context, _vs);
            Scriptable scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            Scriptable scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "width", "height", "title", "backgroundColor"
            }, new Object[] {
                "100%", "100%", "Message details", "white"
            }, new int[] {
                0, 0, 0, 0
            }, context, _vs);
            Object obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "win");
            scriptable1 = ScriptRuntime.bind(context, _vs, "messageId");
            // The first parameter is named _args and must be an object carrying messageId.
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "_args"), "messageId", context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "messageId");
            obj1 = ScriptRuntime.name(context, _vs, "messageId");
            Object obj2 = ScriptRuntime.name(context, _vs, "undefined");
            // Uses loose equality, so a null messageId matches as well as undefined. Only an alert
            // is shown, and the lookup below still runs with that id.
            if(ScriptRuntime.eq(obj1, obj2))
            {
                Object aobj1[] = new Object[1];
                aobj1[0] = "Message does not exist";
                OptRuntime.callName(aobj1, "alert", context, _vs);
            }
            scriptable1 = ScriptRuntime.bind(context, _vs, "messageDetails");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "meltanex"), "db", context, _vs);
            obj1 = ScriptRuntime.getObjectProp(obj1, "messages", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "getMessageById", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            obj1 = OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, _vs, "messageId"), context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "messageDetails");
            scriptable1 = ScriptRuntime.bind(context, _vs, "recipients");
            // getMessageById is used as a list. Only element 0 is read, here and in refreshLog.
            obj1 = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, _vs, "messageDetails"), OptRuntime.zeroObj, context, _vs);
            obj1 = ScriptRuntime.getObjectProp(obj1, "recipients", context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "recipients");
            scriptable1 = ScriptRuntime.bind(context, _vs, "recipients");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "recipients"), "replace", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // These are init2's regexes: slot 0 is a global "<" and slot 1 is a global ">". For
            // example, "Ann <555>" becomes "Ann (555)". recipients is inserted into the html row
            // without escapeHtml, so this is what keeps angle brackets out of that row's markup.
            obj1 = OptRuntime.call2(callable, scriptable2, messagedetailswindow._cfregexes[0], "(", context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "recipients");
            scriptable1 = ScriptRuntime.bind(context, _vs, "recipients");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "recipients"), "replace", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            obj1 = OptRuntime.call2(callable, scriptable2, messagedetailswindow._cfregexes[1], ")", context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "recipients");
            obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "API", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "info", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            obj2 = ScriptRuntime.add("messageID ", ScriptRuntime.name(context, _vs, "messageId"));
            OptRuntime.call1(callable, scriptable2, obj2, context, _vs);
            scriptable1 = ScriptRuntime.bind(context, _vs, "table");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "UI", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableView", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "height", "width", "top"
            }, new Object[] {
                "100%", "95%", OptRuntime.zeroObj
            }, new int[] {
                0, 0, 0
            }, context, _vs);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "table");
            scriptable1 = ScriptRuntime.bind(context, _vs, "to");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "UI", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            obj2 = ScriptRuntime.add("<b>To: </b>", ScriptRuntime.name(context, _vs, "recipients"));
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                obj2, "black"
            }, new int[] {
                0, 0
            }, context, _vs);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "to");
            // escapeHtml and refreshLog are stored in this activation, so closures created below,
            // and the timer callbacks, find them by name through their parent scope.
            scriptable1 = ScriptRuntime.bind(context, _vs, "escapeHtml");
            meltanex_ui_MessageDetailsWindow messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 3);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            ScriptRuntime.setName(scriptable1, messagedetailswindow1, context, _vs, "escapeHtml");
            scriptable1 = ScriptRuntime.bind(context, _vs, "message");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "UI", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            Object obj3 = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, _vs, "messageDetails"), OptRuntime.zeroObj, context, _vs);
            obj3 = ScriptRuntime.getObjectProp(obj3, "message", context, _vs);
            Object aobj2[] = new Object[1];
            aobj2[0] = obj3;
            obj3 = OptRuntime.callName(aobj2, "escapeHtml", context, _vs);
            obj2 = ScriptRuntime.add("<b>Message: </b>", obj3);
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                obj2, "black"
            }, new int[] {
                0, 0
            }, context, _vs);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "message");
            scriptable1 = ScriptRuntime.bind(context, _vs, "status");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "UI", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            obj3 = ScriptRuntime.getObjectElem(ScriptRuntime.name(context, _vs, "messageDetails"), OptRuntime.zeroObj, context, _vs);
            obj3 = ScriptRuntime.getObjectProp(obj3, "status", context, _vs);
            obj3 = OptRuntime.callProp0(obj3, "toUpperCase", context, _vs);
            obj2 = ScriptRuntime.add("<b>Status: </b>", obj3);
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                obj2, "black"
            }, new int[] {
                0, 0
            }, context, _vs);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "status");
            scriptable1 = ScriptRuntime.bind(context, _vs, "log");
            obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "UI", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            // Placeholder text. The first refreshLog call, one interval later, replaces this row
            // through updateRow at index 3.
            scriptable3 = ScriptRuntime.newObjectLiteral(new Object[] {
                "html", "color"
            }, new Object[] {
                "<b>Log: </b> loading... ", "black"
            }, new int[] {
                0, 0
            }, context, _vs);
            obj1 = OptRuntime.call1(callable, scriptable2, scriptable3, context, _vs);
            ScriptRuntime.setName(scriptable1, obj1, context, _vs, "log");
            scriptable1 = ScriptRuntime.bind(context, _vs, "logString");
            ScriptRuntime.setName(scriptable1, "", context, _vs, "logString");
            scriptable1 = ScriptRuntime.bind(context, _vs, "refreshLog");
            messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 4);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            ScriptRuntime.setName(scriptable1, messagedetailswindow1, context, _vs, "refreshLog");
            obj2 = ScriptRuntime.name(context, _vs, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, _vs, "to"), context, _vs);
            obj2 = ScriptRuntime.name(context, _vs, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, _vs, "message"), context, _vs);
            obj2 = ScriptRuntime.name(context, _vs, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, _vs, "status"), context, _vs);
            obj2 = ScriptRuntime.name(context, _vs, "table");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "appendRow", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, _vs, "log"), context, _vs);
            obj2 = ScriptRuntime.name(context, _vs, "win");
            callable = ScriptRuntime.getPropFunctionAndThis(obj2, "add", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable2, ScriptRuntime.name(context, _vs, "table"), context, _vs);
            // The log row is refreshed every 500 ms until the window closes.
            obj1 = ScriptRuntime.name(context, _vs, "win");
            Object aobj1[] = new Object[2];
            // The interval handle is stored on win.timer, which is the only place onWindowClose
            // can find it to stop the refresh.
            aobj1[0] = ScriptRuntime.name(context, _vs, "refreshLog");
            aobj1[1] = const_2;
            obj2 = OptRuntime.callName(aobj1, "setInterval", context, _vs);
            ScriptRuntime.setObjectProp(obj1, "timer", obj2, context);
            // Without this close listener the interval would keep calling refreshLog after the
            // window is gone.
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "win"), "addEventListener", context, _vs);
            scriptable2 = ScriptRuntime.lastStoredScriptable(context);
            messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 5);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            OptRuntime.call2(callable, scriptable2, "close", messagedetailswindow1, context, _vs);
            // The options menu is installed on win.activity, so menu items exist only while this
            // window's activity is alive.
            obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "win"), "activity", context, _vs);
            messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 6);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            ScriptRuntime.setObjectProp(obj2, "onCreateOptionsMenu", messagedetailswindow1, context);
            obj1 = ScriptRuntime.name(context, _vs, "win");
            return obj1;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object escapeHtml(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        // Reads the parent scope instead of creating an activation, so names such as escapeHtml,
        // logString and messageId resolve to the enclosing createMessageDetailsWindow call. Regex
        // slots 0 to 5 come from init3: &, <, >, double quote, single quote and newline, each
        // replaced globally.
        Scriptable scriptable = messagedetailswindow.getParentScope();
        int i = 1;
        Object aobj[] = args;
        // Padding guarantees that aobj[0] exists, holding undefined, when the function is called
        // with no arguments.
        if(aobj.length < i)
            aobj = ScriptRuntime.padArguments(aobj, i);
        Object obj = aobj[0];
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // Ampersands must be replaced first. If this ran after the other steps, the "&" inside
        // each "&lt;", "&gt;", "&quot;" and "&#039;" would be escaped again, so "<" would come out
        // as "&amp;lt;".
        obj = OptRuntime.call2(callable, scriptable1, messagedetailswindow._cfregexes[0], "&amp;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        obj = OptRuntime.call2(callable, scriptable1, messagedetailswindow._cfregexes[1], "&lt;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        obj = OptRuntime.call2(callable, scriptable1, messagedetailswindow._cfregexes[2], "&gt;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        obj = OptRuntime.call2(callable, scriptable1, messagedetailswindow._cfregexes[3], "&quot;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        obj = OptRuntime.call2(callable, scriptable1, messagedetailswindow._cfregexes[4], "&#039;", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj, "replace", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // Newlines become "<br/>", the tag that onCopyLogClick turns back into a newline.
        obj = OptRuntime.call2(callable, scriptable1, messagedetailswindow._cfregexes[5], "<br/>", context, scriptable);
        return obj;
    }

    // Reloads the message, closes the window after 120 refreshes and rebuilds the status and log rows.
    private static Object refreshLog(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        Scriptable scriptable = messagedetailswindow.getParentScope();
        Object obj = Undefined.instance;
        Object obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "API", context, scriptable);
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj1, "info", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(callable, scriptable1, "Fetching log", context, scriptable);
        obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "meltanex"), "db", context, scriptable);
        obj1 = ScriptRuntime.getObjectProp(obj1, "messages", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "getMessageById", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        Object messageDetails = OptRuntime.call1(callable, scriptable1, ScriptRuntime.name(context, scriptable, "messageId"), context, scriptable);
        // Flag 2 makes this a postfix increment. The value is discarded, so counter simply goes up
        // by one on every call.
        ScriptRuntime.nameIncrDecr(scriptable, "counter", context, 2);
        obj1 = ScriptRuntime.name(context, scriptable, "counter");
        // Written as 120 < counter, meaning counter > 120. The counter starts at 0 and goes up
        // before this test, so the 121st call closes the window, about 121 × 500 ms = 60.5 s after
        // opening. Execution continues after close() and still rebuilds both rows.
        if(ScriptRuntime.cmp_LT(const_3, obj1))
            OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "win"), "close", context, scriptable);
        // logString is emptied on every call, so each refresh rebuilds the log from scratch rather
        // than appending to the previous text.
        Scriptable scriptable2 = ScriptRuntime.bind(context, scriptable, "logString");
        ScriptRuntime.setName(scriptable2, "", context, scriptable, "logString");
        Object status = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "status", context, scriptable);
        status = OptRuntime.callProp0(status, "toUpperCase", context, scriptable);
        Object log = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "gateway_response", context, scriptable);
        // Both null and undefined count as "no response yet". Any other value goes to JSON.parse.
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
            // The parsed value is written back over the string on element 0 of messageDetails, so
            // the loop below reads it as an array of entries with a message property.
            // messageDetails is fetched again on every call, so the next refresh parses a fresh
            // string.
            ScriptRuntime.setObjectProp(obj2, "gateway_response", obj1, context);
            // The index is kept as a boxed double, and length is read again from the parsed array
            // on each pass. Each entry's message is escaped and followed by two "<br/>" breaks.
            for(obj1 = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(obj1, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "gateway_response", context, scriptable), "length", context, scriptable)); obj1 = OptRuntime.wrapDouble(ScriptRuntime.toNumber(obj1) + 1.0D))
            {
                Scriptable scriptable3 = ScriptRuntime.bind(context, scriptable, "logString");
                Object obj5 = ScriptRuntime.name(context, scriptable, "logString");
                Object obj3 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(messageDetails, OptRuntime.zeroObj, context, scriptable), "gateway_response", context, scriptable);
                obj3 = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(obj3, obj1, context, scriptable), "message", context, scriptable);
                Object aobj[] = new Object[1];
                aobj[0] = obj3;
                obj3 = OptRuntime.callName(aobj, "escapeHtml", context, scriptable);
                obj3 = ScriptRuntime.add(obj3, "<br/><br/>");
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
        // The image path uses the upper-cased status, for example status "sent" gives
        // "/images/SENT.png", so image file names must match that case.
        aobj1[2] = ScriptRuntime.add((Object) ScriptRuntime.add("/images/", status), ".png");
        Scriptable scriptable4 = ScriptRuntime.newObjectLiteral(new Object[] {
            "html", "color", "rightImage"
        }, aobj1, new int[] {
            0, 0, 0
        }, context, scriptable);
        obj = OptRuntime.call1(callable, scriptable1, scriptable4, context, scriptable);
        ScriptRuntime.setName(scriptable2, obj, context, scriptable, "status");
        scriptable2 = ScriptRuntime.bind(context, scriptable, "log");
        obj1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "Ti"), "UI", context, scriptable);
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "createTableViewRow", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        Object aobj3[] = new Object[2];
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
        // Row indices follow the appendRow order in createMessageDetailsWindow: to is 0, message
        // is 1, status is 2 and log is 3. Reordering those appends without changing these
        // constants updates the wrong rows.
        OptRuntime.call2(callable, scriptable1, const_4, ScriptRuntime.name(context, scriptable, "status"), context, scriptable);
        obj1 = ScriptRuntime.name(context, scriptable, "table");
        callable = ScriptRuntime.getPropFunctionAndThis(obj1, "updateRow", context, scriptable);
        scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call2(callable, scriptable1, const_5, ScriptRuntime.name(context, scriptable, "log"), context, scriptable);
        return Undefined.instance;
    }

    private static Object onWindowClose(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        Scriptable scriptable = messagedetailswindow.getParentScope();
        // Reads the handle that createMessageDetailsWindow stored when it started the interval.
        Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "win"), "timer", context, scriptable);
        Object aobj[] = new Object[1];
        aobj[0] = obj;
        OptRuntime.callName(aobj, "clearInterval", context, scriptable);
        return Undefined.instance;
    }

    private static Object onCreateOptionsMenu(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        _vs = ScriptRuntime.createFunctionActivation(messagedetailswindow, messagedetailswindow.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, _vs);
        try
        {
            Scriptable scriptable2 = ScriptRuntime.bind(context, _vs, "menu");
            Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "e"), "menu", context, _vs);
            ScriptRuntime.setName(scriptable2, obj, context, _vs, "menu");
            // The settings and accounts entries are added before Resend, Copy log and Delete, so
            // they come first in the menu.
            obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "meltanex"), "ui", context, _vs);
            Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "addSettingsMenu", context, _vs);
            Scriptable scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, ScriptRuntime.name(context, _vs, "menu"), context, _vs);
            obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "meltanex"), "ui", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj, "addAccountsMenu", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, ScriptRuntime.name(context, _vs, "menu"), context, _vs);
            scriptable2 = ScriptRuntime.bind(context, _vs, "resend");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "menu"), "add", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            Scriptable scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "title"
            }, new Object[] {
                "Resend"
            }, new int[] {
                0
            }, context, _vs);
            obj = OptRuntime.call1(callable, scriptable, scriptable1, context, _vs);
            ScriptRuntime.setName(scriptable2, obj, context, _vs, "resend");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "resend"), "setIcon", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, "/images/resend.png", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "resend"), "addEventListener", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            meltanex_ui_MessageDetailsWindow messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 7);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            OptRuntime.call2(callable, scriptable, "click", messagedetailswindow1, context, _vs);
            scriptable2 = ScriptRuntime.bind(context, _vs, "copyLog");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "menu"), "add", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "title"
            }, new Object[] {
                "Copy log"
            }, new int[] {
                0
            }, context, _vs);
            obj = OptRuntime.call1(callable, scriptable, scriptable1, context, _vs);
            ScriptRuntime.setName(scriptable2, obj, context, _vs, "copyLog");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "copyLog"), "setIcon", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, "/images/copy.png", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "copyLog"), "addEventListener", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 8);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            OptRuntime.call2(callable, scriptable, "click", messagedetailswindow1, context, _vs);
            scriptable2 = ScriptRuntime.bind(context, _vs, "deleteMessage");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "menu"), "add", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "title"
            }, new Object[] {
                "Delete"
            }, new int[] {
                0
            }, context, _vs);
            obj = OptRuntime.call1(callable, scriptable, scriptable1, context, _vs);
            ScriptRuntime.setName(scriptable2, obj, context, _vs, "deleteMessage");
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "deleteMessage"), "setIcon", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            OptRuntime.call1(callable, scriptable, "/images/delete.png", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "deleteMessage"), "addEventListener", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 9);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            OptRuntime.call2(callable, scriptable, "click", messagedetailswindow1, context, _vs);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object onResendClick(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        Scriptable scriptable = messagedetailswindow.getParentScope();
        int i = 1;
        Object aobj[] = args;
        // Padding only ensures aobj[0] exists. The event value is overwritten without being read.
        if(aobj.length < i)
            aobj = ScriptRuntime.padArguments(aobj, i);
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
        // Sends the message id from the enclosing window as {id: messageId}. The click event
        // argument is not used.
        OptRuntime.call2(callable, scriptable1, "meltanex.send", scriptable2, context, scriptable);
        return Undefined.instance;
    }

    // Copies the log to the clipboard with line breaks instead of <br/> tags.
    private static Object onCopyLogClick(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        Scriptable scriptable = messagedetailswindow.getParentScope();
        int i = 1;
        Object aobj[] = args;
        // Padding only ensures aobj[0] exists. The event value is not used.
        if(aobj.length < i)
            aobj = ScriptRuntime.padArguments(aobj, i);
        Object obj = aobj[0];
        obj = Undefined.instance;
        obj = ScriptRuntime.name(context, scriptable, "logString");
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "split", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        // Splitting on "<br/>" and joining with "\n" swaps each tag for a newline. For example,
        // "a<br/><br/>b<br/><br/>" becomes "a\n\nb\n\n". logString is the value from the most
        // recent refresh.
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

    private static Object onDeleteClick(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        _vs = ScriptRuntime.createFunctionActivation(messagedetailswindow, messagedetailswindow.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(context, _vs);
        try
        {
            Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "App", context, _vs);
            Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "fireEvent", context, _vs);
            Scriptable scriptable = ScriptRuntime.lastStoredScriptable(context);
            Object aobj2[] = new Object[3];
            // id and hideAlert are taken from the click event e, not from messageId.
            Object obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "e"), "id", context, _vs);
            aobj2[0] = obj2;
            aobj2[1] = "deleted";
            obj2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "e"), "hideAlert", context, _vs);
            aobj2[2] = obj2;
            Scriptable scriptable1 = ScriptRuntime.newObjectLiteral(new Object[] {
                "id", "status", "hideAlert"
            }, aobj2, new int[] {
                0, 0, 0
            }, context, _vs);
            // Order of steps: a messageSent event with status "deleted", then the window's
            // deleteMessage event, then refreshThreadView. The database delete and close are
            // scheduled after all three have been fired.
            OptRuntime.call2(callable, scriptable, "messageSent", scriptable1, context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(context, _vs, "win"), "fireEvent", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, _vs);
            OptRuntime.call2(callable, scriptable, "deleteMessage", scriptable1, context, _vs);
            obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, _vs, "Ti"), "App", context, _vs);
            callable = ScriptRuntime.getPropFunctionAndThis(obj, "fireEvent", context, _vs);
            scriptable = ScriptRuntime.lastStoredScriptable(context);
            scriptable1 = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], context, _vs);
            OptRuntime.call2(callable, scriptable, "refreshThreadView", scriptable1, context, _vs);
            // The message is removed from the database one second later.
            Object aobj1[] = new Object[2];
            // Instance id 10 is deleteMessageAndClose, which deletes messageId from
            // meltanex.db.messages and then closes win.
            meltanex_ui_MessageDetailsWindow messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 10);
            messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow._ct_meltanex_ui_MessageDetailsWindow;
            aobj1[0] = messagedetailswindow1;
            aobj1[1] = const_6;
            OptRuntime.callName(aobj1, "setTimeout", context, _vs);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(context);
        }
    }

    private static Object deleteMessageAndClose(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        Scriptable scriptable = messagedetailswindow.getParentScope();
        Object obj = ScriptRuntime.getObjectProp(ScriptRuntime.name(context, scriptable, "meltanex"), "db", context, scriptable);
        obj = ScriptRuntime.getObjectProp(obj, "messages", context, scriptable);
        Callable callable = ScriptRuntime.getPropFunctionAndThis(obj, "deleteMessageById", context, scriptable);
        Scriptable scriptable1 = ScriptRuntime.lastStoredScriptable(context);
        OptRuntime.call1(callable, scriptable1, ScriptRuntime.name(context, scriptable, "messageId"), context, scriptable);
        // Closing fires the window's close listener, which stops the refresh interval.
        OptRuntime.callProp0(ScriptRuntime.name(context, scriptable, "win"), "close", context, scriptable);
        return Undefined.instance;
    }

    private static Object runScript(meltanex_ui_MessageDetailsWindow messagedetailswindow, Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        // Sets up the script's top-level declarations in the given scope before the registering
        // function runs.
        ScriptRuntime.initScript(messagedetailswindow, _cInstance, context, _vs, false);
        Object obj = Undefined.instance;
        meltanex_ui_MessageDetailsWindow messagedetailswindow1 = new meltanex_ui_MessageDetailsWindow(_vs, context, 1);
        // This root instance becomes the shared _ct for every function created later.
        messagedetailswindow1._ct_meltanex_ui_MessageDetailsWindow = messagedetailswindow;
        obj = messagedetailswindow1;
        // Runs the id 1 function at once, which defines meltanex.ui.createMessageDetailsWindow. Its
        // undefined result is returned as the script's result.
        obj = OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(obj, context), ScriptRuntime.lastStoredScriptable(context), context, _vs);
        return obj;
    }

    public meltanex_ui_MessageDetailsWindow()
    {
        _id = 0;
    }

    /**
     * i selects which script function this instance stands for, and must match the ids in call().
     * Any unlisted id, including 1, gets only the plain initialisation.
     */
    public meltanex_ui_MessageDetailsWindow(Scriptable _vs, Context context, int i)
    {
        _id = i;
        switch(i)
        {
        case 2:
            init2(context, _vs);
            break;

        case 3:
            init3(context, _vs);
            break;

        case 4:
            init4(context, _vs);
            break;

        case 5:
            init5(context, _vs);
            break;

        case 6:
            init6(context, _vs);
            break;

        case 7:
            init7(context, _vs);
            break;

        case 8:
            init8(context, _vs);
            break;

        case 9:
            init9(context, _vs);
            break;

        case 10:
            init10(context, _vs);
            break;

        default:
            init1(context, _vs);
            break;
        }
    }

    private final void init1(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init10(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init2(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
        Object aobj[] = new Object[2];
        RegExpProxy regexpproxy = ScriptRuntime.checkRegExpProxy(context);
        // Compiles the class-wide regexes once. The wrap calls below then give each new function
        // instance its own regex objects in its own scope.
        initRegexes(regexpproxy, context);
        Object obj = string_0;
        Object obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[0] = obj1;
        obj1 = string_1;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[1] = obj;
        // A two-element array, so only slots 0 and 1 are valid for id 2 instances. escapeHtml's
        // slots 2 to 5 exist only on id 3 instances.
        _cfregexes = aobj;
    }

    private final void init3(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
        Object aobj[] = new Object[6];
        RegExpProxy regexpproxy = ScriptRuntime.checkRegExpProxy(context);
        initRegexes(regexpproxy, context);
        Object obj = string_2;
        Object obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[0] = obj1;
        obj1 = string_3;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[1] = obj;
        obj = string_4;
        obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[2] = obj1;
        obj1 = string_5;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[3] = obj;
        obj = string_6;
        obj1 = regexpproxy.wrapRegExp(context, scriptable, obj);
        aobj[4] = obj1;
        obj1 = string_7;
        obj = regexpproxy.wrapRegExp(context, scriptable, obj1);
        aobj[5] = obj;
        // Slot order matches the replacement order in escapeHtml.
        _cfregexes = aobj;
    }

    private final void init4(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init5(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init6(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init7(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init8(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    private final void init9(Context context, Scriptable scriptable)
    {
        initScriptFunction(context, scriptable);
    }

    /**
     * Synchronized, and guarded by _cregexes, so concurrent first calls compile the patterns only
     * once. After that, every caller shares the same compiled objects.
     */
    private static synchronized void initRegexes(RegExpProxy regexpproxy, Context context)
    {
        if(!_cregexes)
        {
            String obj = "<";
            String obj1 = "g";
            string_0 = regexpproxy.compileRegExp(context, obj, obj1);
            obj1 = ">";
            obj = "g";
            string_1 = regexpproxy.compileRegExp(context, obj1, obj);
            obj = "&";
            obj1 = "g";
            string_2 = regexpproxy.compileRegExp(context, obj, obj1);
            obj1 = "<";
            obj = "g";
            string_3 = regexpproxy.compileRegExp(context, obj1, obj);
            obj = ">";
            obj1 = "g";
            string_4 = regexpproxy.compileRegExp(context, obj, obj1);
            obj1 = "\"";
            obj = "g";
            string_5 = regexpproxy.compileRegExp(context, obj1, obj);
            obj = "'";
            obj1 = "g";
            string_6 = regexpproxy.compileRegExp(context, obj, obj1);
            // The escaped backslash makes this the two-character regex source \n, which matches a
            // newline character.
            obj1 = "\\n";
            obj = "g";
            string_7 = regexpproxy.compileRegExp(context, obj1, obj);
            _cregexes = true;
        }
    }

    public static void main(String args[])
    {
        // Starts from an id 0 instance, which runs the whole script.
        TiScriptRunner.main(new meltanex_ui_MessageDetailsWindow(), args);
    }

    @Override
    public final Object call(Context context, Scriptable _vs, Scriptable _cInstance, Object args[])
    {
        Object obj = null;
        // Without an active top call, doTopCall sets one up and calls back into this method, which
        // then takes the dispatch branch.
        boolean flag = ScriptRuntime.hasTopCall(context);
        if(!flag)
        {
            obj = ScriptRuntime.doTopCall(this, context, _vs, _cInstance, args);
        } else
        {
            // _id is fixed at construction. 0 and any unlisted value run the whole script.
            switch(_id)
            {
            case 1:
                obj = defineCreateMessageDetailsWindow(this, context, _vs, _cInstance, args);
                break;

            case 2:
                obj = createMessageDetailsWindow(this, context, _vs, _cInstance, args);
                break;

            case 3:
                obj = escapeHtml(this, context, _vs, _cInstance, args);
                break;

            case 4:
                obj = refreshLog(this, context, _vs, _cInstance, args);
                break;

            case 5:
                obj = onWindowClose(this, context, _vs, _cInstance, args);
                break;

            case 6:
                obj = onCreateOptionsMenu(this, context, _vs, _cInstance, args);
                break;

            case 7:
                obj = onResendClick(this, context, _vs, _cInstance, args);
                break;

            case 8:
                obj = onCopyLogClick(this, context, _vs, _cInstance, args);
                break;

            case 9:
                obj = onDeleteClick(this, context, _vs, _cInstance, args);
                break;

            case 10:
                obj = deleteMessageAndClose(this, context, _vs, _cInstance, args);
                break;

            default:
                obj = runScript(this, context, _vs, _cInstance, args);
                break;
            }
        }
        return obj;
    }

    @Override
    public final Object exec(Context context, Scriptable scriptable)
    {
        // No argument array is passed. This is only reached for the script body, which does not
        // read args.
        return call(context, scriptable, scriptable, null);
    }

    @Override
    public String getFunctionName()
    {
        // Every id reports an empty function name.
        switch(_id)
        {
        }
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    @Override
    public int getParamAndVarCount()
    {
        // Counts must match the name table in getParamOrVarName. For example, id 2 has 14 slots,
        // indices 0 to 13, running from _args to refreshLog.
        switch(_id)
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
        // Ids 2, 3, 6, 7, 8 and 9 declare exactly one parameter. All other ids declare none.
        switch(_id)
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
        switch(_id)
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
        switch(_id)
        {
        case 2:
            // Every branch returns, so there is no fall-through into case 3. Index 0 and any
            // out-of-range index give "_args".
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
                return "newString";
            }

        case 9:
            return "e";
        }
        return null;
    }
}
