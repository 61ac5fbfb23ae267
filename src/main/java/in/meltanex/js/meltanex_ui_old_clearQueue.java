/*
 * Runs a queue that sends stored messages one at a time on Titanium, through the Rhino runtime.
 * The script body (id 0) takes the message store and the account store from the current window,
 * defines the functions and registers app event listeners. A send starts from clearOutboxQueue,
 * from a direct send event, or from gotoNext after a finished send. sendMessage resolves the
 * default gateway, normalises recipients through getContacts and numberFormatter, marks the row
 * 'sending' and opens a hidden sender window that is told to start after a timer. The messageSent
 * listeners store the final status, notify, report, and move on when the id equals currentId.
 */
package in.meltanex.js;

import in.meltanex.R;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Compiled clear-queue script: takes queued messages one at a time and hands them to the sender window.
 * Every instance stands for one function of the script, chosen by its function id.
 */
public class meltanex_ui_old_clearQueue extends NativeFunction implements Script {

    /**
     * Compiled patterns shared by every instance. compileRegexps fills them once, and each instance
     * wraps only the ones it uses into its own regexps array.
     */
    private static Object zeroZeroPrefix;
    private static Object plusPrefix;
    private static Object plusOrZeroPrefix;
    private static Object nonDigitPlus;
    /**
     * Set once compileRegexps has filled the four shared patterns. It is read and written only
     * inside that synchronized method, so instances built at the same moment still compile the
     * patterns a single time.
     */
    private static boolean regexpsReady;
    /**
     * Boxed numbers handed to the JavaScript side. 2, 3 and 4 are the format codes that
     * numberFormatter compares with strict equality, and -10 is its substr start. 500 is the delay
     * in milliseconds before startSendingMessage runs, and 30 is the length of the notification
     * title.
     */
    private static Integer TWO = new Integer(2);
    private static Integer THREE = new Integer(3);
    private static Integer FOUR = new Integer(4);
    private static Integer MINUS_TEN = new Integer(-10);
    private static Integer FIVE_HUNDRED = new Integer(500);
    private static Integer THIRTY = new Integer(30);
    /**
     * Android drawable resource id of the app icon, used as the notification icon. The 13 below is
     * the id passed to notify, so each notification from onMessageSent takes the same slot after
     * cancelAll has run.
     */
    private static Integer APP_ICON = new Integer(R.drawable.appicon);
    private static Integer NOTIFICATION_ID = new Integer(13);
    /**
     * Top-level script instance that created this function. runScript sets it on each function it
     * makes, and sendMessage copies its own value to the timer callback it creates.
     */
    private meltanex_ui_old_clearQueue outer;
    /**
     * Wrapped RegExp objects for this instance alone, and an index means different things per
     * functionId. For numberFormatter, 0, 1 and 2 hold the leading-00, leading-plus and
     * leading-plus-or-zero patterns; for getContacts, 0 holds the global non-digit pattern.
     * Instances with other ids leave this null.
     */
    private Object[] regexps;
    /**
     * Picks which body call runs and which names the metadata methods report. 0 is the script body
     * made by the no-argument constructor, and 1 to 12 are the nested functions. An id outside
     * that range gets numberFormatter's setup in the constructor, but call runs the script body
     * for it.
     */
    private int functionId;

    /**
     * Script body, run for id 0. initScript declares the top-level names first. The four functions
     * passed to initFunction as statements are bound by name at once, while getContacts and
     * gotoNext become usable only when their setName lines have run. accounts and messageDB are
     * read from Ti.UI.currentWindow, so the window that loads this script must set both
     * beforehand.
     */
    private static Object runScript(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        meltanex_ui_old_clearQueue numberFormatterFn = new meltanex_ui_old_clearQueue(scope, cx, 1);
        numberFormatterFn.outer = self;
        OptRuntime.initFunction(numberFormatterFn, 1, scope, cx);
        meltanex_ui_old_clearQueue getMessageFn = new meltanex_ui_old_clearQueue(scope, cx, 3);
        getMessageFn.outer = self;
        OptRuntime.initFunction(getMessageFn, 1, scope, cx);
        meltanex_ui_old_clearQueue sendMessageFn = new meltanex_ui_old_clearQueue(scope, cx, 4);
        sendMessageFn.outer = self;
        OptRuntime.initFunction(sendMessageFn, 1, scope, cx);
        meltanex_ui_old_clearQueue startSendingFn = new meltanex_ui_old_clearQueue(scope, cx, 8);
        startSendingFn.outer = self;
        OptRuntime.initFunction(startSendingFn, 1, scope, cx);
        // Both stores are read from the current window once. Later functions reach them through
        // these script-level names, and sendMessage hands the same objects on to the sender
        // window.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "accounts"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "accounts", cx, scope), cx, scope, "accounts");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "messageDB"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "messageDB", cx, scope), cx, scope, "messageDB");

        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "clear queue loading", cx, scope);
        Scriptable getContactsTarget = ScriptRuntime.bind(cx, scope, "getContacts");
        meltanex_ui_old_clearQueue getContactsFn = new meltanex_ui_old_clearQueue(scope, cx, 2);
        getContactsFn.outer = self;
        ScriptRuntime.setName(getContactsTarget, getContactsFn, cx, scope, "getContacts");

