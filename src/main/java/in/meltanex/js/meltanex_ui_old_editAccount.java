/*
 * Builds a Titanium screen for editing a stored account and wires its event handlers, all as one
 * Rhino script function whose behaviour is chosen by functionId. The body with id 0 (buildWindow)
 * loads the account named by the current window's account_id through the accounts object that
 * dbAccounts.js provides, builds a table with a gateway row and an account-name row, and registers
 * the other three ids as handlers. Id 1 opens a gateways window when the gateway row is clicked.
 * Id 2 answers the app-wide gatewaySelected event by rebuilding the table with one text field per
 * gateway parameter. Id 3 validates the fields and saves through accounts.editAccount. The
 * handlers share state only through names in the window script's scope (table, fieldRefs,
 * addedRows, params, selectedGatewayId and others), so buildWindow must bind those names before
 * any handler fires.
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

public class meltanex_ui_old_editAccount extends NativeFunction implements Script
{
	/**
	 * Layout numbers placed into Titanium UI object literals; rowHeight is shared by the
	 * account-name row and by every parameter row that onGatewaySelected builds, and labelFontSize
	 * is used both as a font size and as the height of the gateway label.
	 */
	private static Integer rowHeight = new Integer(75);
	private static Integer labelMargin = new Integer(5);
	private static Integer nameLabelHeight = new Integer(22);
	private static Integer labelFontSize = new Integer(20);
	private static Integer fieldWidth = new Integer(300);
	private static Integer fieldLeft = new Integer(25);
	private static Integer smallFontSize = new Integer(14);
	private static Integer gatewayFieldHeight = new Integer(16);
	private static Integer submitButtonWidth = new Integer(250);
	private static Integer submitButtonHeight = new Integer(50);
	private static Integer submitButtonRowHeight = new Integer(100);
	private static Integer paramLabelHeight = new Integer(18);
	/**
	 * Set on each handler instance to the buildWindow instance that registered it, so every
	 * handler keeps a link to the function that created it.
	 */
	private meltanex_ui_old_editAccount parentFunction;
	private Object[] reentrantArgs;
	/**
	 * Selects the body that call runs: 0 is buildWindow, 1 is the gateway-row click, 2 is
	 * gatewaySelected and 3 is submit; the metadata getters below also answer per id.
	 */
	private int functionId;

	/**
	 * Window body, run once per window; it must finish before any handler fires because the
	 * handlers read the scope names it binds (gatewayField, table, accountName, gatewayName,
	 * submitButtonRow, accountNameField, win).
	 */
	private static Object buildWindow(meltanex_ui_old_editAccount self, Context scriptContext, Scriptable scriptScope, Scriptable thisObj, Object[] args)
	{
		// Declares the names reported by getParamOrVarName for id 0 as variables of scriptScope,
		// so unset ones such as oldAccountGatewayName read as undefined rather than failing name
		// lookup.
		ScriptRuntime.initScript(self, thisObj, scriptContext, scriptScope, false);
		Object result;
		{
			// Must come before the next lookups, because the accounts object used on the following
			// lines is expected to come from this include.
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "include", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), "dbAccounts.js", scriptContext, scriptScope);
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "currentWindow", scriptContext, scriptScope), scriptContext, scriptScope, "win");
			// getAccountDetails is called with the window's account_id property, and the next line
			// keeps only element 0 of its result.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "accountDetails"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "accounts"), "getAccountDetails", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "win"), "account_id", scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "accountDetails");
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "accountDetails"), ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, scriptScope, "accountDetails"), OptRuntime.zeroObj, scriptContext, scriptScope), scriptContext, scriptScope, "accountDetails");
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "oldAccountName"), ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "accountDetails"), "name", scriptContext, scriptScope), scriptContext, scriptScope, "oldAccountName");
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "oldAccountGateway"), ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "accountDetails"), "gatewayId", scriptContext, scriptScope), scriptContext, scriptScope, "oldAccountGateway");
			Object oldGateway = ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGateway");
			// The stored gateway is looked up only when gatewayId is neither null nor undefined
			// and, on the next check, not below zero; for example, gatewayId -1 skips the lookup,
			// so the gateway name, params and stored account params stay undefined.
			if (oldGateway != null && oldGateway != Undefined.instance)
			{
				Object oldGatewayValue = ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGateway");
				// cmp_LE(0, x) is the script comparison 0 <= x with numeric conversion, so 0 and
				// "3" pass while -1 does not.
				if(ScriptRuntime.cmp_LE(OptRuntime.zeroObj, oldGatewayValue))
				{
					// Like the account lookup, getGatewayDetails yields a list whose first element
					// holds the gateway's name and params.
					ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "gDetails"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "accounts"), "getGatewayDetails", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGateway"), scriptContext, scriptScope), scriptContext, scriptScope, "gDetails");
					ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "oldAccountGatewayName"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, scriptScope, "gDetails"), OptRuntime.zeroObj, scriptContext, scriptScope), "name", scriptContext, scriptScope), scriptContext, scriptScope, "oldAccountGatewayName");
					ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "selectedGatewayName"), ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGatewayName"), scriptContext, scriptScope, "selectedGatewayName");
					ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "oldAccountGatewayParams"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, scriptScope, "gDetails"), OptRuntime.zeroObj, scriptContext, scriptScope), "params", scriptContext, scriptScope), scriptContext, scriptScope, "oldAccountGatewayParams");
					// The account's stored parameter values, keyed by variable name;
					// onGatewaySelected reads them to prefill the parameter fields.
					ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "oldAccountParams"), ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "accountDetails"), "params", scriptContext, scriptScope), scriptContext, scriptScope, "oldAccountParams");
				}
			}
			// Row holding the account name label and text field; it stays in the table after a
			// gateway is chosen because onGatewaySelected unshifts it back in.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "accountName"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createTableViewRow", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"height"}, new Object[]{rowHeight}, new int[]{0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "accountName");
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "accountNameLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text","left","top","height","font"}, new Object[]{"Account name",labelMargin,labelMargin,nameLabelHeight,ScriptRuntime.newObjectLiteral(new Object[]{"fontSize","fontWeight"}, new Object[]{labelFontSize,"bold"}, new int[]{0,0}, scriptContext, scriptScope)}, new int[]{0,0,0,0,0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "accountNameLabel");
			// The field starts with the stored name, and onSubmit reads accountNameField.value
			// back as the new name.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "accountNameField"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createTextField", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"borderStyle","width","hintText","left","top","value"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "INPUT_BORDERSTYLE_ROUNDED", scriptContext, scriptScope),fieldWidth,"Name this account",OptRuntime.zeroObj,fieldLeft,ScriptRuntime.name(scriptContext, scriptScope, "oldAccountName")}, new int[]{0,0,0,0,0,0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "accountNameField");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "accountName"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "accountNameLabel"), scriptContext, scriptScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "accountName"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "accountNameField"), scriptContext, scriptScope);
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "gatewayLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text","left","top","height","font"}, new Object[]{"Gateway",labelMargin,labelMargin,labelFontSize,ScriptRuntime.newObjectLiteral(new Object[]{"fontSize","fontWeight"}, new Object[]{labelFontSize,"bold"}, new int[]{0,0}, scriptContext, scriptScope)}, new int[]{0,0,0,0,0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "gatewayLabel");
			// The label's text is what onGatewaySelected replaces with the chosen gateway's name.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "gatewayField"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createLabel", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text","bottom","font","left","height"}, new Object[]{"Click to choose a gateway",labelMargin,ScriptRuntime.newObjectLiteral(new Object[]{"fontSize"}, new Object[]{smallFontSize}, new int[]{0}, scriptContext, scriptScope),labelMargin,gatewayFieldHeight}, new int[]{0,0,0,0,0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "gatewayField");
			// myId "gateway" is the marker that onGatewayRowClick compares against e.rowData.myId;
			// hasChild marks the row as leading to another screen.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "gatewayName"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createTableViewRow", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"hasChild","myId","top","left"}, new Object[]{Boolean.TRUE,"gateway",OptRuntime.zeroObj,OptRuntime.zeroObj}, new int[]{0,0,0,0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "gatewayName");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "gatewayName"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "gatewayLabel"), scriptContext, scriptScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "gatewayName"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "gatewayField"), scriptContext, scriptScope);
			// Initial table order is the gateway row and then the name row; onGatewaySelected
			// restores the same order when it rebuilds the table.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "tableData"), OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(scriptContext, scriptScope, "gatewayName"),ScriptRuntime.name(scriptContext, scriptScope, "accountName")}, null, 0, scriptContext, scriptScope), scriptContext, scriptScope, "tableData");
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createTableView", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"data"}, new Object[]{ScriptRuntime.name(scriptContext, scriptScope, "tableData")}, new int[]{0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "table");
			{
				// nested handlers keep a link to the script function that created them
				Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "table"), "addEventListener", scriptContext, scriptScope);
				Scriptable tableListenerThis = ScriptRuntime.lastStoredScriptable(scriptContext);
				// Id 1 makes call dispatch to onGatewayRowClick; passing scriptScope makes it the
				// handler's parent scope, which the handler uses to resolve shared names.
				meltanex_ui_old_editAccount rowClickHandler = new meltanex_ui_old_editAccount(scriptScope, scriptContext, 1);
				rowClickHandler.parentFunction = self;
				OptRuntime.call2(tableAddListener, tableListenerThis, "click", rowClickHandler, scriptContext, scriptScope);
			}
			// The same button is later given to the window as its right navigation button and is
			// also placed in submitButtonRow.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "submitButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createButton", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"title","width","height"}, new Object[]{"Submit",submitButtonWidth,submitButtonHeight}, new int[]{0,0,0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "submitButton");
			// This row is not in the initial table data; it appears only after onGatewaySelected
			// appends it to addedRows.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "submitButtonRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "UI", scriptContext, scriptScope), "createTableViewRow", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"height"}, new Object[]{submitButtonRowHeight}, new int[]{0}, scriptContext, scriptScope), scriptContext, scriptScope), scriptContext, scriptScope, "submitButtonRow");
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "submitButtonRow"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "submitButton"), scriptContext, scriptScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "win"), "add", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "table"), scriptContext, scriptScope);
			// Starts as the stored gateway id, so submitting without choosing a new gateway saves
			// the old one.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "selectedGatewayId"), ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGateway"), scriptContext, scriptScope, "selectedGatewayId");
			// These three arrays start empty; with no gateway event, onSubmit's field loop runs
			// zero times and only the account name is checked.
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "addedRows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, scriptContext, scriptScope), scriptContext, scriptScope, "addedRows");
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "fieldRefs"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, scriptContext, scriptScope), scriptContext, scriptScope, "fieldRefs");
			ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, scriptScope, "params"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, scriptContext, scriptScope), scriptContext, scriptScope, "params");
			{
				// The listener is on Titanium.App, so any window firing gatewaySelected reaches
				// it, including the fireEvent at the end of this body.
				Callable appAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "App", scriptContext, scriptScope), "addEventListener", scriptContext, scriptScope);
				Scriptable appListenerThis = ScriptRuntime.lastStoredScriptable(scriptContext);
				// Id 2 dispatches to onGatewaySelected.
				meltanex_ui_old_editAccount gatewaySelectedHandler = new meltanex_ui_old_editAccount(scriptScope, scriptContext, 2);
				gatewaySelectedHandler.parentFunction = self;
				OptRuntime.call2(appAddListener, appListenerThis, "gatewaySelected", gatewaySelectedHandler, scriptContext, scriptScope);
			}
			{
				Callable submitAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "submitButton"), "addEventListener", scriptContext, scriptScope);
				Scriptable submitListenerThis = ScriptRuntime.lastStoredScriptable(scriptContext);
				// Id 3 dispatches to onSubmit.
				meltanex_ui_old_editAccount submitHandler = new meltanex_ui_old_editAccount(scriptScope, scriptContext, 3);
				submitHandler.parentFunction = self;
				OptRuntime.call2(submitAddListener, submitListenerThis, "click", submitHandler, scriptContext, scriptScope);
			}
			result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, scriptScope, "win"), "setRightNavButton", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, scriptScope, "submitButton"), scriptContext, scriptScope);
			// This check tests only null and undefined, not the zero bound used above, so a stored
			// id of -1 still fires the event; its name is then undefined and onGatewaySelected
			// returns without changing the table.
			Object gatewayToRestore = ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGateway");
			if (gatewayToRestore != null && gatewayToRestore != Undefined.instance)
			{
				// show the fields of the account's current gateway right away
				result = OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, scriptScope, "Titanium"), "App", scriptContext, scriptScope), "fireEvent", scriptContext, scriptScope), ScriptRuntime.lastStoredScriptable(scriptContext), "gatewaySelected", ScriptRuntime.newObjectLiteral(new Object[]{"id","name","params"}, new Object[]{ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGateway"),ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGatewayName"),ScriptRuntime.name(scriptContext, scriptScope, "oldAccountGatewayParams")}, new int[]{0,0,0}, scriptContext, scriptScope), scriptContext, scriptScope);
			}
		}
		return result;
	}

	/**
	 * Handles clicks anywhere in the table and acts only on the gateway row; it returns undefined
	 * in every case.
	 */
	private static Object onGatewayRowClick(meltanex_ui_old_editAccount self, Context scriptContext, Scriptable scriptScope, Scriptable thisObj, Object[] args)
	{
		// Names are resolved in the parent scope set at construction, that is, the window script's
		// scope, not the scope passed to call.
		Scriptable newScope = self.getParentScope();
		// padArguments fills a missing argument with undefined, so e is defined as a value even
		// when the event passes nothing.
		Object e = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		Object result = Undefined.instance;
		{
			// Loose equality against "gateway"; clicks on the account-name row or on parameter
			// rows fall through.
			if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", scriptContext, newScope), "myId", scriptContext, newScope), "gateway") != false)
			{
				// Opens the gateways.js screen in the current tab; choosing a gateway there is
				// expected to come back through the app-level gatewaySelected event.
				Object gatewaysWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "createWindow", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"url","title"}, new Object[]{"gateways.js","Gateways"}, new int[]{0,0}, scriptContext, newScope), scriptContext, newScope);
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "currentTab", scriptContext, newScope), "open", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), gatewaysWindow, ScriptRuntime.newObjectLiteral(new Object[]{"animated"}, new Object[]{Boolean.TRUE}, new int[]{0}, scriptContext, newScope), scriptContext, newScope);
			}
		}
		return result;
	}

	/**
	 * Rebuilds the table for the chosen gateway and stores the choice for onSubmit; it does
	 * nothing unless e.id and e.name are both neither null nor undefined.
	 */
	private static Object onGatewaySelected(meltanex_ui_old_editAccount self, Context scriptContext, Scriptable scriptScope, Scriptable thisObj, Object[] args)
	{
		Scriptable newScope = self.getParentScope();
		Object e = (args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0];
		Object result = Undefined.instance;
		Object gatewayId = ScriptRuntime.getObjectProp(e, "id", scriptContext, newScope);
		if (gatewayId != null && gatewayId != Undefined.instance)
		{
			Object gatewayName = ScriptRuntime.getObjectProp(e, "name", scriptContext, newScope);
			if (gatewayName != null && gatewayName != Undefined.instance)
			{
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "gatewayField"), "setText", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.getObjectProp(e, "name", scriptContext, newScope), scriptContext, newScope);
				// Shared with onSubmit, which sends selectedGatewayId to editAccount.
				ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, newScope, "selectedGatewayId"), ScriptRuntime.getObjectProp(e, "id", scriptContext, newScope), scriptContext, newScope, "selectedGatewayId");
				// Replaces the shared params list with the gateway's parameter descriptors, each
				// read below for label, hintText, variableName, required and type.
				ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, newScope, "params"), ScriptRuntime.getObjectProp(e, "params", scriptContext, newScope), scriptContext, newScope, "params");
				ScriptRuntime.getObjectProp(e, "name", scriptContext, newScope);
				ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "addedRows"), "length", scriptContext, newScope);
				// Both arrays are replaced rather than emptied in place, so rows and fields from
				// an earlier gateway are dropped and onSubmit sees only the current gateway's
				// fields.
				ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, newScope, "addedRows"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, scriptContext, newScope), scriptContext, newScope, "addedRows");
				ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, newScope, "fieldRefs"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, scriptContext, newScope), scriptContext, newScope, "fieldRefs");
				// i is a boxed number advanced through toNumber; with params of length 2 the loop
				// runs for i = 0 and 1 and builds two rows.
				for(Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "params"), "length", scriptContext, newScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0))
				{
					Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "createTableViewRow", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"height"}, new Object[]{rowHeight}, new int[]{0}, scriptContext, newScope), scriptContext, newScope);
					// The label text comes from params[i].label.
					Object label = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "createLabel", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"text","left","top","height","font"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "params"), i, scriptContext, newScope), "label", scriptContext, newScope),labelMargin,labelMargin,paramLabelHeight,ScriptRuntime.newObjectLiteral(new Object[]{"fontSize","fontWeight"}, new Object[]{labelFontSize,"bold"}, new int[]{0,0}, scriptContext, newScope)}, new int[]{0,0,0,0,0}, scriptContext, newScope), scriptContext, newScope);
					// prefill the field with the value stored for this account, if any
					Object oldAccountParams = ScriptRuntime.name(scriptContext, newScope, "oldAccountParams");
					Object oldValue;
					// The prefill is used only when stored params exist and hold a value under
					// params[i].variableName; for example, variableName "user" with stored
					// {user:"a"} gives oldVar "a", and a missing key gives "".
					if (oldAccountParams != null && oldAccountParams != Undefined.instance
							&& (oldValue = ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "oldAccountParams"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "params"), i, scriptContext, newScope), "variableName", scriptContext, newScope), scriptContext, newScope)) != null && oldValue != Undefined.instance)
					{
						// oldVar is a scope name, not a local, and both branches assign it, so
						// each field gets this iteration's value.
						ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, newScope, "oldVar"), ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "oldAccountParams"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "params"), i, scriptContext, newScope), "variableName", scriptContext, newScope), scriptContext, newScope), scriptContext, newScope, "oldVar");
					}
					else
					{
						ScriptRuntime.setName(ScriptRuntime.bind(scriptContext, newScope, "oldVar"), "", scriptContext, newScope, "oldVar");
					}
					// bindVar (the variableName) and isRequired are extra properties on the field;
					// onSubmit reads them to key the saved JSON and to decide which empty fields
					// to reject.
					Object field = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "createTextField", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"borderStyle","width","hintText","bindVar","isRequired","left","top","value"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "INPUT_BORDERSTYLE_ROUNDED", scriptContext, newScope),fieldWidth,ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "params"), i, scriptContext, newScope), "hintText", scriptContext, newScope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "params"), i, scriptContext, newScope), "variableName", scriptContext, newScope),ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "params"), i, scriptContext, newScope), "required", scriptContext, newScope),OptRuntime.zeroObj,fieldLeft,ScriptRuntime.name(scriptContext, newScope, "oldVar")}, new int[]{0,0,0,0,0,0,0,0}, scriptContext, newScope), scriptContext, newScope);
					// A parameter whose type loosely equals "password" gets masked input; any
					// other type stays plain text.
					if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "params"), i, scriptContext, newScope), "type", scriptContext, newScope), "password") != false)
					{
						ScriptRuntime.setObjectProp(field, "passwordMask", Boolean.TRUE, scriptContext);
					}
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), label, scriptContext, newScope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), field, scriptContext, newScope);
					// addedRows and fieldRefs are pushed together, so the parameter rows and their
					// fields keep the same order.
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "addedRows"), "push", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), row, scriptContext, newScope);
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "fieldRefs"), "push", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), field, scriptContext, newScope);
				}
				// Final row order is the gateway row, the name row, the parameter rows and then
				// the submit row; with two parameters the table gets five rows.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "addedRows"), "push", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, newScope, "submitButtonRow"), scriptContext, newScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "addedRows"), "unshift", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, newScope, "accountName"), scriptContext, newScope);
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "addedRows"), "unshift", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, newScope, "gatewayName"), scriptContext, newScope);
				// setData swaps in the whole row list, replacing what the table showed before.
				OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "table"), "setData", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.name(scriptContext, newScope, "addedRows"), scriptContext, newScope);
			}
		}
		return result;
	}

	/**
	 * Submit handler; it ignores its event argument and always returns undefined, and it saves
	 * only when every check leaves isReady true.
	 */
	private static Object onSubmit(meltanex_ui_old_editAccount self, Context scriptContext, Scriptable scriptScope, Scriptable thisObj, Object[] args)
	{
		Scriptable newScope = self.getParentScope();
		Object xhr = Undefined.instance;
		// Included again in the handler's scope so that accounts is available when editAccount is
		// called below.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "include", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), "dbAccounts.js", scriptContext, newScope);
		// Collects each field's value under its bindVar name; it is turned into a JSON string for
		// editAccount.
		Scriptable paramsObject = ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], scriptContext, newScope);
		Boolean isReady = Boolean.TRUE;
		// Walks fieldRefs, which holds only the current gateway's fields because onGatewaySelected
		// rebuilds it on each selection.
		for(Double i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "fieldRefs"), "length", scriptContext, newScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0))
		{
			Object val = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "fieldRefs"), i, scriptContext, newScope), "value", scriptContext, newScope);
			// Reads as: isRequired loosely equals true, and either value.length == 0, or the value
			// is null or undefined while isReady is still true; the empty-string case alerts for
			// each such field, so two empty required fields give two dialogs.
			if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "fieldRefs"), i, scriptContext, newScope), "isRequired", scriptContext, newScope), Boolean.TRUE) && (ScriptRuntime.eq(ScriptRuntime.getObjectProp(val, "length", scriptContext, newScope), OptRuntime.zeroObj) || (val == null || val == Undefined.instance) && ScriptRuntime.eq(isReady, Boolean.TRUE)))
			{
				// The message names the field by bindVar, which is the parameter's variableName
				// rather than its visible label.
				OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "createAlertDialog", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"title","message"}, new Object[]{"Validation error",ScriptRuntime.add((Object) ScriptRuntime.add("The field ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "fieldRefs"), i, scriptContext, newScope), "bindVar", scriptContext, newScope)), " is a required field")}, new int[]{0,0}, scriptContext, newScope), scriptContext, newScope), "show", scriptContext, newScope);
				isReady = Boolean.FALSE;
			}
			// Every field's value is copied, whether or not it passed the check; a failed check
			// only blocks the save through isReady.
			ScriptRuntime.setObjectElem((Object) paramsObject, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "fieldRefs"), i, scriptContext, newScope), "bindVar", scriptContext, newScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(scriptContext, newScope, "fieldRefs"), i, scriptContext, newScope), "value", scriptContext, newScope), scriptContext);
		}
		Object accountNameValue = ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "accountNameField"), "value", scriptContext, newScope);
		// Same test pattern for the account name: an empty string always alerts, while null or
		// undefined alerts only if no earlier field failed.
		if (ScriptRuntime.eq(ScriptRuntime.getObjectProp(accountNameValue, "length", scriptContext, newScope), OptRuntime.zeroObj) || (accountNameValue == null || accountNameValue == Undefined.instance) && ScriptRuntime.eq(isReady, Boolean.TRUE))
		{
			OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "createAlertDialog", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"title","message"}, new Object[]{"Validation error","Please fill the account name field."}, new int[]{0,0}, scriptContext, newScope), scriptContext, newScope), "show", scriptContext, newScope);
			isReady = Boolean.FALSE;
		}
		// One or more alerts leave isReady false, and then nothing is saved and the window stays
		// open.
		if (ScriptRuntime.eq(isReady, Boolean.TRUE))
		{
			xhr = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Ti"), "Network", scriptContext, newScope), "createHTTPClient", scriptContext, newScope);
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "createButton", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), ScriptRuntime.newObjectLiteral(new Object[]{"systemButton"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "UI", scriptContext, newScope), "iPhone", scriptContext, newScope), "SystemButton", scriptContext, newScope), "SPINNER", scriptContext, newScope)}, new int[]{0}, scriptContext, newScope), scriptContext, newScope);
			// Arguments in order are the window's account_id, the new name, the gateway id (stored
			// or newly chosen), and JSON.stringify of paramsObject; for example, fields user="a"
			// and pass="b" give '{"user":"a","pass":"b"}'.
			OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "accounts"), "editAccount", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "win"), "account_id", scriptContext, newScope),accountNameValue,ScriptRuntime.name(scriptContext, newScope, "selectedGatewayId"),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(scriptContext, newScope, "JSON"), "stringify", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), paramsObject, scriptContext, newScope)}, scriptContext, newScope);
			// Fired app-wide with the account id and new name so that other windows listening for
			// accountEdited can update.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "Titanium"), "App", scriptContext, newScope), "fireEvent", scriptContext, newScope), ScriptRuntime.lastStoredScriptable(scriptContext), "accountEdited", ScriptRuntime.newObjectLiteral(new Object[]{"id","name"}, new Object[]{ScriptRuntime.getObjectProp(ScriptRuntime.name(scriptContext, newScope, "win"), "account_id", scriptContext, newScope),accountNameValue}, new int[]{0,0}, scriptContext, newScope), scriptContext, newScope);
			OptRuntime.callProp0(ScriptRuntime.name(scriptContext, newScope, "win"), "close", scriptContext, newScope);
			OptRuntime.callProp0(xhr, "send", scriptContext, newScope);
		}
		return Undefined.instance;
	}

	/**
	 * Top-level instance with id 0; main passes it to the Titanium runner, and calling it runs
	 * buildWindow.
	 */
	public meltanex_ui_old_editAccount()
	{
		this.functionId = 0;
	}

	/**
	 * Handler constructor; ids 2 and 3 pick their init method, and every other id, including 1,
	 * takes the row-click init.
	 */
	public meltanex_ui_old_editAccount(Scriptable scope, Context cx, int id)
	{
		this.functionId = id;
		switch (id)
		{
			case 2:
				initGatewaySelected(cx, scope);
				break;
			case 3:
				initSubmit(cx, scope);
				break;
			default:
				initGatewayRowClick(cx, scope);
				break;
		}
	}

	/**
	 * The three init methods are identical: initScriptFunction sets scope as this function's
	 * parent scope, which the handlers read back through getParamOrVarName's sibling
	 * getParentScope.
	 */
	private final void initGatewayRowClick(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup as initGatewayRowClick, used for id 2.
	 */
	private final void initGatewaySelected(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Same setup as initGatewayRowClick, used for id 3.
	 */
	private final void initSubmit(Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	/**
	 * Entry point that gives a top-level instance (id 0) to the Titanium script runner.
	 */
	public static void main(String[] args)
	{
		TiScriptRunner.main(new meltanex_ui_old_editAccount(), args);
	}

	/**
	 * When no Rhino top call is active, doTopCall sets one up and calls back into this method, so
	 * the switch below always runs inside a top call.
	 */
	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result;
		if(!ScriptRuntime.hasTopCall(cx))
		{
			result = ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		} 
		else
		{
			switch (functionId)
			{
				case 1:
					result = onGatewayRowClick(this, cx, scope, thisObj, args);
					break;
				case 2:
					result = onGatewaySelected(this, cx, scope, thisObj, args);
					break;
				case 3:
					result = onSubmit(this, cx, scope, thisObj, args);
					break;
				default:
					result = buildWindow(this, cx, scope, thisObj, args);
					break;
			}
		}
		return result;
	}


	/**
	 * Running as a script uses the scope as this and passes null args; buildWindow does not read
	 * its args.
	 */
	@Override
	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	/**
	 * Every id returns an empty name, so all four bodies appear unnamed to Rhino.
	 */
	@Override
	public String getFunctionName()
	{
	switch (functionId)
	{
		default: return "";
	}
	}

	@Override
	public int getLanguageVersion()
	{
	return 0;
	}

	/**
	 * Each count matches the index range that getParamOrVarName answers for the same id: 20 names
	 * (0 to 19) for the window body, and 7, 8 and 2 for ids 2, 3 and 1.
	 */
	@Override
	public int getParamAndVarCount()
	{
		switch (functionId)
		{
		case 2:return 7;
		case 3:return 8;
		case 1:return 2;
		default:return 20;
		}
	}

	/**
	 * Ids 1 to 3 take one parameter, the event e at index 0; the window body takes none.
	 */
	@Override
	public int getParamCount()
	{
		switch (functionId)
		{
		case 2:
		case 3:
		case 1:return 1;
		default:return 0;
		}
	}

	/**
	 * Every id answers false for every index, so no parameter or variable is declared constant.
	 */
	@Override
	public boolean getParamOrVarConst(int index)
	{
		switch (functionId)
		{
		case 2:
			switch (index)
			{
			default:return false;
			}
		case 3:
			switch (index)
			{
			default:return false;
			}
		case 1:
			switch (index)
			{
			default:return false;
			}
		default:
			switch (index)
			{
			default:return false;
			}
		}
	}

	/**
	 * Index 0 is the parameter e for the handler ids; for the window body, indices 0 to 19 are the
	 * names that initScript declares, for example index 16 is selectedGatewayId and index 0 is
	 * win.
	 */
	@Override
	public String getParamOrVarName(int index)
	{
	switch (functionId)
	{
		case 2:
			switch (index)
			{
			case 1:return "selectedGatewayName";
			case 2:return "toDelete";
			case 3:return "i";
			case 4:return "row";
			case 5:return "label";
			case 6:return "field";
			default:return "e";
			}
		case 3:
			switch (index)
			{
			case 1:return "paramsObject";
			case 2:return "isReady";
			case 3:return "i";
			case 4:return "val";
			case 5:return "accountNameValue";
			case 6:return "xhr";
			case 7:return "nativespinner";
			default:return "e";
			}
		case 1:
			switch (index)
			{
			case 1:return "win";
			default:return "e";
			}
		default:
			switch (index)
			{
			case 1:return "accountDetails";
			case 2:return "gDetails";
			case 3:return "oldAccountGatewayName";
			case 4:return "oldAccountGatewayParams";
			case 5:return "oldAccountParams";
			case 6:return "accountName";
			case 7:return "accountNameLabel";
			case 8:return "accountNameField";
			case 9:return "gatewayLabel";
			case 10:return "gatewayField";
			case 11:return "gatewayName";
			case 12:return "tableData";
			case 13:return "table";
			case 14:return "submitButton";
			case 15:return "submitButtonRow";
			case 16:return "selectedGatewayId";
			case 17:return "addedRows";
			case 18:return "fieldRefs";
			case 19:return "params";
			default:return "win";
			}
		}
	}

}
