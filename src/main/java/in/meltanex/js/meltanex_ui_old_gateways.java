/*
 * Builds a gateway list screen. On start it binds the current window and its accounts object,
 * fills a table from accounts.getAllGateways(), and checks a stored minute count to decide whether
 * to fetch a fresh list over HTTP. One class stands for the top-level script and for every nested
 * function, and the int id chosen at construction decides which static body call runs. A fetch
 * runs updateGateways, whose onload handler passes the parsed JSON to accounts.updateGateways and
 * fires a gatewaysUpdated app event; that event reruns refreshList to rebuild the rows. Handlers
 * reach shared values such as win, accounts, table, toolActInd and xhr by name through their
 * parent scope, not through Java fields.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is either the runnable top-level script (id 0) or one callable function object.
 * The ids are: 1 updateGateways, 2 the HTTP onload handler, 3 the success dialog's click handler,
 * 4 the HTTP onerror handler, 5 refreshList, 6 the table row click handler, and 7 the
 * gatewaySelected listener.
 */
public class meltanex_ui_old_gateways
    extends NativeFunction
    implements Script
{

    /**
     * These numeric constants are shared by every id and set once in the static initializer, then
     * handed to the script runtime as boxed Integers. millisPerSecond and secondsPerMinute turn
     * Date.getTime() milliseconds into whole-epoch minutes.
     */
    private static Integer millisPerSecond;
    private static Integer secondsPerMinute;
    /**
     * Used for more than one purpose. It is the refresh threshold in minutes, and the same value 5
     * is also the left offset of the name and description labels and the top of the rating label
     * in refreshList.
     */
    private static Integer updateIntervalMinutes;
    private static Integer toolbarFontSize;
    /**
     * Passed as the HTTP client's timeout option; 10000 ms is 10 seconds.
     */
    private static Integer requestTimeoutMillis;
    private static Integer nameFontSize;
    private static Integer nameLabelHeight;
    private static Integer smallFontSize;
    private static Integer descriptionTop;
    /**
     * Used as the description label's height, the author label's height and the rating label's
     * font size.
     */
    private static Integer descriptionHeight;
    private static Integer ratingWidth;
    private static Integer ratingHeight;
    /**
     * Every nested function points at the top-level script instance here. That includes functions
     * created inside other nested functions, which copy their creator's enclosing field.
     */
    private meltanex_ui_old_gateways enclosing;
    private Object regExps[];
    /**
     * Selects both the body that call runs and the answers the metadata getters give. It is set
     * only by the constructors and never changes afterwards; 0 is the top-level script.
     */
    private int id;

    /**
     * Top-level body (id 0). The order matters. refreshList is declared first so it can be looked
     * up by name at the end. The table exists and is added to win before the final refreshList
     * call fills it. The gatewaysUpdated listener is registered before refreshList runs. Returns
     * whatever the first refreshList call returns, which is undefined.
     */
    private static Object runScript(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        // Declares the top-level variables, the eight names getParamOrVarName gives for id 0, in
        // topCallScope before any of them is assigned.
        ScriptRuntime.initScript(self, thisObj, topCallCx, topCallScope, false);
        // Its parent scope is topCallScope, so refreshList's name lookups (accounts, table,
        // Titanium) resolve to the bindings made in this method.
        meltanex_ui_old_gateways refreshListFn = new meltanex_ui_old_gateways(topCallScope, topCallCx, 5);
        refreshListFn.enclosing = self;
        // Type 1 declares refreshListFn as a function statement, so it is bound in scope under
        // getFunctionName's answer for id 5, "refreshList". The name lookups at the end of this
        // method rely on that binding.
        OptRuntime.initFunction(refreshListFn, 1, topCallScope, topCallCx);
        // win is the window this script runs in. The window's opener must have set an accounts
        // property on it, because every gateway read and write below goes through accounts.
        ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, topCallScope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Titanium"), "UI", topCallCx, topCallScope), "currentWindow", topCallCx, topCallScope), topCallCx, topCallScope, "win");
        ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, topCallScope, "accounts"), ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "win"), "accounts", topCallCx, topCallScope), topCallCx, topCallScope, "accounts");
        Scriptable updateGatewaysBinding = ScriptRuntime.bind(topCallCx, topCallScope, "updateGateways");
        // Unlike refreshList, this function value is only assigned, not declared by initFunction.
        // The name updateGateways therefore holds the function only after this line runs, which is
        // early enough for the calls further down.
        meltanex_ui_old_gateways updateFn = new meltanex_ui_old_gateways(topCallScope, topCallCx, 1);
        updateFn.enclosing = self;
        ScriptRuntime.setName(updateGatewaysBinding, updateFn, topCallCx, topCallScope, "updateGateways");
        // This top-level g is not what the table shows. refreshList fetches its own list on each
        // call.
        ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, topCallScope, "g"), OptRuntime.callProp0(ScriptRuntime.name(topCallCx, topCallScope, "accounts"), "getAllGateways", topCallCx, topCallScope), topCallCx, topCallScope, "g");
        // Starts as an empty table. Rows only appear when refreshList calls setData.
        ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, topCallScope, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Titanium"), "UI", topCallCx, topCallScope), "createTableView", topCallCx, topCallScope), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], topCallCx, topCallScope), topCallCx, topCallScope), topCallCx, topCallScope, "table");
        Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, topCallScope, "table"), "addEventListener", topCallCx, topCallScope);
        // getPropFunctionAndThis returns the function and leaves its receiver in the context.
        // lastStoredScriptable must be read right away, before another property lookup replaces
        // that stored receiver.
        Scriptable tableThis = ScriptRuntime.lastStoredScriptable(topCallCx);
        meltanex_ui_old_gateways rowClickFn = new meltanex_ui_old_gateways(topCallScope, topCallCx, 6);
        rowClickFn.enclosing = self;
        // The row click handler (id 6) reads e.rowData.gatewayId, which refreshList sets on each
        // row it builds.
        OptRuntime.call2(tableAddListener, tableThis, "click", rowClickFn, topCallCx, topCallScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, topCallScope, "win"), "add", topCallCx, topCallScope), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.name(topCallCx, topCallScope, "table"), topCallCx, topCallScope);
        Callable appAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Titanium"), "App", topCallCx, topCallScope), "addEventListener", topCallCx, topCallScope);
        Scriptable appThis = ScriptRuntime.lastStoredScriptable(topCallCx);
        // The listener is app-wide. Any gatewaySelected event whose id is neither null nor
        // undefined closes this window.
        meltanex_ui_old_gateways gatewaySelectedFn = new meltanex_ui_old_gateways(topCallScope, topCallCx, 7);
        gatewaySelectedFn.enclosing = self;
        OptRuntime.call2(appAddListener, appThis, "gatewaySelected", gatewaySelectedFn, topCallCx, topCallScope);
        // Captured once at script start. Every timestamp computed below uses this same instant.
        ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, topCallScope, "date"), ScriptRuntime.newObject(ScriptRuntime.name(topCallCx, topCallScope, "Date"), topCallCx, topCallScope, ScriptRuntime.emptyArgs), topCallCx, topCallScope, "date");
        // The stored value is the minute count written by an earlier run, or 0 after a failed
        // fetch. ScriptRuntime.eq is loose equality, so both null and undefined take the first
        // branch.
        ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, topCallScope, "lastUpdateTime"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Ti"), "App", topCallCx, topCallScope), "Properties", topCallCx, topCallScope), "getInt", topCallCx, topCallScope), ScriptRuntime.lastStoredScriptable(topCallCx), "lastGatewayUpdateTime", topCallCx, topCallScope), topCallCx, topCallScope, "lastUpdateTime");
        if(ScriptRuntime.eq(ScriptRuntime.name(topCallCx, topCallScope, "lastUpdateTime"), ScriptRuntime.name(topCallCx, topCallScope, "undefined")))
        {
            // First run with no stored time: fetch immediately, passing win as updateGateways'
            // only parameter.
            OptRuntime.callName(new Object[] {
                ScriptRuntime.name(topCallCx, topCallScope, "win")
            }, "updateGateways", topCallCx, topCallScope);
            // Stores the current time in minutes, for example 1,800,000,000,000 ms / 1000 / 60 =
            // 30,000,000. It is written as soon as the request is started; the failure paths in
            // the handlers later overwrite it with 0.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Ti"), "App", topCallCx, topCallScope), "Properties", topCallCx, topCallScope), "setInt", topCallCx, topCallScope), ScriptRuntime.lastStoredScriptable(topCallCx), "lastGatewayUpdateTime", OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(topCallCx, topCallScope, "date"), "getTime", topCallCx, topCallScope)) / ScriptRuntime.toNumber(millisPerSecond) / ScriptRuntime.toNumber(secondsPerMinute)), topCallCx, topCallScope);
        } else
        {
            // Minutes since the last stored update. For example, a stored 30,000,000 and a current
            // 30,000,004 give a diff of 4.
            ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, topCallScope, "diff"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(topCallCx, topCallScope, "date"), "getTime", topCallCx, topCallScope)) / ScriptRuntime.toNumber(millisPerSecond) / ScriptRuntime.toNumber(secondsPerMinute)) - ScriptRuntime.toNumber(ScriptRuntime.name(topCallCx, topCallScope, "lastUpdateTime"))), topCallCx, topCallScope, "diff");
            // Logs the stored minute count and the computed difference in one line. The three
            // string additions run left to right.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Ti"), "API", topCallCx, topCallScope), "info", topCallCx, topCallScope), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("difference in current and last gateway update", ScriptRuntime.name(topCallCx, topCallScope, "lastUpdateTime")), " (mins) : "), ScriptRuntime.name(topCallCx, topCallScope, "diff"), topCallCx), topCallCx, topCallScope);
            Object diff = ScriptRuntime.name(topCallCx, topCallScope, "diff");
            // cmp_LT(5, diff) is true only when diff is greater than 5, so 4 or 5 skips the fetch
            // and 6 refreshes. A stored 0 makes diff about the whole epoch minute count, so a run
            // after a failure always refreshes.
            if(ScriptRuntime.cmp_LT(updateIntervalMinutes, diff))
            {
                OptRuntime.callName(new Object[] {
                    ScriptRuntime.name(topCallCx, topCallScope, "win")
                }, "updateGateways", topCallCx, topCallScope);
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Ti"), "App", topCallCx, topCallScope), "Properties", topCallCx, topCallScope), "setInt", topCallCx, topCallScope), ScriptRuntime.lastStoredScriptable(topCallCx), "lastGatewayUpdateTime", OptRuntime.wrapDouble(ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(topCallCx, topCallScope, "date"), "getTime", topCallCx, topCallScope)) / ScriptRuntime.toNumber(millisPerSecond) / ScriptRuntime.toNumber(secondsPerMinute)), topCallCx, topCallScope);
            }
        }
        // refreshList is looked up by name, so this relies on the binding made by initFunction at
        // the top. Any later gatewaysUpdated event rebuilds the rows.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, topCallScope, "Ti"), "App", topCallCx, topCallScope), "addEventListener", topCallCx, topCallScope), ScriptRuntime.lastStoredScriptable(topCallCx), "gatewaysUpdated", ScriptRuntime.name(topCallCx, topCallScope, "refreshList"), topCallCx, topCallScope);
        // Shows the gateways already held by accounts right away, without waiting for any fetch
        // that was just started.
        return OptRuntime.callName0("refreshList", topCallCx, topCallScope);
    }

    /**
     * updateGateways (id 1). Its activation scope holds the parameter win and the variables
     * toolActInd and xhr. The onload and onerror handlers created here take this activation as
     * their parent scope, so each call's handlers see that call's own indicator and request.
     */
    private static Object updateGateways(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        // Binds args to the declared parameter in a fresh activation. The enter and exit calls are
        // paired through finally, so the context's activation stack is restored even when a
        // Titanium call throws.
        Scriptable __actScope_script = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(topCallCx, __actScope_script);
        try
        {
            ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "toolActInd"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Titanium"), "UI", topCallCx, __actScope_script), "createActivityIndicator", topCallCx, __actScope_script), topCallCx, __actScope_script, "toolActInd");
            // Reads the PLAIN style constant from Titanium.UI.iPhone.ActivityIndicatorStyle and
            // stores it on the indicator before it is shown.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "toolActInd"), "style", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Titanium"), "UI", topCallCx, __actScope_script), "iPhone", topCallCx, __actScope_script), "ActivityIndicatorStyle", topCallCx, __actScope_script), "PLAIN", topCallCx, __actScope_script), topCallCx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "toolActInd"), "font", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontFamily", "fontSize", "fontWeight"
            }, new Object[] {
                "Helvetica Neue", toolbarFontSize, "bold"
            }, new int[] {
                0, 0, 0
            }, topCallCx, __actScope_script), topCallCx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "toolActInd"), "color", "white", topCallCx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "toolActInd"), "message", "Updating...", topCallCx);
            // Shown before the request starts. Both the onload and onerror handlers hide it again.
            OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __actScope_script, "toolActInd"), "show", topCallCx, __actScope_script);
            // The object literal's keys and values are paired by position. The int array marks
            // each one as a plain property, not a getter or setter.
            ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "xhr"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Titanium"), "Network", topCallCx, __actScope_script), "createHTTPClient", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                "timeout"
            }, new Object[] {
                requestTimeoutMillis
            }, new int[] {
                0
            }, topCallCx, __actScope_script), topCallCx, __actScope_script), topCallCx, __actScope_script, "xhr");
            Object onloadTarget = ScriptRuntime.name(topCallCx, __actScope_script, "xhr");
            meltanex_ui_old_gateways onloadFn = new meltanex_ui_old_gateways(__actScope_script, topCallCx, 2);
            // Copies the creator's enclosing field so the handler still points at the top-level script,
            // not at updateGateways.
            onloadFn.enclosing = self.enclosing;
            // Both handlers are set before open and send, so the request already has its callbacks
            // when it starts.
            ScriptRuntime.setObjectProp(onloadTarget, "onload", onloadFn, topCallCx);
            Object onerrorTarget = ScriptRuntime.name(topCallCx, __actScope_script, "xhr");
            meltanex_ui_old_gateways onerrorFn = new meltanex_ui_old_gateways(__actScope_script, topCallCx, 4);
            onerrorFn.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(onerrorTarget, "onerror", onerrorFn, topCallCx);
            // This is plain string concatenation, so the stored meltanexUrl must end with a slash: a
            // base ending in "/api/" yields ".../api/gateway/list".
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, __actScope_script, "xhr"), "open", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), "GET", ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Ti"), "App", topCallCx, __actScope_script), "Properties", topCallCx, __actScope_script), "getString", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), "meltanexUrl", topCallCx, __actScope_script), "gateway/list"), topCallCx, __actScope_script);
            // Returns undefined right after sending. The outcome reaches the screen only through
            // onload (id 2) or onerror (id 4).
            OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __actScope_script, "xhr"), "send", topCallCx, __actScope_script);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(topCallCx);
        }
    }

    /**
     * onGatewayResponse (id 2), installed as xhr.onload. Its own activation holds gatewayResponse,
     * out, msg, successMsg and errorMsg. That activation's parent is the updateGateways
     * activation, so toolActInd and xhr resolve to the request that fired this handler. It ends
     * either with a success dialog or an error dialog, never both.
     */
    private static Object onGatewayResponse(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        Scriptable __actScope_script = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(topCallCx, __actScope_script);
        try
        {
            OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __actScope_script, "toolActInd"), "hide", topCallCx, __actScope_script);
            // Logs the raw response before parsing, so the received payload can be seen even when
            // parsing fails.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Ti"), "API", topCallCx, __actScope_script), "info", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "xhr"), "responseData", topCallCx, __actScope_script), topCallCx, __actScope_script);
            try
            {
                // If parsing fails, the assignment never happens and gatewayResponse keeps its
                // initial undefined, which routes control to the error dialog below.
                ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "gatewayResponse"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, __actScope_script, "JSON"), "parse", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "xhr"), "responseText", topCallCx, __actScope_script), topCallCx, __actScope_script), topCallCx, __actScope_script, "gatewayResponse");
            }
            catch(JavaScriptException | EvaluatorException | EcmaError e)
            {
                // newCatchScope binds the caught exception as err in a new scope, and enterWith
                // makes that scope current. leaveWith then returns the enclosing activation, which
                // is assigned back so that later lookups use the normal scope again.
                Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "err", topCallCx, __actScope_script), topCallCx, __actScope_script);
                OptRuntime.callName(new Object[] {
                    "Update error : Server sent an invalid response."
                }, "alert", topCallCx, catchScope);
                __actScope_script = ScriptRuntime.leaveWith(catchScope);
            }
            // Loose inequality against undefined, so a JSON null result is also rejected here.
            if(!ScriptRuntime.eq(ScriptRuntime.name(topCallCx, __actScope_script, "gatewayResponse"), ScriptRuntime.name(topCallCx, __actScope_script, "undefined")))
            {
                Object responseLength = ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "gatewayResponse"), "length", topCallCx, __actScope_script);
                // cmp_LE(1, length) needs at least one element. An empty array (length 0) fails
                // this test. So does a non-array object whose length is undefined, because
                // comparing with NaN is false. Both fall through to the error dialog.
                if(ScriptRuntime.cmp_LE(OptRuntime.oneObj, responseLength))
                {
                    // accounts.updateGateways receives the parsed array. Its result is logged,
                    // sent with the event, and read for its inserted property.
                    ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "out"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, __actScope_script, "accounts"), "updateGateways", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.name(topCallCx, __actScope_script, "gatewayResponse"), topCallCx, __actScope_script), topCallCx, __actScope_script, "out");
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Ti"), "API", topCallCx, __actScope_script), "info", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.name(topCallCx, __actScope_script, "out"), topCallCx, __actScope_script);
                    ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "msg"), "", topCallCx, __actScope_script, "msg");
                    // Fired before the dialog is built. The listener registered in runScript
                    // reruns refreshList, so the table is rebuilt from accounts while the dialog
                    // opens.
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Ti"), "App", topCallCx, __actScope_script), "fireEvent", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), "gatewaysUpdated", ScriptRuntime.name(topCallCx, __actScope_script, "out"), topCallCx, __actScope_script);
                    // String() turns the inserted count into text. For example, an inserted value
                    // of 3 gives the message "The update was performed successfully. 3 gateways
                    // have been added."
                    ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "msg"), ScriptRuntime.add(OptRuntime.callName(new Object[] {
                        ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "out"), "inserted", topCallCx, __actScope_script)
                    }, "String", topCallCx, __actScope_script), " gateways have been added."), topCallCx, __actScope_script, "msg");
                    // cancel 0 points at the only button, OK, at index 0.
                    ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "successMsg"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Titanium"), "UI", topCallCx, __actScope_script), "createAlertDialog", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                        "title", "message", "buttons", "cancel"
                    }, new Object[] {
                        "Update success", ScriptRuntime.add("The update was performed successfully. ", ScriptRuntime.name(topCallCx, __actScope_script, "msg")), OptRuntime.newArrayLiteral(new Object[] {
                            "OK"
                        }, null, 0, topCallCx, __actScope_script), OptRuntime.zeroObj
                    }, new int[] {
                        0, 0, 0, 0
                    }, topCallCx, __actScope_script), topCallCx, __actScope_script), topCallCx, __actScope_script, "successMsg");
                    Callable successAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, __actScope_script, "successMsg"), "addEventListener", topCallCx, __actScope_script);
                    Scriptable successThis = ScriptRuntime.lastStoredScriptable(topCallCx);
                    // Its parent is this activation. closeWindow's lookup of win walks up to the
                    // updateGateways activation and finds the window that runScript passed in.
                    meltanex_ui_old_gateways successClickFn = new meltanex_ui_old_gateways(__actScope_script, topCallCx, 3);
                    successClickFn.enclosing = self.enclosing;
                    OptRuntime.call2(successAddListener, successThis, "click", successClickFn, topCallCx, __actScope_script);
                    OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __actScope_script, "successMsg"), "show", topCallCx, __actScope_script);
                    // Returning here skips the shared error path below.
                    return Undefined.instance;
                }
            }
            // Reached when parsing failed, when the result is null or undefined, or when it has
            // fewer than one element. After a parse failure, the user sees the invalid-response
            // alert first and then this dialog.
            OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __actScope_script, "toolActInd"), "hide", topCallCx, __actScope_script);
            ScriptRuntime.setName(ScriptRuntime.bind(topCallCx, __actScope_script, "errorMsg"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Titanium"), "UI", topCallCx, __actScope_script), "createAlertDialog", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "message", "buttons", "cancel"
            }, new Object[] {
                "Update error", "The response from the server is corrupted. Please try again later", OptRuntime.newArrayLiteral(new Object[] {
                    "OK"
                }, null, 0, topCallCx, __actScope_script), OptRuntime.zeroObj
            }, new int[] {
                0, 0, 0, 0
            }, topCallCx, __actScope_script), topCallCx, __actScope_script), topCallCx, __actScope_script, "errorMsg");
            OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __actScope_script, "errorMsg"), "show", topCallCx, __actScope_script);
            // Resets the stored time to 0, so the next run's diff is huge and a fetch is forced.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __actScope_script, "Ti"), "App", topCallCx, __actScope_script), "Properties", topCallCx, __actScope_script), "setInt", topCallCx, __actScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), "lastGatewayUpdateTime", OptRuntime.zeroObj, topCallCx, __actScope_script);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(topCallCx);
        }
    }

    /**
     * closeWindow (id 3), the click handler on the success dialog. It has no activation of its own
     * and resolves win through its parent scope chain to the window passed to updateGateways.
     */
    private static Object closeWindow(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        Scriptable __parentScope_script = self.getParentScope();
        OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __parentScope_script, "win"), "close", topCallCx, __parentScope_script);
        return Undefined.instance;
    }

    /**
     * onGatewayError (id 4), installed as xhr.onerror. It creates no activation: the event
     * argument lives in a Java local. toolActInd and xhr resolve through the updateGateways
     * activation to the failed request.
     */
    private static Object onGatewayError(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        Scriptable __parentScope_script = self.getParentScope();
        // Pads a missing event argument so e is undefined rather than raising an index
        // error.
        Object actualArgs[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object e = actualArgs[0];
        OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __parentScope_script, "toolActInd"), "hide", topCallCx, __parentScope_script);
        // These four log lines record the failed request's status, location, connected flag and
        // readyState, and then the event object itself.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Ti"), "API", topCallCx, __parentScope_script), "info", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.add("Status : ", ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "xhr"), "status", topCallCx, __parentScope_script)), topCallCx, __parentScope_script);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Ti"), "API", topCallCx, __parentScope_script), "info", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.add("Location : ", ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "xhr"), "location", topCallCx, __parentScope_script)), topCallCx, __parentScope_script);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Ti"), "API", topCallCx, __parentScope_script), "info", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.add("Connected : ", ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "xhr"), "connected", topCallCx, __parentScope_script)), topCallCx, __parentScope_script);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Ti"), "API", topCallCx, __parentScope_script), "info", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.add("Ready state : ", ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "xhr"), "readyState", topCallCx, __parentScope_script)), topCallCx, __parentScope_script);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "API", topCallCx, __parentScope_script), "info", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), e, topCallCx, __parentScope_script);
        // The alert dialog is created and shown in a single expression and is not kept in a
        // variable.
        OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "createAlertDialog", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
            "title", "message", "buttons", "cancel"
        }, new Object[] {
            "Network error", "Could not reach http://sms-gateway.example . Please check your internet connection.", OptRuntime.newArrayLiteral(new Object[] {
                "OK"
            }, null, 0, topCallCx, __parentScope_script), OptRuntime.zeroObj
        }, new int[] {
            0, 0, 0, 0
        }, topCallCx, __parentScope_script), topCallCx, __parentScope_script), "show", topCallCx, __parentScope_script);
        // As on the response error path, a stored 0 makes the next run refresh.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Ti"), "App", topCallCx, __parentScope_script), "Properties", topCallCx, __parentScope_script), "setInt", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), "lastGatewayUpdateTime", OptRuntime.zeroObj, topCallCx, __parentScope_script);
        return Undefined.instance;
    }

    /**
     * refreshList (id 5) rebuilds every row from a fresh accounts.getAllGateways() on each call.
     * Any argument, such as the gatewaysUpdated event payload, is ignored. It creates no
     * activation; its locals are Java variables, and accounts, table and Titanium are looked up in
     * the top-level scope.
     */
    private static Object refreshList(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        Scriptable __parentScope_script = self.getParentScope();
        Object tableData = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, topCallCx, __parentScope_script);
        Object g = OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __parentScope_script, "accounts"), "getAllGateways", topCallCx, __parentScope_script);
        // i is a boxed number starting at 0. Together with the continue and break below, the loop
        // acts like for (i = 0; i < g.length; i++), and g.length is read again on every pass.
        Object i = OptRuntime.zeroObj;
        do
        {
            if(ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(g, "length", topCallCx, __parentScope_script)))
            {
                Object row = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "createTableViewRow", topCallCx, __parentScope_script);
                // Name label: font size 20, top 0, height 32, left 5, white text. It gets no touch
                // events of its own because touchEnabled is false.
                Object name = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "createLabel", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "top", "height", "touchEnabled", "left", "color"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(g, i, topCallCx, __parentScope_script), "name", topCallCx, __parentScope_script), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        nameFontSize
                    }, new int[] {
                        0
                    }, topCallCx, __parentScope_script), OptRuntime.zeroObj, nameLabelHeight, ((Boolean) (false)), updateIntervalMinutes, "white"
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0
                }, topCallCx, __parentScope_script), topCallCx, __parentScope_script);
                // Description label: top 25, left 5, height 14, font size 12. It sits just below
                // the 32-high name label area, overlapping it by 7.
                Object desc = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "createLabel", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "top", "touchEnabled", "left", "height"
                }, new Object[] {
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(g, i, topCallCx, __parentScope_script), "description", topCallCx, __parentScope_script), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        smallFontSize
                    }, new int[] {
                        0
                    }, topCallCx, __parentScope_script), descriptionTop, ((Boolean) (false)), updateIntervalMinutes, descriptionHeight
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, topCallCx, __parentScope_script), topCallCx, __parentScope_script);
                // Author label: pinned to the row's bottom with height 14 and left 0. Its text is
                // "By " joined with the author, so a missing author shows as "By undefined".
                Object author = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "createLabel", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "bottom", "height", "touchEnabled", "left"
                }, new Object[] {
                    ScriptRuntime.add("By ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(g, i, topCallCx, __parentScope_script), "author", topCallCx, __parentScope_script)), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        smallFontSize
                    }, new int[] {
                        0
                    }, topCallCx, __parentScope_script), OptRuntime.zeroObj, descriptionHeight, ((Boolean) (false)), OptRuntime.zeroObj
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, topCallCx, __parentScope_script), topCallCx, __parentScope_script);
                // Rating label: 100 wide, pinned to the right edge at top 5, 16 high, with font
                // size 14 taken from descriptionHeight.
                Object rating = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "createLabel", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "text", "font", "touchEnabled", "width", "right", "top", "height"
                }, new Object[] {
                    ScriptRuntime.add("Rating : ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(g, i, topCallCx, __parentScope_script), "rating", topCallCx, __parentScope_script)), ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize"
                    }, new Object[] {
                        descriptionHeight
                    }, new int[] {
                        0
                    }, topCallCx, __parentScope_script), ((Boolean) (false)), ratingWidth, OptRuntime.zeroObj, updateIntervalMinutes, ratingHeight
                }, new int[] {
                    0, 0, 0, 0, 0, 0, 0
                }, topCallCx, __parentScope_script), topCallCx, __parentScope_script);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), name, topCallCx, __parentScope_script);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), desc, topCallCx, __parentScope_script);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), author, topCallCx, __parentScope_script);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), rating, topCallCx, __parentScope_script);
                // The click handler (id 6) reads this value back as e.rowData.gatewayId to pick
                // the gateway to show.
                ScriptRuntime.setObjectProp(row, "gatewayId", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(g, i, topCallCx, __parentScope_script), "id", topCallCx, __parentScope_script), topCallCx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(tableData, "push", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), row, topCallCx, __parentScope_script);
                // Adds 1.0 as a double and boxes the result again, because i stays a script number
                // value.
                i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0D);
                continue;
            }
            // setData replaces every existing row, so an empty gateway list leaves the table
            // empty.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(topCallCx, __parentScope_script, "table"), "setData", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), tableData, topCallCx, __parentScope_script);
            break;
        } while(true);
        return Undefined.instance;
    }

    /**
     * openGatewayDetail (id 6), the table click handler. It opens a new window in the current tab
     * for the clicked row's gateway.
     */
    private static Object openGatewayDetail(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        Scriptable __parentScope_script = self.getParentScope();
        // If the handler is called with no argument, e is undefined, and reading rowData from it
        // then throws.
        Object actualArgs[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object e = actualArgs[0];
        // rowData is the row object that refreshList built, and gatewayId is the id it copied from
        // the gateway record.
        Object id = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", topCallCx, __parentScope_script), "gatewayId", topCallCx, __parentScope_script);
        Object win = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "createWindow", topCallCx, __parentScope_script);
        // The new window runs gatewayDetail.js and carries the chosen id as its selectedGatewayId
        // property.
        ScriptRuntime.setObjectProp(win, "url", "gatewayDetail.js", topCallCx);
        ScriptRuntime.setObjectProp(win, "title", "Details for gateway", topCallCx);
        ScriptRuntime.setObjectProp(win, "selectedGatewayId", id, topCallCx);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(topCallCx, __parentScope_script, "Titanium"), "UI", topCallCx, __parentScope_script), "currentTab", topCallCx, __parentScope_script), "open", topCallCx, __parentScope_script), ScriptRuntime.lastStoredScriptable(topCallCx), win, ScriptRuntime.newObjectLiteral(new Object[] {
            "animated"
        }, new Object[] {
            ((Boolean) (true))
        }, new int[] {
            0
        }, topCallCx, __parentScope_script), topCallCx, __parentScope_script);
        return Undefined.instance;
    }

    /**
     * closeIfSelected (id 7), the app-wide gatewaySelected listener. It closes the top-level win
     * when the event names a gateway.
     */
    private static Object closeIfSelected(meltanex_ui_old_gateways self, Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        Scriptable __parentScope_script = self.getParentScope();
        Object actualArgs[] = args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1);
        Object e = actualArgs[0];
        Object selectedId = ScriptRuntime.getObjectProp(e, "id", topCallCx, __parentScope_script);
        // The Java null check covers script null and the Undefined.instance check covers
        // undefined. Any other value closes the window, including 0 or an empty string.
        if(selectedId != null && selectedId != Undefined.instance)
            OptRuntime.callProp0(ScriptRuntime.name(topCallCx, __parentScope_script, "win"), "close", topCallCx, __parentScope_script);
        return Undefined.instance;
    }

    /**
     * Used for the top-level script itself. main and exec run this instance through runScript.
     */
    public meltanex_ui_old_gateways()
    {
        id = 0;
    }

    /**
     * registerScope becomes the function's parent scope, and later name lookups in the body start
     * from it. Ids other than 2 to 7 take the default branch.
     */
    public meltanex_ui_old_gateways(Scriptable registerScope, Context topCallCx, int id)
    {
        this.id = id;
        switch(id)
        {
        case 2:
            initOnload(topCallCx, registerScope);
            break;

        case 3:
            initSuccessClick(topCallCx, registerScope);
            break;

        case 4:
            initOnerror(topCallCx, registerScope);
            break;

        case 5:
            initRefreshList(topCallCx, registerScope);
            break;

        case 6:
            initRowClick(topCallCx, registerScope);
            break;

        case 7:
            initGatewaySelected(topCallCx, registerScope);
            break;

        case 1:
        default:
            initUpdate(topCallCx, registerScope);
            break;
        }
    }

    /**
     * Every init helper does the same thing: initScriptFunction sets the parent scope and the
     * function prototype for this instance.
     */
    private final void initUpdate(Context topCallCx, Scriptable topCallScope)
    {
        initScriptFunction(topCallCx, topCallScope);
    }

    private final void initOnload(Context topCallCx, Scriptable topCallScope)
    {
        initScriptFunction(topCallCx, topCallScope);
    }

    private final void initSuccessClick(Context topCallCx, Scriptable topCallScope)
    {
        initScriptFunction(topCallCx, topCallScope);
    }

    private final void initOnerror(Context topCallCx, Scriptable topCallScope)
    {
        initScriptFunction(topCallCx, topCallScope);
    }

    private final void initRefreshList(Context topCallCx, Scriptable topCallScope)
    {
        initScriptFunction(topCallCx, topCallScope);
    }

    private final void initRowClick(Context topCallCx, Scriptable topCallScope)
    {
        initScriptFunction(topCallCx, topCallScope);
    }

    private final void initGatewaySelected(Context topCallCx, Scriptable topCallScope)
    {
        initScriptFunction(topCallCx, topCallScope);
    }

    /**
     * Runs the whole script through TiScriptRunner, using an id 0 instance.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new meltanex_ui_old_gateways(), args);
    }

    /**
     * When no top-level call is active, doTopCall sets one up and calls back into this method. The
     * switch then runs the body that matches id, and ids with no case of their own run as the
     * top-level script.
     */
    @Override
    public final Object call(Context topCallCx, Scriptable topCallScope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(topCallCx))
            return ScriptRuntime.doTopCall(this, topCallCx, topCallScope, thisObj, args);
        switch(id)
        {
        case 2:
            return onGatewayResponse(this, topCallCx, topCallScope, thisObj, args);

        case 7:
            return closeIfSelected(this, topCallCx, topCallScope, thisObj, args);

        case 3:
            return closeWindow(this, topCallCx, topCallScope, thisObj, args);

        case 6:
            return openGatewayDetail(this, topCallCx, topCallScope, thisObj, args);

        case 4:
            return onGatewayError(this, topCallCx, topCallScope, thisObj, args);

        case 1:
            return updateGateways(this, topCallCx, topCallScope, thisObj, args);

        case 5:
            return refreshList(this, topCallCx, topCallScope, thisObj, args);

        case 0:
        default:
            return runScript(this, topCallCx, topCallScope, thisObj, args);
        }
    }

    /**
     * Runs the top-level body with scope as both the scope and this, and with no arguments.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Only id 5 has a name, matching its declaration as refreshList. Every other id is an
     * anonymous function or the script itself.
     */
    @Override
    public String getFunctionName()
    {
        switch(id)
        {
        case 5:
            return "refreshList";

        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 6:
        case 7:
        default:
            return "";
        }
    }

    @Override
    public int getLanguageVersion()
    {
        // 0 is Rhino's default language version constant.
        return 0;
    }

    /**
     * Each count equals the number of names getParamOrVarName gives for that id. Id 5 falls to the
     * default of 8, which matches its eight names from tableData to rating.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(id)
        {
        case 0:
        default:
            return 8;

        case 1:
            return 3;

        case 3:
            return 0;

        case 7:
            return 1;

        case 4:
            return 2;

        case 6:
            return 3;

        case 2:
            return 5;
        }
    }

    /**
     * Parameters are the first slots in getParamOrVarName: win for id 1 and e for ids 4, 6 and 7.
     */
    @Override
    public int getParamCount()
    {
        switch(id)
        {
        case 0:
        case 2:
        case 3:
        case 5:
        default:
            return 0;

        case 1:
        case 4:
        case 6:
        case 7:
            return 1;
        }
    }

    /**
     * Every path returns false, so no parameter or variable of any id is treated as const.
     */
    @Override
    public boolean getParamOrVarConst(int varIndex)
    {
        switch(id)
        {
        case 0:
        case 1:
        case 2:
        case 5:
        case 6:
        default:
            switch(varIndex)
            {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                return false;
            }

        case 3:
        case 7:
            return false;

        case 4:
            switch(varIndex)
            {
            case 0:
            case 1:
            default:
                return false;
            }
        }
    }

    /**
     * Slot names per id, with parameters first. Id 3 has no slots and returns null. Unknown slot
     * indexes fall back to each id's slot 0 name.
     */
    @Override
    public String getParamOrVarName(int varIndex)
    {
        switch(id)
        {
        case 0:
        default:
            switch(varIndex)
            {
            case 0:
            default:
                return "accounts";

            case 1:
                return "updateGateways";

            case 2:
                return "g";

            case 3:
                return "table";

            case 4:
                return "refreshList";

            case 5:
                return "date";

            case 6:
                return "lastUpdateTime";

            case 7:
                return "diff";
            }

        case 1:
            switch(varIndex)
            {
            case 0:
            default:
                return "win";

            case 1:
                return "toolActInd";

            case 2:
                return "xhr";
            }

        case 2:
            switch(varIndex)
            {
            case 0:
            default:
                return "gatewayResponse";

            case 1:
                return "out";

            case 2:
                return "msg";

            case 3:
                return "successMsg";

            case 4:
                return "errorMsg";
            }

        case 3:
            return null;

        case 4:
            switch(varIndex)
            {
            case 0:
            default:
                return "e";

            case 1:
                return "errorMsg";
            }

        case 5:
            switch(varIndex)
            {
            case 0:
            default:
                return "tableData";

            case 1:
                return "g";

            case 2:
                return "i";

            case 3:
                return "row";

            case 4:
                return "name";

            case 5:
                return "description";

            case 6:
                return "author";

            case 7:
                return "rating";
            }

        case 6:
            switch(varIndex)
            {
            case 0:
            default:
                return "e";

            case 1:
                return "id";

            case 2:
                return "win";
            }

        case 7:
            switch(varIndex)
            {
            case 0:
            default:
                return "e";
            }
        }
    }

    /**
     * Runs once when the class loads, before any instance can read these shared constants.
     */
    static 
    {
        millisPerSecond = new Integer(1000);
        secondsPerMinute = new Integer(60);
        updateIntervalMinutes = new Integer(5);
        toolbarFontSize = new Integer(15);
        requestTimeoutMillis = new Integer(10000);
        nameFontSize = new Integer(20);
        nameLabelHeight = new Integer(32);
        smallFontSize = new Integer(12);
        descriptionTop = new Integer(25);
        descriptionHeight = new Integer(14);
        ratingWidth = new Integer(100);
        ratingHeight = new Integer(16);
    }
}