        // senderWin starts as a plain object with isActive false, so the first clearOutboxQueue
        // passes startSending's check; sendMessage later puts the real window in its place.
        // currentId starts at 0 and only gotoNext changes it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "senderWin"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx, scope, "senderWin");
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "senderWin"), "isActive", Boolean.FALSE, cx);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "currentId"), OptRuntime.zeroObj, cx, scope, "currentId");
        Scriptable gotoNextTarget = ScriptRuntime.bind(cx, scope, "gotoNext");
        meltanex_ui_old_clearQueue gotoNextFn = new meltanex_ui_old_clearQueue(scope, cx, 6);
        gotoNextFn.outer = self;
        ScriptRuntime.setName(gotoNextTarget, gotoNextFn, cx, scope, "gotoNext");

        // getPropFunctionAndThis stores the receiver it found, and lastStoredScriptable must be
        // read right after it, before another lookup overwrites the stored value. For this reason
        // the function and its this are kept in locals before the listener object is made.
        Callable addSentListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable sentListenerThis = ScriptRuntime.lastStoredScriptable(cx);
        meltanex_ui_old_clearQueue advanceFn = new meltanex_ui_old_clearQueue(scope, cx, 7);
        advanceFn.outer = self;
        // First of two messageSent listeners: onMessageSentAdvance moves the queue on. The second,
        // registered last, is onMessageSent, which stores the status and handles sound,
        // notification and report.
        OptRuntime.call2(addSentListener, sentListenerThis, "messageSent", advanceFn, cx, scope);

        // clearOutboxQueue is wired to startSending by looking up the name. The lookup succeeds
        // because initFunction further up has already bound startSending in this scope.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "clearOutboxQueue", ScriptRuntime.name(cx, scope, "startSending"), cx, scope);
        Callable addStopListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable stopListenerThis = ScriptRuntime.lastStoredScriptable(cx);
        meltanex_ui_old_clearQueue stopSendingFn = new meltanex_ui_old_clearQueue(scope, cx, 9);
        stopSendingFn.outer = self;
        OptRuntime.call2(addStopListener, stopListenerThis, "stopSending", stopSendingFn, cx, scope);

        Callable addSendListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable sendListenerThis = ScriptRuntime.lastStoredScriptable(cx);
        meltanex_ui_old_clearQueue meltanexSendFn = new meltanex_ui_old_clearQueue(scope, cx, 10);
        meltanexSendFn.outer = self;
        OptRuntime.call2(addSendListener, sendListenerThis, "meltanex.send", meltanexSendFn, cx, scope);

        Callable addLogListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable logListenerThis = ScriptRuntime.lastStoredScriptable(cx);
        meltanex_ui_old_clearQueue messageLogFn = new meltanex_ui_old_clearQueue(scope, cx, 11);
        messageLogFn.outer = self;
        OptRuntime.call2(addLogListener, logListenerThis, "messageLog", messageLogFn, cx, scope);

        Callable addCompleteListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "App", cx, scope), "addEventListener", cx, scope);
        Scriptable completeListenerThis = ScriptRuntime.lastStoredScriptable(cx);
        meltanex_ui_old_clearQueue onMessageSentFn = new meltanex_ui_old_clearQueue(scope, cx, 12);
        onMessageSentFn.outer = self;
        // The script's result is whatever the last addEventListener call returns.
        return OptRuntime.call2(addCompleteListener, completeListenerThis, "messageSent", onMessageSentFn, cx, scope);
    }

    /**
     * Rewrites a phone number string according to a format code, compared with strict equality, so
     * the string '1' does not match code 1 and leaves the number as it is. Code 1 turns a leading
     * 00 into +, code 2 turns a leading + into 00, code 3 drops one or two leading + or 0
     * characters, and code 4 keeps the last ten characters. Code 0 or any other value returns n
     * unchanged. An empty or undefined n returns false, which getContacts treats as an invalid
     * entry.
     */
    private static Object numberFormatter(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object[] params = args;
        if (params.length < 2) {
            params = ScriptRuntime.padArguments(params, 2);
        }
        Object n = params[0];
        Object format = params[1];
        Object out = Undefined.instance;
        Object result;
        // When getContacts is the caller, n is a string that has already been stripped, so the
        // empty case arises for entries with no digit or + at all.
        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(n, "length", cx, parentScope), OptRuntime.zeroObj) || ScriptRuntime.eq(n, ScriptRuntime.name(cx, parentScope, "undefined"))) {
            result = Boolean.FALSE;
        } else {
            // Example for code 1: '0044123' matches the leading-00 pattern and becomes '+44123'.
            // For code 2, '+44123' becomes '0044123'. The patterns carry no g flag and are
            // anchored, so only the start of the string changes.
            if (ScriptRuntime.shallowEq(OptRuntime.oneObj, format)) {
                out = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(n, "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regexps[0], "+", cx, parentScope);
            } else {
                if (ScriptRuntime.shallowEq(TWO, format)) {
                    out = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(n, "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regexps[1], "00", cx, parentScope);
                } else {
                    // Example for code 3: '+0441' and '00441' both become '441', and '0441'
                    // becomes '441' as well, because the pattern takes one or two characters from
                    // the set + and 0 and stops at the first character outside it.
                    if (ScriptRuntime.shallowEq(THREE, format)) {
                        out = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(n, "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regexps[2], "", cx, parentScope);
                    } else {
                        if (ScriptRuntime.shallowEq(FOUR, format)) {
                            // substr with -10 counts from the end, so '+441234567890' (13
                            // characters) becomes '1234567890'. A string of ten characters or
                            // fewer comes back whole.
                            out = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(n, "substr", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), MINUS_TEN, cx, parentScope);
                        } else {
                            if (ScriptRuntime.shallowEq(OptRuntime.zeroObj, format)) {
                                out = n;
                            } else {
                                out = n;
                            }
                        }
                    }
                }
            }
            // Logs the code and both values. Only non-empty input gets this far, and the formatted
            // value is what the caller receives.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("Returning formatted number,format: ", format), " , old ="), n, cx), " new="), out, cx), cx, parentScope);
            result = out;
        }
        return result;
    }

    /**
     * Turns a comma-separated recipient string into an array of {title, phone} objects, both
     * fields holding the same formatted number. A missing or null format becomes code 0, which
     * leaves numbers unformatted. Each entry is cut to the text inside angle brackets when both
     * brackets are present. Every character that is not a digit or + is then stripped, and the
     * rest goes through numberFormatter. Entries that end up empty or false fire an alert and are
     * left out, so the result can be an empty array.
     */
    private static Object getContacts(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object[] params = args;
        if (params.length < 2) {
            params = ScriptRuntime.padArguments(params, 2);
        }
        Object contacts = params[0];
        Object format = params[1];
        Object formatOrZero = ScriptRuntime.eq(format, ScriptRuntime.name(cx, parentScope, "undefined")) ? OptRuntime.zeroObj : format;

        OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "raw contacts before conversion ", cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), contacts, cx, parentScope);
        Object contactsArray;
        // A string with no comma becomes a one-element array, so a single recipient goes through
        // the same loop as a list.
        if (ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(contacts, "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ",", cx, parentScope), OptRuntime.minusOneObj)) {
            contactsArray = OptRuntime.newArrayLiteral(new Object[]{ contacts }, null, 0, cx, parentScope);
        } else {
            contactsArray = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(contacts, "split", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ",", cx, parentScope);
        }
        Scriptable matches = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);

        // The loop reads length again on each pass. Empty entries, such as the one between the
        // commas of 'a,,b' or one after a trailing comma, are skipped without an alert.
        for (Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(contactsArray, "length", cx, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {

            Object contactString = OptRuntime.callName(new Object[]{ ScriptRuntime.getObjectElem(contactsArray, i, cx, parentScope) }, "String", cx, parentScope);
            if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(contactString, "length", cx, parentScope), OptRuntime.zeroObj)) {
                Object bracket1 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(contactString, "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "<", cx, parentScope);
                Object bracket2 = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(contactString, "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ">", cx, parentScope);

                // "Name <number>": keep only the part between the brackets
                if (!ScriptRuntime.eq(bracket1, OptRuntime.minusOneObj) && !ScriptRuntime.eq(bracket2, OptRuntime.minusOneObj)) {
                    // substr takes a start and a length. For 'X <+44 12>' the brackets are at 2
                    // and 9, so substr(3, 7) gives '+44 12>'. The strip below then removes the
                    // space and the closing bracket, leaving '+4412'.
                    contactString = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(contactString, "substr", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(bracket1, OptRuntime.oneObj, cx), OptRuntime.wrapDouble(ScriptRuntime.toNumber(bracket2) - ScriptRuntime.toNumber(bracket1)), cx, parentScope);
                }
                // regexps[0] here is the global non-digit pattern set up by initGetContacts. Every
                // character other than 0-9 and + is removed, not just the first one found.
                Object number = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(contactString, "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regexps[0], "", cx, parentScope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Phone number is ", number), cx, parentScope);
                // numberFormatter is looked up by name in the script scope, so the gateway's code
                // chooses the rewrite. An entry with no digits strips to an empty string, and
                // numberFormatter returns false for it.
                Object title = OptRuntime.callName(new Object[]{ number, formatOrZero }, "numberFormatter", cx, parentScope);
                // When the formatted result is empty, undefined or false (no digits), an alert
                // naming the entry is fired, the entry is dropped and the loop goes on.
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(title, "length", cx, parentScope), OptRuntime.zeroObj) || ScriptRuntime.eq(title, ScriptRuntime.name(cx, parentScope, "undefined")) || ScriptRuntime.shallowEq(title, Boolean.FALSE)) {
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "alert", ScriptRuntime.newObjectLiteral(new Object[]{ "text" }, new Object[]{ ScriptRuntime.add((Object) ScriptRuntime.add("Contact \"", ScriptRuntime.getObjectElem(contactsArray, i, cx, parentScope)), "\" doesn\'t have a valid number. Use format \"Name <Phone number>\" ") }, new int[] { 0 } , cx, parentScope), cx, parentScope);
                } else {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(matches, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "title", "phone" }, new Object[]{ title, title }, new int[] { 0, 0 } , cx, parentScope), cx, parentScope);
                }
            }
        }
        return matches;
    }

    /**
     * Asks the message store for the rows with status 'queued' and returns the id of the first
     * row, or null when there is none. sendMessage marks a row 'sending' before it opens a window,
     * so a row that is being sent no longer appears here and gotoNext cannot pick it a second
     * time.
     */
    private static Object getMessage(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object result;

        Object allMessages = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "messageDB"), "getMessagesByStatus", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "queued", cx, parentScope);
        Object length = ScriptRuntime.getObjectProp(allMessages, "length", cx, parentScope);
        // cmp_LT(0, length) is false for a length of 0, so null is returned and row 0 is not read.
        if (!ScriptRuntime.cmp_LT(OptRuntime.zeroObj, length)) {
            result = null;
        } else {
            result = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(allMessages, OptRuntime.zeroObj, cx, parentScope), "id", cx, parentScope);
        }
        return result;
    }

    /**
     * Sends one stored message by id. It runs in its own activation object because the timer
     * callback made at the end reads id and obj from it after this call has returned. The default
     * account comes from the defaultGatewayId property through accounts. The row is then marked
     * 'sending', its recipients are replaced by the output of getContacts, and a hidden sender
     * window opens. The send itself starts 500 ms later in startSendingMessage. Returns false when
     * no recipient is usable, and undefined otherwise.
     */
    private static Object sendMessage(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("clear queue message id : ", ScriptRuntime.name(cx, activation, "id")), cx, activation);

            // Fired before any lookup, so progress listeners see progress 1 for this id even when
            // the send stops at one of the alerts below.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "incrementProgressForMessage", ScriptRuntime.newObjectLiteral(new Object[]{ "id", "progress", "message" }, new Object[]{ ScriptRuntime.name(cx, activation, "id"), OptRuntime.oneObj, "Initializing ..." }, new int[] { 0, 0, 0 } , cx, activation), cx, activation);
            // getMessageById returns a list, and the next line narrows obj to its first row. Later
            // steps read that row's recipients and message fields.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "obj"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "messageDB"), "getMessageById", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "id"), cx, activation), cx, activation, "obj");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "obj"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "obj"), OptRuntime.zeroObj, cx, activation), cx, activation, "obj");

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "obj"), cx, activation);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("clear queue message id : ", ScriptRuntime.name(cx, activation, "id")), cx, activation);

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Defaultgatewayid :", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "defaultGatewayId", cx, activation)), cx, activation);
            // defaultAccountActual holds the account rows for the stored default id. The check
            // below treats a missing first row in the same way as a bad id.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "defaultAcc"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "defaultGatewayId", cx, activation), cx, activation, "defaultAcc");

            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "defaultAccountActual"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "getAccountDetails", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "defaultAcc"), cx, activation), cx, activation, "defaultAccountActual");
            Object gatewayId = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getInt", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "defaultGatewayId", cx, activation);
            // A defaultGatewayId below 0 or not a number, or no account for it, fires an alert and
            // returns undefined. The row is not re-marked and no messageSent is fired, so nothing
            // on this path calls gotoNext.
            if (!ScriptRuntime.cmp_LE(OptRuntime.zeroObj, gatewayId) || ScriptRuntime.eq(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "defaultAccountActual"), OptRuntime.zeroObj, cx, activation), ScriptRuntime.name(cx, activation, "undefined"))) {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "alert", ScriptRuntime.newObjectLiteral(new Object[]{ "text" }, new Object[]{ "Default account does not exist. Please define it under settings." }, new int[] { 0 } , cx, activation), cx, activation);
            } else {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "defaultAccount"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "getGatewayDetails", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "defaultAccountActual"), OptRuntime.zeroObj, cx, activation), "gatewayId", cx, activation), cx, activation), cx, activation, "defaultAccount");
                // From here on the message is 'sending' until a messageSent event stores its final
                // status. getMessage no longer returns it once it has this status.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "messageDB"), "updateMessageStatus", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "id"), "sending", cx, activation);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "gateway"), ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "defaultAccount"), OptRuntime.zeroObj, cx, activation), cx, activation, "gateway");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "gatewayinfo", cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "gateway"), cx, activation);
                // From here recipients is no longer the stored comma-separated string but the
                // array that getContacts returns. The gateway's numberFormat field is the format
                // code, so a code stored as a string leaves numbers unformatted.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "obj"), "recipients", OptRuntime.callName(new Object[]{ ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "recipients", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "gateway"), "numberFormat", cx, activation) }, "getContacts", cx, activation), cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "FInal contacts", cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "recipients", cx, activation), cx, activation);
                // With no usable recipient, an alert is fired, the message fails through
                // messageSent (so the queue goes on) and false is returned before any window is
                // made.
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "recipients", cx, activation), "length", cx, activation), OptRuntime.zeroObj)) {
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "alert", ScriptRuntime.newObjectLiteral(new Object[]{ "text" }, new Object[]{ "No contacts defined" }, new int[] { 0 } , cx, activation), cx, activation);
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "messageSent", ScriptRuntime.newObjectLiteral(new Object[]{ "id", "status" }, new Object[]{ ScriptRuntime.name(cx, activation, "id"), "send failure" }, new int[] { 0, 0 } , cx, activation), cx, activation);
                    return Boolean.FALSE;
                }
                // senderWin is not a local of this function, so bind finds the script-level
                // variable and the new window takes the place of the placeholder object.
                // startSending then reads isActive as true and ignores clearOutboxQueue events for
                // as long as it stays true.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "senderWin"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "createWindow", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "url", "visible", "opacity" }, new Object[]{ "/meltanex/ui/old/sender.js", Boolean.FALSE, OptRuntime.zeroObj }, new int[] { 0, 0, 0 } , cx, activation), cx, activation), cx, activation, "senderWin");
                // The window receives the same store objects this script uses. Its isActive flag
                // is set before it opens hidden at zero opacity.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "senderWin"), "messageDB", ScriptRuntime.name(cx, activation, "messageDB"), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "senderWin"), "accounts", ScriptRuntime.name(cx, activation, "accounts"), cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "senderWin"), "isActive", Boolean.TRUE, cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "senderWin"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "visible", "opacity" }, new Object[]{ Boolean.FALSE, OptRuntime.zeroObj }, new int[] { 0, 0 } , cx, activation), cx, activation);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "recipients", cx, activation), cx, activation);
                // give the sender window time to open before starting
                Object[] timeoutArgs = new Object[2];
                // The callback's parent scope is this call's activation, which is how it sees id
                // and obj. Its outer is the script instance, not this function.
                meltanex_ui_old_clearQueue startFn = new meltanex_ui_old_clearQueue(activation, cx, 5);
                startFn.outer = self.outer;
                timeoutArgs[0] = startFn;
                timeoutArgs[1] = FIVE_HUNDRED;
                OptRuntime.callName(timeoutArgs, "setTimeout", cx, activation);
            }
            return Undefined.instance;
        } finally {
            // Runs on every path, including the early false return, so the activation entered at
            // the top is always left.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Timer callback from sendMessage. It reads id and obj from that call's activation through its
     * parent scope. It fires startSendingMessage twice: on the sender window with the full
     * payload, then on Ti.App with only the id. account_id is read again from defaultGatewayId,
     * totalContacts is the recipient count, and "to" is a string literal, not taken from the
     * recipients.
     */
    private static Object startSendingMessage(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();

        // The values are read when the timer fires, not when it was set. id and obj are fixed in
        // the activation by then, but senderWin is the script-level variable and holds the window
        // assigned last.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "senderWin"), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startSendingMessage", ScriptRuntime.newObjectLiteral(new Object[]{ "id", "to", "message", "account_id", "totalContacts", "contacts" }, new Object[]{ ScriptRuntime.name(cx, parentScope, "id"), "5550100100", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "obj"), "message", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "Properties", cx, parentScope), "getInt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "defaultGatewayId", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "obj"), "recipients", cx, parentScope), "length", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "obj"), "recipients", cx, parentScope) }, new int[] { 0, 0, 0, 0, 0, 0 } , cx, parentScope), cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "startSendingMessage", ScriptRuntime.newObjectLiteral(new Object[]{ "id" }, new Object[]{ ScriptRuntime.name(cx, parentScope, "id") }, new int[] { 0 } , cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Takes the first queued id, records it in currentId and sends it. When getMessage returns
     * null the queue is empty and nothing happens. currentId must be set before sendMessage runs,
     * because the messageSent listeners compare event ids against it, and sendMessage fires
     * messageSent itself when no recipient is usable.
     */
    private static Object gotoNext(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();

        Object m = OptRuntime.callName0("getMessage", cx, parentScope);
        if (m != null && m != Undefined.instance) {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "currentId"), m, cx, parentScope, "currentId");

            OptRuntime.callName(new Object[]{ m }, "sendMessage", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * messageSent listener that moves the queue on. The id is compared with loose equality, so a
     * numeric id and its string form match. Events for any other id, such as a direct send that
     * meltanexSend started for a different message, only log and do not call gotoNext.
     */
    private static Object onMessageSentAdvance(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object[] params = args;
        if (params.length < 1) {
            params = ScriptRuntime.padArguments(params, 1);
        }
        Object e = params[0];

        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "id", cx, parentScope), ScriptRuntime.name(cx, parentScope, "currentId"))) {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "clearqueue.js : Random message sent ? ", cx, parentScope);
        } else {
            OptRuntime.callName0("gotoNext", cx, parentScope);

            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "Message sent +++++++++++++++++++++++++++++++++++++++++++++++++++++", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Starts the queue only when no sender window is marked active: an isActive that is undefined,
     * null (equal to undefined under loose equality) or false calls gotoNext. While it is true the
     * call does nothing, and the running chain goes on through messageSent.
     */
    private static Object startSending(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();

        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "senderWin"), "isActive", cx, parentScope), ScriptRuntime.name(cx, parentScope, "undefined")) || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "senderWin"), "isActive", cx, parentScope), Boolean.FALSE)) {

            OptRuntime.callName0("gotoNext", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Stops the send for e.id. The sender window is closed only when that id is the current one. A
     * 'send failure' messageSent is fired for the id in every case, carrying e.hideAlert along, so
     * onMessageSent stores the failure and, for the current id, onMessageSentAdvance takes the
     * next queued row.
     */
    private static Object stopSending(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object[] params = args;
        if (params.length < 1) {
            params = ScriptRuntime.padArguments(params, 1);
        }
        Object e = params[0];

        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "id", cx, parentScope), ScriptRuntime.name(cx, parentScope, "currentId"))) {
            OptRuntime.callProp0(ScriptRuntime.name(cx, parentScope, "senderWin"), "close", cx, parentScope);
        }

        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "messageSent", ScriptRuntime.newObjectLiteral(new Object[]{ "id", "status", "hideAlert" }, new Object[]{ ScriptRuntime.getObjectProp(e, "id", cx, parentScope), "send failure", ScriptRuntime.getObjectProp(e, "hideAlert", cx, parentScope) }, new int[] { 0, 0, 0 } , cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Handles meltanex.send. The message is marked queued first. In "queue" mode the queue runs from
     * its first queued row, which need not be this message.
     */
    private static Object meltanexSend(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object[] params = args;
        if (params.length < 1) {
            params = ScriptRuntime.padArguments(params, 1);
        }
        Object e = params[0];

        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "messageDB"), "updateMessageStatus", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(e, "id", cx, parentScope), "queued", cx, parentScope);
        // Any mode other than 'queue', a missing one included, sends this id at once through
        // sendMessage. That path skips startSending's isActive check and leaves currentId as it
        // was.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(e, "mode", cx, parentScope), "queue")) {
            OptRuntime.callName(new Object[]{ ScriptRuntime.getObjectProp(e, "id", cx, parentScope) }, "sendMessage", cx, parentScope);
        } else {
            OptRuntime.callName0("startSending", cx, parentScope);
        }
        return Undefined.instance;
    }

    /**
     * Writes progress reported from the sender side into the store. Events without an id are
     * ignored. With no status, the logger field is saved as the row's log; otherwise the status is
     * saved and the logger is not. getObjectPropNoWarn reads fields that may be absent without a
     * strict-mode warning.
     */
    private static Object messageLog(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable parentScope = self.getParentScope();
        Object[] params = args;
        if (params.length < 1) {
            params = ScriptRuntime.padArguments(params, 1);
        }
        Object e = params[0];

        if (!ScriptRuntime.eq(ScriptRuntime.getObjectPropNoWarn(e, "id", cx), ScriptRuntime.name(cx, parentScope, "undefined"))) {
            if (ScriptRuntime.eq(ScriptRuntime.getObjectPropNoWarn(e, "status", cx), ScriptRuntime.name(cx, parentScope, "undefined"))) {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "messageDB"), "updateMessageLog", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(e, "id", cx, parentScope), ScriptRuntime.getObjectProp(e, "logger", cx, parentScope), cx, parentScope);
            } else {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "messageDB"), "updateMessageStatus", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(e, "id", cx, parentScope), ScriptRuntime.getObjectProp(e, "status", cx, parentScope), cx, parentScope);
            }
        }
        return Undefined.instance;
    }

    /**
     * Second messageSent listener; it uses an activation object because its locals are bound by
     * name in it. For an event with an id, it stores e.status, asks for a queue count refresh,
     * passes the event on as messageSendComplete, may play a sound and post an Android
     * notification, and posts a report for the two final statuses. Events without an id do
     * nothing.
     */
    private static Object onMessageSent(meltanex_ui_old_clearQueue self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Scriptable activation = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);
        try {

            if (!ScriptRuntime.eq(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "e"), "id", cx), ScriptRuntime.name(cx, activation, "undefined"))) {
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "messageDB"), "updateMessageStatus", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "id", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), cx, activation);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "tempStatus"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), "replace", cx, activation), ScriptRuntime.lastStoredScriptable(cx), " ", "_", cx, activation), cx, activation, "tempStatus");
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "refreshQueueCount", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, activation), cx, activation);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "messageSendComplete", ScriptRuntime.name(cx, activation, "e"), cx, activation);

                // The sound setting defaults to on: an undefined value becomes true. Even then,
                // the sound plays only for 'send success'.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "playsound1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getBool", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "sound_notification", cx, activation), cx, activation, "playsound1");

                if (ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "playsound1"), ScriptRuntime.name(cx, activation, "undefined"))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "playsound1"), Boolean.TRUE, cx, activation, "playsound1");
                }
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), "send success") && ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "playsound1"))) {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "file"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Filesystem", cx, activation), "getFile", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Filesystem", cx, activation), "resourcesDirectory", cx, activation), "sounds/sound1.mp3", cx, activation), cx, activation, "file");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sound"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Media", cx, activation), "createSound", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "sound" }, new Object[]{ ScriptRuntime.name(cx, activation, "file") }, new int[] { 0 } , cx, activation), cx, activation), cx, activation, "sound");
                    OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "sound"), "play", cx, activation);
                    OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "sound"), "reset", cx, activation);
                }

                // The Android notification setting also defaults to on when it is undefined or
                // null.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "notification"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getBool", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "android_notification", cx, activation), cx, activation, "notification");

                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "warn", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Android notification : ", ScriptRuntime.name(cx, activation, "notification")), cx, activation);
                Object notification;
                if (ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "notification"), ScriptRuntime.name(cx, activation, "undefined")) || (notification = ScriptRuntime.name(cx, activation, "notification")) == null || notification == Undefined.instance) {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "notification"), Boolean.TRUE, cx, activation, "notification");
                }
                if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "notification"))) {
                    // The text stays empty for any status other than the two final ones, so an
                    // intermediate status still posts a notification, but with no text.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "message"), "", cx, activation, "message");
                    if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), "send success")) {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "message"), "Your message was sent successfully.", cx, activation, "message");
                    } else {
                        if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), "send failure")) {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "message"), "Message was not sent", cx, activation, "message");
                        }
                    }
                    // The notification title is the first row's recipients cut to 30 characters,
                    // or "Meltanex" when that field is undefined.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "recipients"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "messageDB"), "getMessageById", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "id", cx, activation), cx, activation), cx, activation, "recipients");

                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "recipients"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "recipients"), OptRuntime.zeroObj, cx, activation), "recipients", cx, activation), cx, activation, "recipients");
                    if (ScriptRuntime.eq(ScriptRuntime.name(cx, activation, "recipients"), ScriptRuntime.name(cx, activation, "undefined"))) {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "recipients"), "Meltanex", cx, activation, "recipients");
                    } else {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "recipients"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "recipients"), "substr", cx, activation), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, THIRTY, cx, activation), cx, activation, "recipients");
                    }

                    // The intent reopens the app's activity. CLEAR_TOP and SINGLE_TOP are joined
                    // with a 32-bit OR after toInt32, in the same way as JavaScript's | operator.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "mainIntent"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "createIntent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "className", "packageName", "flags" }, new Object[]{ "org.appcelerator.titanium.TiActivity", "in.meltanex", OptRuntime.wrapDouble(ScriptRuntime.toInt32(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "FLAG_ACTIVITY_CLEAR_TOP", cx, activation)) | ScriptRuntime.toInt32(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "FLAG_ACTIVITY_SINGLE_TOP", cx, activation))) }, new int[] { 0, 0, 0 } , cx, activation), cx, activation), cx, activation, "mainIntent");

                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "pending"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "createPendingIntent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "activity", "intent", "type", "flags" }, new Object[]{ ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "currentActivity", cx, activation), ScriptRuntime.name(cx, activation, "mainIntent"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "PENDING_INTENT_FOR_ACTIVITY", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "FLAG_UPDATE_CURRENT", cx, activation) }, new int[] { 0, 0, 0, 0 } , cx, activation), cx, activation), cx, activation, "pending");

                    ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "notification2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "createNotification", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{ "icon", "contentTitle", "contentText", "tickerText", "contentIntent", "flags" }, new Object[]{ APP_ICON, ScriptRuntime.name(cx, activation, "recipients"), ScriptRuntime.name(cx, activation, "message"), ScriptRuntime.name(cx, activation, "message"), ScriptRuntime.name(cx, activation, "pending"), OptRuntime.wrapDouble(ScriptRuntime.toInt32(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Android", cx, activation), "DEFAULT_LIGHTS", cx, activation)) | ScriptRuntime.toInt32(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Android", cx, activation), "FLAG_AUTO_CANCEL", cx, activation))) }, new int[] { 0, 0, 0, 0, 0, 0 } , cx, activation), cx, activation), cx, activation, "notification2");

                    // cancelAll clears earlier notifications before notify posts this one under id
                    // 13.
                    OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "NotificationManager", cx, activation), "cancelAll", cx, activation);
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Titanium"), "Android", cx, activation), "NotificationManager", cx, activation), "notify", cx, activation), ScriptRuntime.lastStoredScriptable(cx), NOTIFICATION_ID, ScriptRuntime.name(cx, activation, "notification2"), cx, activation);
                }
                // report the final send status to the server
                if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), "send failure") || ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), "send success")) {
                    try {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "meltanexVersion"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "meltanexVersion", cx, activation), cx, activation, "meltanexVersion");
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "url"), ScriptRuntime.add("https://reports.example/report/?meltanex=", ScriptRuntime.name(cx, activation, "meltanexVersion")), cx, activation, "url");

                        // A replace with a string pattern changes only the first space, so 'send
                        // failure' becomes 'send_failure' and 'send success' becomes
                        // 'send_success'.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "status"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "status", cx, activation), "replace", cx, activation), ScriptRuntime.lastStoredScriptable(cx), " ", "_", cx, activation), cx, activation, "status");

                        // The body holds the app version, the stored uid, the event's alertMessage
                        // only when it is present, the status with its underscore, payload as
                        // other, and logger.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "serialized"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, activation), cx, activation, "serialized");
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "serialized"), "meltanexVersion", ScriptRuntime.name(cx, activation, "meltanexVersion"), cx);
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "serialized"), "uid", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "meltanexUID", cx, activation), cx);

                        if (!ScriptRuntime.eq(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx, activation, "e"), "alertMessage", cx), ScriptRuntime.name(cx, activation, "undefined"))) {
                            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "serialized"), "message", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "alertMessage", cx, activation), cx);
                        }
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "serialized"), "status", ScriptRuntime.name(cx, activation, "status"), cx);
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "serialized"), "other", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "payload", cx, activation), cx);
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "serialized"), "logger", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "e"), "logger", cx, activation), cx);

                        ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Network", cx, activation), "createHTTPClient", cx, activation), cx, activation, "xhr");

                        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "xhr"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "POST", ScriptRuntime.name(cx, activation, "url"), cx, activation);
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "xhr"), "send", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "serialized"), cx, activation);
                    } catch (JavaScriptException | EvaluatorException | EcmaError e) {
                        // Errors thrown while the report is built or started are caught here. The
                        // error is bound as err in a catch scope, so the log line can print it;
                        // leaveWith then drops that scope.
                        Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", cx, activation), cx, activation);
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, catchScope, "Ti"), "API", cx, catchScope), "info", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("couldnt send report to server : ", ScriptRuntime.name(cx, catchScope, "err")), cx, catchScope);
                        ScriptRuntime.leaveWith(catchScope);
                    }
                }
            }
            return Undefined.instance;
        } finally {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Constructor for the script body (id 0), used by main. runScript then builds the function
     * instances with the other constructor.
     */
    public meltanex_ui_old_clearQueue() {
        functionId = 0;
    }

    /**
     * Builds the nested function for the given id and sets its parent scope and prototype through
     * initScriptFunction. Ids 2 to 12 each have their own setup; every other id, 1 included, gets
     * numberFormatter's setup, which compiles the shared patterns and wraps three of them.
     */
    public meltanex_ui_old_clearQueue(Scriptable scope, Context cx, int id) {
        functionId = id;
        switch (id) {
          case 2:
            initGetContacts(cx, scope);
            break;

          case 3:
            initGetMessage(cx, scope);
            break;

          case 4:
            initSendMessage(cx, scope);
            break;

          case 5:
            initStartSendingMessage(cx, scope);
            break;

          case 6:
            initGotoNext(cx, scope);
            break;

          case 7:
            initOnMessageSentAdvance(cx, scope);
            break;

          case 8:
            initStartSending(cx, scope);
            break;

          case 9:
            initStopSending(cx, scope);
            break;

          case 10:
            initMeltanexSend(cx, scope);
            break;

          case 11:
            initMessageLog(cx, scope);
            break;

          case 12:
            initOnMessageSent(cx, scope);
            break;

          default:
            initNumberFormatter(cx, scope);
            break;
        }
    }

    private final void initNumberFormatter(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
        Object[] wrapped = new Object[3];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        // The static pattern fields are empty until compileRegexps has run, so it comes before
        // wrapping. The three wrapped objects belong to this scope, and their order sets the
        // indexes numberFormatter uses.
        compileRegexps(proxy, cx);
        wrapped[0] = proxy.wrapRegExp(cx, scope, zeroZeroPrefix);
        wrapped[1] = proxy.wrapRegExp(cx, scope, plusPrefix);
        wrapped[2] = proxy.wrapRegExp(cx, scope, plusOrZeroPrefix);
        regexps = wrapped;
    }

    private final void initMeltanexSend(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initMessageLog(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOnMessageSent(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGetContacts(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
        Object[] wrapped = new Object[1];
        RegExpProxy proxy = ScriptRuntime.checkRegExpProxy(cx);
        // Same order as for numberFormatter: compile once, then wrap. Here slot 0 holds the global
        // non-digit pattern, not the leading-00 one.
        compileRegexps(proxy, cx);
        wrapped[0] = proxy.wrapRegExp(cx, scope, nonDigitPlus);
        regexps = wrapped;
    }

    private final void initGetMessage(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initSendMessage(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initStartSendingMessage(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initGotoNext(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initOnMessageSentAdvance(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initStartSending(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    private final void initStopSending(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Compiles the four shared patterns once per class load. Only the non-digit pattern has the g
     * flag, so it replaces every match; the three anchored ones act at the start only. Example:
     * ^[+0]{1,2} takes at most two characters, so '000' becomes '0'.
     */
    private synchronized static void compileRegexps(RegExpProxy proxy, Context cx) {
        if (!regexpsReady) {
            zeroZeroPrefix = proxy.compileRegExp(cx, "^[0]{2}", "");
            plusPrefix = proxy.compileRegExp(cx, "^[+]", "");
            plusOrZeroPrefix = proxy.compileRegExp(cx, "^[+0]{1,2}", "");
            nonDigitPlus = proxy.compileRegExp(cx, "[^0123456789+]", "g");
            regexpsReady = true;
        }
    }

    public static void main(String[] args) {
        // Runs the script body through Titanium's script runner, using a new id-0 instance.
        TiScriptRunner.main(new meltanex_ui_old_clearQueue(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result;
        if (!ScriptRuntime.hasTopCall(cx)) {
            result = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        } else {
            switch (functionId) {
              case 1:
                result = numberFormatter(this, cx, scope, thisObj, args);
                break;

              case 2:
                result = getContacts(this, cx, scope, thisObj, args);
                break;

              case 3:
                result = getMessage(this, cx, scope, thisObj, args);
                break;

              case 4:
                result = sendMessage(this, cx, scope, thisObj, args);
                break;

              case 5:
                result = startSendingMessage(this, cx, scope, thisObj, args);
                break;

              case 6:
                result = gotoNext(this, cx, scope, thisObj, args);
                break;

              case 7:
                result = onMessageSentAdvance(this, cx, scope, thisObj, args);
                break;

              case 8:
                result = startSending(this, cx, scope, thisObj, args);
                break;

              case 9:
                result = stopSending(this, cx, scope, thisObj, args);
                break;

              case 10:
                result = meltanexSend(this, cx, scope, thisObj, args);
                break;

              case 11:
                result = messageLog(this, cx, scope, thisObj, args);
                break;

              case 12:
                result = onMessageSent(this, cx, scope, thisObj, args);
                break;

              default:
                result = runScript(this, cx, scope, thisObj, args);
                break;
            }
        }
        return result;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope) {
        // Runs the script body with the scope as both scope and this, and with no arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName() {
        // Reports a name only for the four functions declared as statements. The others were
        // assigned to variables or passed straight to addEventListener and report an empty string,
        // and so does the script body.
        String functionName = "";
        switch (functionId) {
          case 1:
            functionName = "numberFormatter";
            break;

          case 2:
            functionName = "";
            break;

          case 3:
            functionName = "getMessage";
            break;

          case 4:
            functionName = "sendMessage";
            break;

          case 5:
            functionName = "";
            break;

          case 6:
            functionName = "";
            break;

          case 7:
            functionName = "";
            break;

          case 8:
            functionName = "startSending";
            break;

          case 9:
            functionName = "";
            break;

          case 10:
            functionName = "";
            break;

          case 11:
            functionName = "";
            break;

          case 12:
            functionName = "";
            break;
        }
        return functionName;
    }

    @Override
    public int getLanguageVersion() {
        // 0 selects the runtime's default language version.
        return 0;
    }

    @Override
    public int getParamAndVarCount() {
        // Count of parameters plus locals for each function, matching the names that
        // getParamOrVarName lists: 3 for numberFormatter (n, format, out), 9 for getContacts, 16
        // for onMessageSent and 10 for the script body's top-level names. Ids with a single name
        // keep the starting value 1, and ids 5 and 8 have none.
        int count = 1;
        switch (functionId) {
          case 1:
            count = 3;
            break;

          case 2:
            count = 9;
            break;

          case 3:
          case 6:
          case 7:
          case 9:
          case 10:
          case 11:
            break;

          case 4:
            count = 6;
            break;

          case 5:
            count = 0;
            break;

          case 8:
            count = 0;
            break;

          case 12:
            count = 16;
            break;

          default:
            count = 10;
            break;
        }
        return count;
    }

    @Override
    public int getParamCount() {
        // Declared parameter counts. Ids 3, 5, 6 and 8, and the script body, take none; for id 6,
        // m is a local, not a parameter.
        int count = 0;
        switch (functionId) {
          case 1:
            count = 2;
            break;

          case 2:
            count = 2;
            break;

          case 4:
            count = 1;
            break;

          case 7:
            count = 1;
            break;

          case 9:
            count = 1;
            break;

          case 10:
            count = 1;
            break;

          case 11:
            count = 1;
            break;

          case 12:
            count = 1;
            break;
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        // No parameter or local is marked constant: each branch leaves the starting false.
        boolean isConst = false;
        switch (functionId) {
          case 1:
            switch (index) {
            }
            break;

          case 2:
            switch (index) {
            }
            break;

          case 4:
            switch (index) {
            }
            break;

          case 12:
            switch (index) {
            }
            break;

          default:
            switch (index) {
            }
            break;
        }
        return isConst;
    }

    @Override
    public String getParamOrVarName(int index) {
        // Index 0 falls to each inner default, so the name under default is the first one. Ids 5
        // and 8 have no names and return null, while ids 3, 6, 7 and 9 to 11 return their one name
        // for any index.
        String name = null;
        switch (functionId) {
          case 1:
            switch (index) {
              default:
                name = "n";
                break;

              case 1:
                name = "format";
                break;

              case 2:
                name = "out";
                break;
            }
            break;

          case 2:
            switch (index) {
              default:
                name = "c";
                break;

              case 1:
                name = "format";
                break;

              case 2:
                name = "out";
                break;

              case 3:
                name = "comma";
                break;

              case 4:
                name = "contactsArray";
                break;

              case 5:
                name = "i";
                break;

              case 6:
                name = "contactString";
                break;

              case 7:
                name = "bracket1";
                break;

              case 8:
                name = "bracket2";
                break;
            }
            break;

          case 3:
            name = "allMessages";
            break;

          case 4:
            switch (index) {
              default:
                name = "id";
                break;

              case 1:
                name = "obj";
                break;

              case 2:
                name = "defaultAcc";
                break;

              case 3:
                name = "defaultAccountActual";
                break;

              case 4:
                name = "defaultAccount";
                break;

              case 5:
                name = "gateway";
                break;
            }
            break;

          case 5:
          case 8:
            break;

          case 6:
            name = "m";
            break;

          case 7:
            name = "e";
            break;

          case 9:
            name = "e";
            break;

          case 10:
            name = "e";
            break;

          case 11:
            name = "e";
            break;

          case 12:
            switch (index) {
              default:
                name = "e";
                break;

              case 1:
                name = "tempStatus";
                break;

              case 2:
                name = "playsound1";
                break;

              case 3:
                name = "file";
                break;

              case 4:
                name = "sound";
                break;

              case 5:
                name = "notification";
                break;

              case 6:
                name = "message";
                break;

              case 7:
                name = "recipients";
                break;

              case 8:
                name = "mainIntent";
                break;

              case 9:
                name = "pending";
                break;

              case 10:
                name = "notification2";
                break;

              case 11:
                name = "meltanexVersion";
                break;

              case 12:
                name = "url";
                break;

              case 13:
                name = "status";
                break;

              case 14:
                name = "serialized";
                break;

              case 15:
                name = "xhr";
                break;
            }
            break;

          default:
            switch (index) {
              default:
                name = "accounts";
                break;

              case 1:
                name = "messageDB";
                break;

              case 2:
                name = "numberFormatter";
                break;

              case 3:
                name = "getContacts";
                break;

              case 4:
                name = "getMessage";
                break;

              case 5:
                name = "senderWin";
                break;

              case 6:
                name = "sendMessage";
                break;

              case 7:
                name = "currentId";
                break;

              case 8:
                name = "gotoNext";
                break;

              case 9:
                name = "startSending";
                break;
            }
            break;
        }
        return name;
    }
}
