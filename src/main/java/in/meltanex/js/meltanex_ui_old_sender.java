/*
 * Runs a Titanium script that sends SMS messages through gateways, as one Rhino NativeFunction
 * class whose functionId picks the body that call runs. With id 0 (or any id call does not match)
 * it runs the top-level script. That script reads accounts and messageDB from Ti.UI.currentWindow,
 * includes two helper scripts, and builds a sender object holding instances 1, 4 and 5. It then
 * registers sender.startSendingMessage for the window's startSendingMessage event. On that event,
 * startSendingBody builds a payload and passes it first to updateGatewayJson, which starts an HTTP
 * GET whose load and error handlers are instances 2 and 3, and then to sendMessage. The bodies
 * share state only through scope variables: top-level names such as accounts, sender, done and
 * backupPayload, and the activation of updateGatewayBody, which its handlers use as their parent
 * scope.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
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

public class meltanex_ui_old_sender extends NativeFunction implements Script {

	/**
	 * Chooses the body that call runs and the parameter and variable tables reported to Rhino; 0
	 * means the top-level script.
	 */
	private int functionId;
	private Object[] reserved;
	/**
	 * Points at the top-level script instance: runScript sets it to fn, and the XHR handlers copy
	 * the owner of the updateGatewayJson instance that made them.
	 */
	private meltanex_ui_old_sender owner;

	/*____________________________________________________________________

	  function runScript
	  ____________________________________________________________________
	*/
	private static Object runScript(meltanex_ui_old_sender fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // Declares the top-level variables listed in the default branch of getParamOrVarName in
	    // scope before any of them is assigned.
	    ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
	    Object res = Undefined.instance;
		// The window that loads this script must set accounts and messageDB on itself first;
		// otherwise they are undefined, and later calls such as accounts.getGatewayDetails throw.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope,     "accounts"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "accounts", cx, scope), cx, scope, "accounts");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope,  "messageDB"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "messageDB", cx, scope), cx, scope, "messageDB");
		// common.js is included before parser.js; sendMessageBody later calls the bare name parse,
		// which is resolved through this scope when that body runs.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "common.js", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "parser.js", cx, scope);
		// done and the two empty objects are reset each time the top-level script runs;
		// sendMessageBody and startSendingBody later overwrite done and backupPayload in this same
		// scope.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "done"), Boolean.FALSE, cx, scope, "done");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sender"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] { }, cx, scope), cx, scope, "sender");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "backupPayload"),    ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[] { }, cx, scope), cx, scope, "backupPayload");
		Object senderForUpdate = ScriptRuntime.name(cx, scope,     "sender");
		// Each function instance gets the top-level scope as its parent, so its activation can
		// resolve accounts, sender and Ti by name.
		meltanex_ui_old_sender updateGatewayJson = new meltanex_ui_old_sender(scope, cx, 1);
		updateGatewayJson.owner = fn;
		ScriptRuntime.setObjectProp(senderForUpdate, "updateGatewayJson", updateGatewayJson, cx);
		Object senderForStart = ScriptRuntime.name(cx, scope,     "sender");
		meltanex_ui_old_sender startSendingMessage = new meltanex_ui_old_sender(scope, cx, 4);
		startSendingMessage.owner = fn;
		ScriptRuntime.setObjectProp(senderForStart, "startSendingMessage", startSendingMessage, cx);
		Object senderForSend = ScriptRuntime.name(cx, scope,     "sender");
		meltanex_ui_old_sender sendMessage = new meltanex_ui_old_sender(scope, cx, 5);
		sendMessage.owner = fn;
		ScriptRuntime.setObjectProp(senderForSend, "sendMessage", sendMessage, cx);
		// The info text is only a log marker and does not change any state.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "In new window", cx, scope);
		// The listener is read back from sender rather than taken from the local variable, so
		// reassigning sender.startSendingMessage beforehand changes what gets registered. The
		// script's result is whatever addEventListener returns.
		res = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "addEventListener", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "startSendingMessage", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "sender"), "startSendingMessage", cx, scope), cx, scope);
		return res;
	}

	/*____________________________________________________________________

	  function updateGatewayBody

	  ARGUMENTS
	    Object obj (in)	 	 
	  ____________________________________________________________________
	*/
	private static Object updateGatewayBody(meltanex_ui_old_sender fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // The activation holds obj and the six locals named for id 1, and chains to the top-level
	    // scope. The finally block exits it even when a step throws.
	    Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
	    ScriptRuntime.enterActivationFunction(cx, activation);
		try {
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "Stub to update gateway", cx, activation);
		// A new HTTP client is made on every call, so each call has its own xhr2 and its own
		// handlers.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "xhr2"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "Network", cx, activation), "createHTTPClient", cx, activation), cx, activation, "xhr2");
		// Reads element 0 of the value getGatewayDetails returns, so a lookup with no first
		// element makes the name read below throw.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "gateway"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "getGatewayDetails", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "gatewayId", cx, activation), cx, activation), cx, activation, "gateway");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "gatewayName"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "gateway"), OptRuntime.zeroObj, cx, activation), "name", cx, activation), cx, activation, "gatewayName");
		// The version is looked up by obj.accountId, while the gateway is looked up by
		// obj.gatewayId; the payload from startSendingBody carries both.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "gatewayVersion"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "getJsonVersionForAccount", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "accountId", cx, activation), cx, activation), cx, activation, "gatewayVersion");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "meltanexVersion"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "meltanexVersion", cx, activation), cx, activation, "meltanexVersion");
		// No separator is inserted after meltanexUrl, so it must end with "/". For example, "base/",
		// name "g", version 3 and meltanexVersion "1.0" give "base/jsonlogic/g/3/1.0".
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "url"), ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "meltanexUrl", cx, activation), "jsonlogic/"), ScriptRuntime.name(cx, activation, "gatewayName"), cx), "/"), ScriptRuntime.name(cx, activation, "gatewayVersion"), cx), "/"), ScriptRuntime.name(cx, activation, "meltanexVersion"), cx), cx, activation, "url");
		// open comes before the handlers are set, but send only runs after both onload and onerror
		// are in place.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "xhr2"), "open", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, activation, "url"), cx, activation);
		Object xhrForLoad = ScriptRuntime.name(cx, activation,     "xhr2");
		// Handlers use this activation as their parent scope, so xhrLoadBody reads the xhr2, obj
		// and gatewayVersion bound by the same call.
		meltanex_ui_old_sender loadHandler = new meltanex_ui_old_sender(activation, cx, 2);
		loadHandler.owner = fn.owner;
		ScriptRuntime.setObjectProp(xhrForLoad, "onload", loadHandler, cx);
		Object xhrForError = ScriptRuntime.name(cx, activation,     "xhr2");
		meltanex_ui_old_sender errorHandler = new meltanex_ui_old_sender(activation, cx, 3);
		errorHandler.owner = fn.owner;
		ScriptRuntime.setObjectProp(xhrForError, "onerror", errorHandler, cx);
		// send is called with no body, matching the GET opened above.
		OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "xhr2"), "send", cx, activation);
		// gatewayUpdated is fired right after send returns, in this call, not from onload, so
		// listeners get obj before xhrLoadBody has run for this request.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI", cx, activation), "currentWindow", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "gatewayUpdated", ScriptRuntime.name(cx, activation, "obj"), cx, activation);
		return Undefined.instance;
		}
	    finally
	    {
	        ScriptRuntime.exitActivationFunction(cx);
	    }
	}

	/*____________________________________________________________________

	  function xhrLoadBody
	  ____________________________________________________________________
	*/
	private static Object xhrLoadBody(meltanex_ui_old_sender fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // The parent scope is the updateGatewayBody activation that created this handler, so
	    // gatewayVersion, obj and xhr2 resolve there.
	    Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
	    ScriptRuntime.enterActivationFunction(cx, activation);
		try {
		try {
		// A response that is not valid JSON throws here and goes to the catch below; nothing is
		// written to the accounts store in that case.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "json"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "JSON"), "parse", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "xhr2"), "responseText", cx, activation), cx, activation), cx, activation, "json");
		// parseInt gets a single argument, so no radix is passed. If json.about is missing,
		// reading version from it throws a TypeError, which the catch below handles.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "version"),  OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "json"), "about", cx, activation), "version", cx, activation)}, "parseInt", cx, activation), cx, activation, "version");
		Object version = ScriptRuntime.name(cx, activation,  "version");
		// Both comparisons together mean the versions differ. Stored 3 with server 4 updates, and
		// equal values skip the update. If either value is NaN, both comparisons are false, so
		// nothing is updated.
		if (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "gatewayVersion"), version) || ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "version"), ScriptRuntime.name(cx, activation, "gatewayVersion")))  {
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Time to update JSON in db to ", ScriptRuntime.name(cx, activation, "version")), cx, activation);
		// The raw responseText is stored, not the parsed object, and the version is saved next;
		// both are keyed by obj.accountId.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "updateJsonForAccount", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "accountId", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "xhr2"), "responseText", cx, activation), cx, activation);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "updateJsonVersionForAccount", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "accountId", cx, activation), ScriptRuntime.name(cx, activation, "version"), cx, activation);
		// obj is the payload that startSendingBody passed in, so this text replaces the
		// gatewayJson it got from the account details.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "obj"), "gatewayJson", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "xhr2"), "responseText", cx, activation), cx);
		}
		}
		catch (JavaScriptException | EvaluatorException | EcmaError  ex)
		{
		// ex is bound in a catch scope that is entered here and left after logging, so later names
		// resolve in the activation again.
		Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "ex", cx, activation), cx, activation);
		// Only JavaScriptException, EvaluatorException and EcmaError are caught here; any other
		// Java exception passes through the finally block.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, catchScope, "Ti"), "API", cx, catchScope), "info", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("JSON from server could not be parsed properly. Because ", ScriptRuntime.name(cx, catchScope, "ex")), "\n\n\n\nResponse is :"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, catchScope, "xhr2"), "responseText", cx, catchScope), cx), cx, catchScope);
		ScriptRuntime.leaveWith(catchScope);
		}
		return Undefined.instance;
		}
	    finally
	    {
	        ScriptRuntime.exitActivationFunction(cx);
	    }
	}

	/*____________________________________________________________________

	  function xhrErrorBody

	  ARGUMENTS
	    Object e (in)	 	 
	  ____________________________________________________________________
	*/
	private static Object xhrErrorBody(meltanex_ui_old_sender fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// The error argument e is not read, so a failed request leaves the account's JSON and
		// version unchanged and logs nothing.
		return Undefined.instance;
	}

	/*____________________________________________________________________

	  function startSendingBody

	  ARGUMENTS
	    Object obj (in)	 	 
	  ____________________________________________________________________
	*/
	private static Object startSendingBody(meltanex_ui_old_sender fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // The activation holds obj, the event object from the listener, and chains to the
	    // top-level scope.
	    Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
	    ScriptRuntime.enterActivationFunction(cx, activation);
		try {
		// The account is found by obj.account_id; the payload below renames this field to
		// accountId, the name updateGatewayBody reads.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "accountDetails"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "getAccountDetails", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "account_id", cx, activation), cx, activation), cx, activation, "accountDetails");
		// Element 0 of the account lookup supplies the gatewayId used to fetch the gateway
		// details.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "gatewayDetails"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "accounts"), "getGatewayDetails", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "accountDetails"), OptRuntime.zeroObj, cx, activation), "gatewayId", cx, activation), cx, activation), cx, activation, "gatewayDetails");
		// The ten names and values are paired by position; the all-zero int array marks each entry
		// as a plain property rather than a getter or setter.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "payload"), ScriptRuntime.newObjectLiteral(new Object[] {"id", "totalContacts", "contacts", "to", "message", "gatewayId", "gatewayParams", "gatewayJson", "accountId", "gatewayJsonVersion"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "id", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "totalContacts", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "contacts", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "to", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "message", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "accountDetails"), OptRuntime.zeroObj, cx, activation), "gatewayId", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "accountDetails"), OptRuntime.zeroObj, cx, activation), "params", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "accountDetails"), OptRuntime.zeroObj, cx, activation), "gatewayJson", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "account_id", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "accountDetails"), OptRuntime.zeroObj, cx, activation), "gatewayJsonVersion", cx, activation)}, new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation, "payload");
		// A failure anywhere in the timestamp steps is caught below, and the send continues
		// without payload.lastSendTime being set.
		try {
		// emptyArgs is empty, so Date gets no arguments and holds the current time.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "date"), ScriptRuntime.newObject(ScriptRuntime.name(cx, activation, "Date"), cx, activation, ScriptRuntime.emptyArgs), cx, activation, "date");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "t"), OptRuntime.callProp0(ScriptRuntime.name(cx, activation, "date"), "getTime", cx, activation), cx, activation, "t");
		// The key is the gateway name followed by "_lastSend", so a gateway named g is stored
		// under "g_lastSend".
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "old"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "getString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "gatewayDetails"), OptRuntime.zeroObj, cx, activation), "name", cx, activation), "_lastSend"), cx, activation), cx, activation, "old");
		Object lastSend = ScriptRuntime.name(cx, activation,  "old");
		// Loose equality means both undefined and null count as no earlier send, and either one
		// becomes 0.
		if (ScriptRuntime.eq(lastSend, ScriptRuntime.name(cx, activation, "undefined")))  {
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "old"), OptRuntime.zeroObj, cx, activation, "old");
		}
		// The new time is stored before payload.lastSendTime is set from old. If the stored value
		// was 1000 and t is 2000, the payload carries 1000 and the property now holds 2000.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "Properties", cx, activation), "setString", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "gatewayDetails"), OptRuntime.zeroObj, cx, activation), "name", cx, activation), "_lastSend"), ScriptRuntime.name(cx, activation, "t"), cx, activation);
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "payload"), "lastSendTime", ScriptRuntime.name(cx, activation, "old"), cx);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("Last send at ", ScriptRuntime.name(cx, activation, "old")), cx, activation);
		}
		catch (JavaScriptException | EvaluatorException | EcmaError  ex)
		{
		// The error is bound to err and the scope is entered and left at once, so nothing is
		// logged and activation returns to the function's own scope.
		activation = ScriptRuntime.leaveWith(ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(ex, null, "err", cx, activation), cx, activation));
		}
		// updateGatewayJson and sendMessage get the same payload object, in this order.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "sender"), "updateGatewayJson", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "payload"), cx, activation);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "sender"), "sendMessage", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "payload"), cx, activation);
		// backupPayload is not one of this function's locals, so bind finds the top-level
		// variable, and each send overwrites it with the recipient list, versions, gateway name,
		// previous send time and params.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "backupPayload"), ScriptRuntime.newObjectLiteral(new Object[] {"to", "jsonVersion", "gatewayName", "lastSendAt", "gatewayParams"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "contacts", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "accountDetails"), OptRuntime.zeroObj, cx, activation), "gatewayJsonVersion", cx, activation), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "gatewayDetails"), OptRuntime.zeroObj, cx, activation), "name", cx, activation), ScriptRuntime.name(cx, activation, "old"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, activation, "accountDetails"), OptRuntime.zeroObj, cx, activation), "params", cx, activation)}, new int[] { 0, 0, 0, 0, 0 }, cx, activation), cx, activation, "backupPayload");
		return Undefined.instance;
		}
	    finally
	    {
	        ScriptRuntime.exitActivationFunction(cx);
	    }
	}

	/*____________________________________________________________________

	  function sendMessageBody

	  ARGUMENTS
	    Object obj (in)	 	 
	  ____________________________________________________________________
	*/
	private static Object sendMessageBody(meltanex_ui_old_sender fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	    // The activation holds obj, sendfunctions and prop, and chains to the top-level scope.
	    Scriptable activation = ScriptRuntime.createFunctionActivation(fn, fn.getParentScope(), args);
	    ScriptRuntime.enterActivationFunction(cx, activation);
		try {
		// done is not a local here, so this sets the top-level variable of the same name.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "done"), Boolean.FALSE, cx, activation, "done");
		// Together with the checks below this forms one && chain. The send branch runs only if to,
		// message, gatewayId, gatewayParams and gatewayJson are all neither null nor undefined.
		// Otherwise fieldValue stops at the first missing field.
		Object fieldValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,     "obj"), "to", cx, activation);
		if (!ScriptRuntime.eq(fieldValue, ScriptRuntime.name(cx, activation, "undefined")))  {
		fieldValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,     "obj"), "message", cx, activation);
		}
		if (!ScriptRuntime.eq(fieldValue, ScriptRuntime.name(cx, activation, "undefined")))  {
		fieldValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,     "obj"), "gatewayId", cx, activation);
		}
		if (!ScriptRuntime.eq(fieldValue, ScriptRuntime.name(cx, activation, "undefined")))  {
		fieldValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,     "obj"), "gatewayParams", cx, activation);
		}
		if (!ScriptRuntime.eq(fieldValue, ScriptRuntime.name(cx, activation, "undefined")))  {
		fieldValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation,     "obj"), "gatewayJson", cx, activation);
		}
		// This test closes the chain above: it sees only the last field read, which is undefined
		// or null whenever any field before it was.
		if (!ScriptRuntime.eq(fieldValue, ScriptRuntime.name(cx, activation, "undefined")))
		{
		// messageId is not among this function's declared names, so bind looks it up through the
		// scope chain.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "messageId"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "id", cx, activation), cx, activation, "messageId");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("gatewayjson:", ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "gatewayJson", cx, activation)), cx, activation);
		// parse is called as a bare name with the gatewayJson text, and its result is what login
		// is looked up on below.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "sendfunctions"), OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "gatewayJson", cx, activation)}, "parse", cx, activation), cx, activation, "sendfunctions");
		// Each key of gatewayParams is copied onto obj, overwriting any field with the same name.
		// For example, params {user: "a"} set obj.user to "a", and a key named to would replace
		// the recipients.
		Object iter = ScriptRuntime.enumInit(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "gatewayParams", cx, activation), cx, ScriptRuntime.ENUMERATE_KEYS);
		while(ScriptRuntime.toBoolean(ScriptRuntime.enumNext(iter)))
		{
		ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "prop"), ScriptRuntime.enumId(iter, cx), cx, activation, "prop");
		ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, activation, "obj"), ScriptRuntime.name(cx, activation, "prop"), ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "gatewayParams", cx, activation), ScriptRuntime.name(cx, activation, "prop"), cx, activation), cx);
		}
		// Only the login call is guarded. A parse result without a login function throws a
		// TypeError here, which gets the same alert.
		try {
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "sendfunctions"), "login", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "obj"), cx, activation);
		}
		catch (JavaScriptException | EvaluatorException | EcmaError  e)
		{
		Scriptable catchScope = ScriptRuntime.enterWith(ScriptRuntime.newCatchScope(e, null, "e", cx, activation), cx, activation);
		// The alert text joins a fixed message with the error; it goes out as an app-level alert
		// event, not a window event.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, catchScope, "Ti"), "App", cx, catchScope), "fireEvent", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), "alert", ScriptRuntime.newObjectLiteral(new Object[] {"text"}, new Object[] {ScriptRuntime.add("Gateway JSON is invalid, report this issue at http://sms-forum.example/forum. \n", ScriptRuntime.name(cx, catchScope, "e"))}, new int[] { 0 }, cx, catchScope), cx, catchScope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, catchScope, "Ti"), "API", cx, catchScope), "info", cx, catchScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, catchScope, "sendfunctions"), cx, catchScope);
		// Leaving the catch scope gives back the activation, so the log after this block resolves
		// names as before.
		activation = ScriptRuntime.leaveWith(catchScope);
		}
		// This log runs whether login succeeded or not.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "starting main sending procedure", cx, activation);
		}
		else
		{
		// With any required field missing, the user sees an alert, and a messageSent event reports
		// obj.id with status "send failure".
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "============ error , insufficient info to parse jsonlogic =", cx, activation);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "alert", ScriptRuntime.newObjectLiteral(new Object[] {"text"}, new Object[] {"Insufficient info passed to gateway. Unable to Send SMS"}, new int[] { 0 }, cx, activation), cx, activation);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "App", cx, activation), "fireEvent", cx, activation), ScriptRuntime.lastStoredScriptable(cx), "messageSent", ScriptRuntime.newObjectLiteral(new Object[] {"id", "status"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "obj"), "id", cx, activation), "send failure"}, new int[] { 0, 0 }, cx, activation), cx, activation);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "API", cx, activation), "info", cx, activation), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, activation, "obj"), cx, activation);
		}
		return Undefined.instance;
		}
	    finally
	    {
	        ScriptRuntime.exitActivationFunction(cx);
	    }
	}

	/**
	 * A no-argument instance has id 0, so call runs the top-level script; main uses this
	 * constructor.
	 */
	public meltanex_ui_old_sender() {
		functionId = 0;
		}

	/**
	 * Every init helper below calls initScriptFunction, so the id only matters later, in call and
	 * the table methods. Ids outside 1 to 5 get the default init here, but call sends them to
	 * runScript.
	 */
	public meltanex_ui_old_sender(Scriptable scope, Context cx, int fId) {
		functionId = fId;
		switch (fId)
		{
			case 1: initUpdateGatewayJson(cx, scope);
			break;
			case 2: initXhrLoad(cx, scope);
			break;
			case 3: initXhrError(cx, scope);
			break;
			case 4: initStartSendingMessage(cx, scope);
			break;
			case 5: initSendMessage(cx, scope);
			break;
			default: initUpdateGatewayJson(cx, scope);
			break;
		}
	}

	/**
	 * initScriptFunction attaches the instance to scope, which the bodies later read back through
	 * getParentScope.
	 */
	private final void initUpdateGatewayJson(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	private final void initXhrLoad(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	private final void initXhrError(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	private final void initStartSendingMessage(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}
	private final void initSendMessage(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	public static void main(String[] args)
	{
		// Hands a new top-level instance and the command-line arguments to TiScriptRunner.
		TiScriptRunner.main(new meltanex_ui_old_sender(), args);
	}
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both scope and this, and null args, which runScript does
		// not read.
		return call(cx, scope, scope, null);
	}
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
	// With no top call active in cx, doTopCall sets one up and calls back into this method, which
	// then dispatches on functionId.
	if(!ScriptRuntime.hasTopCall(cx)){
	return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	}
	switch (functionId)
	{
		case 1:
		return updateGatewayBody(this, cx, scope, thisObj, args);
		case 2:
		return xhrLoadBody(this, cx, scope, thisObj, args);
		case 3:
		return xhrErrorBody(this, cx, scope, thisObj, args);
		case 4:
		return startSendingBody(this, cx, scope, thisObj, args);
		case 5:
		return sendMessageBody(this, cx, scope, thisObj, args);
		default:
		return runScript(this, cx, scope, thisObj, args);
	}
	}
	@Override
	public int getLanguageVersion() { return 0; }
	/**
	 * Every id returns an empty name, so each of these functions is anonymous to the runtime.
	 */
	@Override
	public String getFunctionName() {
		switch (functionId)
		{
			default:
			return "";
		}
	}
	/**
	 * Ids 1, 3, 4 and 5 take one parameter (obj, or e for the error handler); the load handler and
	 * the top-level script take none.
	 */
	@Override
	public int getParamCount() {
		switch (functionId)
		{
			case 1:
			return 1;
			case 2:
			return 0;
			case 3:
			return 1;
			case 4:
			return 1;
			case 5:
			return 1;
			default:
			return 0;
		}
	}
	/**
	 * Each count is the number of names getParamOrVarName returns for that id;
	 * createFunctionActivation and initScript use them to declare those names. Id 1 has obj plus
	 * six locals, giving 7.
	 */
	@Override
	public int getParamAndVarCount() {
		switch (functionId)
		{
			case 1:
			return 7;
			case 2:
			return 2;
			case 3:
			return 1;
			case 4:
			return 7;
			case 5:
			return 3;
			default:
			return 5;
		}
	}
	@Override
	public String getParamOrVarName(int index)
	{
		// Index 0 falls to each default branch, which gives the parameter name, or the first
		// variable for ids without a parameter; for the load handler index 0 is json.
		switch (functionId)
		{
			case 1:
			switch (index) {
				case 1:
				return "xhr2";
				case 2:
				return "gateway";
				case 3:
				return "gatewayName";
				case 4:
				return "gatewayVersion";
				case 5:
				return "meltanexVersion";
				case 6:
				return "url";
				default:
				return "obj";
			}
			case 2:
			switch (index) {
				case 1:
				return "version";
				default:
				return "json";
			}
			case 3:
			return "e";
			case 4:
			switch (index) {
				case 1:
				return "accountDetails";
				case 2:
				return "gatewayDetails";
				case 3:
				return "payload";
				case 4:
				return "date";
				case 5:
				return "t";
				case 6:
				return "old";
				default:
				return "obj";
			}
			case 5:
			switch (index) {
				case 1:
				return "sendfunctions";
				case 2:
				return "prop";
				default:
				return "obj";
			}
			default:
			switch (index) {
				case 1:
				return "messageDB";
				case 2:
				return "done";
				case 3:
				return "sender";
				case 4:
				return "backupPayload";
				default:
				return "accounts";
			}
		}
	}

	@Override
	public boolean getParamOrVarConst(int index)
	{
		// Every inner switch is empty, so the method returns false for every id and index and no
		// declared name is a constant.
		switch (functionId)
		{
			case 1:
			switch (index) {
			}
			break;
			case 2:
			switch (index) {
			}
			break;
			case 3:
			break;
			case 4:
			switch (index) {
			}
			break;
			case 5:
			switch (index) {
			}
			break;
			default:
			switch (index) {
			}
				break;
		}

		return false;
	}

}//class
