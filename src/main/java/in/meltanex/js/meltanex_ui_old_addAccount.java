/*
 * Builds and runs an add-or-edit account form on the current Titanium window. The window's
 * accounts and editId properties decide the mode: with an editId, the stored account and its
 * gateway are loaded and replayed through the gatewaySelected event so the form opens pre-filled.
 * Choosing a gateway builds one text field per gateway parameter. Submitting checks the required
 * fields and sends an HTTP GET to verify the account, and a successful load saves it through
 * accounts.addAccount or accounts.editAccount, fires app events and closes the window. Handlers
 * share state through script-scope variables such as selectedGatewayId, fieldRefs and isReady, and
 * through submitAccount's own activation scope.
 */
package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * One class serves as the top-level script and as every nested function it creates. The id field
 * picks the body: 0 runs runScript, and 1 to 9 run the handlers from openGatewayPicker to saveAccount. The id passed at each
 * creation site must match the dispatch in call.
 */
public class meltanex_ui_old_addAccount extends NativeFunction implements Script
{
    /**
     * Every nested function's outer is the script instance. Functions created inside createOptionsMenu and
     * submitAccount receive that callback's own outer, not the callback itself.
     */
    private meltanex_ui_old_addAccount outer;
    private Object[] reserved;
    
    
    /**
     * Body of the top-level script (id 0). It reads the window's inputs, builds the static part of
     * the form, registers the handlers, and in edit mode fires gatewaySelected to build the
     * dynamic part. The last assigned value is returned as the script's result.
     */
    private static Object runScript(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // initScript declares the script's variables (the id-0 names from getParamOrVarName) in
        // the scope before the body runs. Names like selectedGatewayName and
        // oldAccountGatewayParams therefore read as undefined in add mode rather than failing as
        // unknown names.
        ScriptRuntime.initScript(me, __thisObj, __cx, __scope, false);
        Object __result__=Undefined.instance;
        // Every handler later reaches this window as win2 through the script scope. It is the
        // window that is closed after a save or a delete.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "win2"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "currentWindow", __cx, __scope), __cx, __scope, "win2");
        
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "accounts"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "win2"), "accounts", __cx, __scope), __cx, __scope, "accounts");
        
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "editId"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "win2"), "editId", __cx, __scope), __cx, __scope, "editId");
        
        // The comparison is loose equality with the global undefined, so a null editId also counts
        // as add mode. For example, editId 5 enters this branch and editId null skips it.
        if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, __scope, "editId"), ScriptRuntime.name(__cx, __scope, "undefined"))) != ScriptRuntime.toBoolean(true))
        {
            // getPropFunctionAndThis stores accounts as the receiver, and lastStoredScriptable
            // passes it back as this. This pattern is how every method call in the file keeps its
            // object.
            __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "accountDetails"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "accounts"), "getAccountDetails", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "editId"), __cx, __scope), __cx, __scope, "accountDetails");
            
            // getAccountDetails returns a list, and only its first element is kept as the account
            // record.
            __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "accountDetails"), ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __scope, "accountDetails"), OptRuntime.zeroObj, __cx, __scope), __cx, __scope, "accountDetails");
            
            __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "oldAccountName"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "accountDetails"), "name", __cx, __scope), __cx, __scope, "oldAccountName");
            
            __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "oldAccountGateway"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "accountDetails"), "gatewayId", __cx, __scope), __cx, __scope, "oldAccountGateway");
            
            Object oldAccountGateway=ScriptRuntime.name(__cx, __scope, "oldAccountGateway");
            // This is a Java-level check, so an account without a gatewayId skips all gateway
            // loading and leaves the old-gateway variables undefined.
            if (oldAccountGateway != null && oldAccountGateway != Undefined.instance)
            {
                // cmp_LE(0, gateway) accepts only ids of zero or more. For example, 3 loads
                // gateway details and -1 skips them.
                if (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LE(OptRuntime.zeroObj, ScriptRuntime.name(__cx, __scope, "oldAccountGateway"))) == ScriptRuntime.toBoolean(true))
                {
                    __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "gDetails"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "accounts"), "getGatewayDetails", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "oldAccountGateway"), __cx, __scope), __cx, __scope, "gDetails");
                    
                    // Like the account lookup, getGatewayDetails yields a list whose element 0
                    // supplies the gateway name.
                    __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "oldAccountGatewayName"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __scope, "gDetails"), OptRuntime.zeroObj, __cx, __scope), "name", __cx, __scope), __cx, __scope, "oldAccountGatewayName");
                    
                    // This pre-selects the gateway name so that the gatewayField text check
                    // further down shows it in edit mode.
                    __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "selectedGatewayName"), ScriptRuntime.name(__cx, __scope, "oldAccountGatewayName"), __cx, __scope, "selectedGatewayName");
                    
                    // The gateway's parameter definitions. They are passed as params in the
                    // replayed gatewaySelected event, and each entry's variableName keys into
                    // oldAccountParams.
                    __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "oldAccountGatewayParams"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __scope, "gDetails"), OptRuntime.zeroObj, __cx, __scope), "params", __cx, __scope), __cx, __scope, "oldAccountGatewayParams");
                    
                    // The account's stored parameter values. They are passed as accountParams so
                    // each generated field can be pre-filled.
                    __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "oldAccountParams"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "accountDetails"), "params", __cx, __scope), __cx, __scope, "oldAccountParams");
                    
                
                }
            
            }
        
        }
        
        // This scroll view is the form's root. deleteAccount and saveAccount remove it from win2 before
        // closing.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "win"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createScrollView", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"height", "width", "top", "left"}, new Object[] {"100%", "100%", OptRuntime.zeroObj, OptRuntime.zeroObj}, new int[] {0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "win");
        
        // With a vertical layout, children stack in the order they are added. That order is the
        // table, the name label, the name field, and finally the addedRows block from onGatewaySelected.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __scope, "win"), "layout", "vertical", __cx);
        
        // The scroll view is attached to win2 first. Its children are added afterwards, and the
        // event handlers add the addedRows block later.
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win2"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "win"), __cx, __scope);
        
        // Uses the shared layout numbers: left 10, height 32, font size 26.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "accountNameLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createLabel", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"left", "top", "height", "font", "color", "text"}, new Object[] {margin, OptRuntime.zeroObj, rowHeight, ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {largeFontSize}, new int[] {0}, __cx, __scope), "white", "Account Name"}, new int[] {0, 0, 0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "accountNameLabel");
        
        // The field is 90% wide. Its value is read at submit time, both for validation and as the
        // saved account name.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "accountNameField"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createTextField", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"width", "top", "hintText", "left"}, new Object[] {"90%", OptRuntime.zeroObj, "Name this account", margin}, new int[] {0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "accountNameField");
        
        // In edit mode with a resolved gateway, the field starts with the gateway name. The
        // replayed gatewaySelected event then overwrites it with e.accountName whenever that value
        // is defined.
        if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, __scope, "oldAccountGatewayName"), ScriptRuntime.name(__cx, __scope, "undefined"))) != ScriptRuntime.toBoolean(true))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __scope, "accountNameField"), "value", ScriptRuntime.name(__cx, __scope, "oldAccountGatewayName"), __cx)
            ;
        }
        
        // The label and the gatewayField below both go inside the single table row. They are not
        // added to win directly.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "gatewayLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createLabel", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "left", "top", "height", "font", "color"}, new Object[] {"Gateway", smallGap, smallGap, rowHeight, ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {largeFontSize}, new int[] {0}, __cx, __scope), "white"}, new int[] {0, 0, 0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "gatewayLabel");
        
        // Placeholder text shown until a gateway is chosen. onGatewaySelected replaces it with the
        // chosen name.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "gatewayField"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createLabel", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "bottom", "font", "left", "height"}, new Object[] {"Click to choose a gateway to send SMS", smallGap, ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {smallFontSize}, new int[] {0}, __cx, __scope), smallGap, fieldHeight}, new int[] {0, 0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "gatewayField");
        
        // This runs before selectedGatewayName is reset to an empty string further down. It is the
        // only point where the edit-mode name set earlier can reach the field text.
        if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, __scope, "selectedGatewayName"), ScriptRuntime.name(__cx, __scope, "undefined"))) != ScriptRuntime.toBoolean(true))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __scope, "gatewayField"), "text", ScriptRuntime.name(__cx, __scope, "selectedGatewayName"), __cx)
            ;
        }
        
        // openGatewayPicker matches this row by myId "gateway". Changing that string without changing the
        // check there stops the picker from opening.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "gatewayName"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createTableViewRow", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"hasChild", "myId", "top", "left", "height"}, new Object[] {Boolean.TRUE, "gateway", OptRuntime.zeroObj, OptRuntime.zeroObj, tableHeight}, new int[] {0, 0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "gatewayName");
        
        // The label is added before the field, which fixes their order inside the row.
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "gatewayName"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "gatewayLabel"), __cx, __scope);
        
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "gatewayName"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "gatewayField"), __cx, __scope);
        
        // A one-element array holding only the gateway row, so the table has exactly one row to
        // click.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "tableData"), OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.name(__cx, __scope, "gatewayName")}, null, 0, __cx, __scope), __cx, __scope, "tableData");
        
        // The table is 60 high and sits 5 below the top. Its click events carry the clicked row as
        // e.rowData.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createTableView", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"top", "data", "height"}, new Object[] {smallGap, ScriptRuntime.name(__cx, __scope, "tableData"), tableHeight}, new int[] {0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "table");
        
        // firstTime stays true until onGatewaySelected handles a valid gateway. After that, clicks on the
        // row no longer open the picker.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "firstTime"), Boolean.TRUE, __cx, __scope, "firstTime");
        
        // Each nested function is a new instance of this class with its own id and with the script
        // instance as outer. Here, id 1 is openGatewayPicker.
        __result__=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "table"), "addEventListener", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "click", new meltanex_ui_old_addAccount(__scope, __cx, 1).withOuter(me), __cx, __scope);
        
        // buttonsView is not added to win here. onGatewaySelected appends it to addedRows, so the
        // submit and cancel buttons appear only after a gateway is chosen.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "buttonsView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createView", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"width"}, new Object[] {"100%"}, new int[] {0}, __cx, __scope), __cx, __scope), __cx, __scope, "buttonsView");
        
        // The buttons are 50 by 50 at top 30 with corner radius 10. Submit is 10 from the left and
        // cancel 10 from the right.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "submitButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createButton", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"left", "width", "height", "borderRadius", "top", "backgroundColor", "image"}, new Object[] {margin, buttonSize, buttonSize, margin, buttonTop, "white", "/images/correct.png"}, new int[] {0, 0, 0, 0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "submitButton");
        
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "cancelButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "UI", __cx, __scope), "createButton", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"right", "width", "height", "borderRadius", "top", "backgroundColor", "image"}, new Object[] {margin, buttonSize, buttonSize, margin, buttonTop, "white", "/images/wrong.png"}, new int[] {0, 0, 0, 0, 0, 0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "cancelButton");
        
        // The cancel button is wired to id 2.
        __result__=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "cancelButton"), "addEventListener", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "click", new meltanex_ui_old_addAccount(__scope, __cx, 2).withOuter(me), __cx, __scope);
        
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "buttonsView"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "submitButton"), __cx, __scope);
        
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "buttonsView"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "cancelButton"), __cx, __scope);
        
        // The add order (table, label, field) is the stacking order in the vertical layout.
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "table"), __cx, __scope);
        
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "accountNameLabel"), __cx, __scope);
        
        __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "win"), "add", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, __scope, "accountNameField"), __cx, __scope);
        
        // Script-level validation flag. submitAccount sets it to true and then clears it on each
        // failed check. onVerifyError clears it on a network error.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "isReady"), Boolean.FALSE, __cx, __scope, "isReady");
        
        // Android menu hook on win2's activity. Id 3 builds the menu items when the menu is
        // created.
        __result__=ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "win2"), "activity", __cx, __scope), "onCreateOptionsMenu", new meltanex_ui_old_addAccount(__scope, __cx, 3).withOuter(me), __cx);
        
        // -1 means no gateway has been chosen. submitFromMenu tests for exactly this value to block
        // submission.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "selectedGatewayId"), OptRuntime.minusOneObj, __cx, __scope, "selectedGatewayId");
        
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "selectedGatewayName"), "", __cx, __scope, "selectedGatewayName");
        
        // Holds the per-gateway label and field rows plus the buttons. onGatewaySelected fills it and adds
        // it to win.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "addedRows"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "UI", __cx, __scope), "createView", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"layout", "top"}, new Object[] {"vertical", OptRuntime.zeroObj}, new int[] {0, 0}, __cx, __scope), __cx, __scope), __cx, __scope, "addedRows");
        
        // Replaced on every gatewaySelected. submitAccount reads it to validate and collect values.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "fieldRefs"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, __cx, __scope), __cx, __scope, "fieldRefs");
        
        // Replaced by e.params in onGatewaySelected. Until then it is an empty array, so its loop
        // length is 0.
        __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, __scope, "params"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, __cx, __scope), __cx, __scope, "params");
        
        // The listener must be registered before the edit-mode fireEvent below. Otherwise the
        // replayed selection would have no handler.
        __result__=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Titanium"), "App", __cx, __scope), "addEventListener", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "gatewaySelected", new meltanex_ui_old_addAccount(__scope, __cx, 6).withOuter(me), __cx, __scope);
        
        // Only edit mode with a gateway of id 0 or more sets oldAccountGatewayParams, so add mode
        // skips this replay.
        if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, __scope, "oldAccountGatewayParams"), ScriptRuntime.name(__cx, __scope, "undefined"))) != ScriptRuntime.toBoolean(true))
        {
            // The replayed event carries the same id, name and params fields the picker's
            // selection uses, plus accountName and accountParams for pre-filling.
            __result__=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __scope, "Ti"), "App", __cx, __scope), "fireEvent", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "gatewaySelected", ScriptRuntime.newObjectLiteral(new Object[] {"accountName", "id", "name", "params", "accountParams"}, new Object[] {ScriptRuntime.name(__cx, __scope, "oldAccountName"), ScriptRuntime.name(__cx, __scope, "oldAccountGateway"), ScriptRuntime.name(__cx, __scope, "oldAccountGatewayName"), ScriptRuntime.name(__cx, __scope, "oldAccountGatewayParams"), ScriptRuntime.name(__cx, __scope, "oldAccountParams")}, new int[] {0, 0, 0, 0, 0}, __cx, __scope), __cx, __scope);
            
        
        }
        
        // The submit button handler is id 7. submitFromMenu also fires this click, so both paths share
        // one validation routine.
        __result__=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __scope, "submitButton"), "addEventListener", __cx, __scope), ScriptRuntime.lastStoredScriptable(__cx), "click", new meltanex_ui_old_addAccount(__scope, __cx, 7).withOuter(me), __cx, __scope);
        
        return __result__;
    }
    
    /**
     * Click handler for the table (id 1). It opens the gateway picker window only for the row
     * tagged "gateway" and only while firstTime is still truthy.
     */
    private static Object openGatewayPicker(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // The parent scope is the script scope passed at construction, so names such as firstTime
        // and accounts resolve to script-level variables.
        Scriptable outerScope=me.getParentScope();
        
        // padArguments fills missing arguments with undefined, so e always exists as a slot even
        // when the listener is called with no arguments.
        if (__args.length < 1) { __args = ScriptRuntime.padArguments(__args, 1); }
        Object e=__args[0];
        Object __result__=Undefined.instance;
        if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", __cx, outerScope), "myId", __cx, outerScope), "gateway")) == ScriptRuntime.toBoolean(true))
        {
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(__cx, outerScope, "firstTime")) == ScriptRuntime.toBoolean(true))
            {
                // The picker is a separate window loaded from gateways.js with the title
                // "Gateways".
                Object gatewayWindow=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "UI", __cx, outerScope), "createWindow", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"url", "title"}, new Object[] {"gateways.js", "Gateways"}, new int[] {0, 0}, __cx, outerScope), __cx, outerScope);
                // The picker receives the same accounts object this form uses.
                ScriptRuntime.setObjectProp(gatewayWindow, "accounts", ScriptRuntime.name(__cx, outerScope, "accounts"), __cx)
                ;
                // Opened on the current tab with animation. The selection comes back to this form
                // only through the gatewaySelected app event.
                __result__=OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "UI", __cx, outerScope), "currentTab", __cx, outerScope), "open", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), gatewayWindow, ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, __cx, outerScope), __cx, outerScope);
            
            }
        
        }
        return Undefined.instance;
    }
    
    private static Object onCancelButton(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        return Undefined.instance;
    }
    
    /**
     * Options-menu builder (id 3). It runs in its own activation scope, so e, menu, menuItem1 and
     * submitForm are locals, while editId and the rest resolve through the parent script scope.
     */
    private static Object createOptionsMenu(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // The activation defines the id-3 parameter and variable names (e, menu, menuItem1,
        // submitForm) and binds e to the first argument.
        Scriptable __inner_scope__ = ScriptRuntime.createFunctionActivation(me, me.getParentScope(), __args);
        // Entering the activation is paired with exitActivationFunction in the finally block, so
        // the context is restored even if a menu call throws.
        ScriptRuntime.enterActivationFunction(__cx, __inner_scope__);
        try
        {
            // Titanium passes the menu object on the event as e.menu.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "menu"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "e"), "menu", __cx, __inner_scope__), __cx, __inner_scope__, "menu");
            
            // Loose equality again: the delete item is offered only when editId is neither
            // undefined nor null.
            if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, __inner_scope__, "editId"), ScriptRuntime.name(__cx, __inner_scope__, "undefined"))) != ScriptRuntime.toBoolean(true))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "menuItem1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __inner_scope__, "menu"), "add", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"Delete account"}, new int[] {0}, __cx, __inner_scope__), __cx, __inner_scope__), __cx, __inner_scope__, "menuItem1");
                
                // withOuter gets me.outer, not me, so the delete handler is linked to the script
                // instance. Its parent scope is still this activation.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __inner_scope__, "menuItem1"), "addEventListener", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), "click", new meltanex_ui_old_addAccount(__inner_scope__, __cx, 4).withOuter(me.outer), __cx, __inner_scope__);
            
            }
            
            // Submit is added in both modes. In edit mode it comes after "Delete account".
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "submitForm"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __inner_scope__, "menu"), "add", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"title"}, new Object[] {"Submit"}, new int[] {0}, __cx, __inner_scope__), __cx, __inner_scope__), __cx, __inner_scope__, "submitForm");
            
            // The Submit menu item goes through submitFromMenu, which checks that a gateway is chosen
            // before triggering the submit button.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __inner_scope__, "submitForm"), "addEventListener", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), "click", new meltanex_ui_old_addAccount(__inner_scope__, __cx, 5).withOuter(me.outer), __cx, __inner_scope__);
            
        }
        finally { ScriptRuntime.exitActivationFunction(__cx); }
        return Undefined.instance;
    }
    
    /**
     * Handler for the "Delete account" menu item (id 4). It deletes the stored account, announces
     * it, then tears down the form and closes the window.
     */
    private static Object deleteAccount(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // The parent scope is createOptionsMenu's activation, whose parent is the script scope. That is
        // where accounts, editId, win2 and win are found.
        Scriptable outerScope=me.getParentScope();
        
        // The account is removed from storage before any UI change, so listeners of accountDeleted
        // see it already gone.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "accounts"), "deleteAccount", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, outerScope, "editId"), __cx, outerScope);
        
        // Other parts of the app learn the removed id through the accountDeleted event's
        // accountId.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Ti"), "App", __cx, outerScope), "fireEvent", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "accountDeleted", ScriptRuntime.newObjectLiteral(new Object[] {"accountId"}, new Object[] {ScriptRuntime.name(__cx, outerScope, "editId")}, new int[] {0}, __cx, outerScope), __cx, outerScope);
        
        // win is detached from win2 before win2 is closed, the same order saveAccount uses.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "win2"), "remove", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, outerScope, "win"), __cx, outerScope);
        
        OptRuntime.callProp0(ScriptRuntime.name(__cx, outerScope, "win2"), "close", __cx, outerScope);
        
        return Undefined.instance;
    }
    
    /**
     * Handler for the Submit menu item (id 5). It only forwards to the submit button once a
     * gateway is chosen.
     */
    private static Object submitFromMenu(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        Scriptable outerScope=me.getParentScope();
        
        // selectedGatewayId stays -1 until onGatewaySelected accepts an event. Loose equality
        // means the string "-1" would also block.
        if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, outerScope, "selectedGatewayId"), OptRuntime.minusOneObj)) == ScriptRuntime.toBoolean(true))
        {
            OptRuntime.callName(new Object[] {"Select gateway and fill the form completely"}, "alert", __cx, outerScope);
        
        }
        
        else
        {
            // Firing click on submitButton runs the same id-7 listener as a real tap, so menu and
            // button submissions share validation.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "submitButton"), "fireEvent", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "click", __cx, outerScope);
        
        }
        
        return Undefined.instance;
    }
    
    /**
     * Listener for the app-wide gatewaySelected event (id 6). It records the chosen gateway, fills
     * the name field and builds one label and text field per gateway parameter inside addedRows.
     */
    private static Object onGatewaySelected(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        Scriptable outerScope=me.getParentScope();
        
        if (__args.length < 1) { __args = ScriptRuntime.padArguments(__args, 1); }
        Object e=__args[0];
        Object __result__=Undefined.instance;
        // An event without id, or without name (checked next), changes nothing at all, not even
        // firstTime.
        Object gatewayId=ScriptRuntime.getObjectProp(e, "id", __cx, outerScope);
        if (gatewayId != null && gatewayId != Undefined.instance)
        {
            Object gatewayName=ScriptRuntime.getObjectProp(e, "name", __cx, outerScope);
            if (gatewayName != null && gatewayName != Undefined.instance)
            {
                // Locks the gateway choice. openGatewayPicker stops opening the picker, and the row loses
                // its child arrow.
                __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, outerScope, "firstTime"), Boolean.FALSE, __cx, outerScope, "firstTime");
                
                __result__=ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, outerScope, "gatewayName"), "hasChild", Boolean.FALSE, __cx);
                
                // The displayed gateway text comes from e.name, which is also stored as
                // selectedGatewayName for the verification URL.
                __result__=ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, outerScope, "gatewayField"), "text", ScriptRuntime.getObjectProp(e, "name", __cx, outerScope), __cx);
                
                // Any non-null, non-undefined id replaces the -1 sentinel and unblocks
                // submitFromMenu.
                __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, outerScope, "selectedGatewayId"), ScriptRuntime.getObjectProp(e, "id", __cx, outerScope), __cx, outerScope, "selectedGatewayId");
                
                __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, outerScope, "selectedGatewayName"), ScriptRuntime.getObjectProp(e, "name", __cx, outerScope), __cx, outerScope, "selectedGatewayName");
                
                // params is the array the loop below walks. Each entry supplies label, hintText,
                // variableName, required and type.
                __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, outerScope, "params"), ScriptRuntime.getObjectProp(e, "params", __cx, outerScope), __cx, outerScope, "params");
                
                // getObjectPropNoWarn reads accountName without a warning when the property is
                // absent. The loose comparison treats null like undefined.
                if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.getObjectPropNoWarn(e, "accountName", __cx), ScriptRuntime.name(__cx, outerScope, "undefined"))) != ScriptRuntime.toBoolean(true))
                {
                    __result__=ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, outerScope, "accountNameField"), "value", ScriptRuntime.getObjectProp(e, "accountName", __cx, outerScope), __cx);
                
                }
                
                else
                {
                    // Default name when none is supplied. For example, gateway name "Foo" gives
                    // "My Foo account".
                    __result__=ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, outerScope, "accountNameField"), "value", ScriptRuntime.add((Object) ScriptRuntime.add("My ", ScriptRuntime.getObjectProp(e, "name", __cx, outerScope)), " account"), __cx);
                
                }
                
                __result__=ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "addedRows"), "length", __cx, outerScope);
                
                // fieldRefs is rebuilt from scratch on every event, so submitAccount sees only the
                // fields of the latest gateway.
                __result__=ScriptRuntime.setName(ScriptRuntime.bind(__cx, outerScope, "fieldRefs"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, __cx, outerScope), __cx, outerScope, "fieldRefs");
                
                // firstField starts as an empty string and receives the field made at index 0.
                // That field is focused after the loop.
                Object field=null;
                Object label=null;
                Object firstField="";
                // The counter is a JavaScript number held as a Double. With two params it takes 0
                // and 1, then stops at 2.
                Double i=OptRuntime.zeroObj;
                while (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "params"), "length", __cx, outerScope))) == ScriptRuntime.toBoolean(true))
                {
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "UI", __cx, outerScope), "createView", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], __cx, outerScope), __cx, outerScope);
                    
                    // Each label shows the param's label text with the same left margin, height
                    // and font as the account-name label.
                    label=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "UI", __cx, outerScope), "createLabel", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "left", "top", "height", "font", "color"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, outerScope, "params"), i, __cx, outerScope), "label", __cx, outerScope), margin, smallGap, rowHeight, ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {largeFontSize}, new int[] {0}, __cx, outerScope), "white"}, new int[] {0, 0, 0, 0, 0, 0}, __cx, outerScope), __cx, outerScope);
                    
                    // bindVar and isRequired are custom properties on the text field. submitAccount
                    // reads them back to key paramsObject and to decide which empty fields to
                    // reject.
                    field=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "UI", __cx, outerScope), "createTextField", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"width", "top", "hintText", "bindVar", "isRequired", "left"}, new Object[] {"90%", margin, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, outerScope, "params"), i, __cx, outerScope), "hintText", __cx, outerScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, outerScope, "params"), i, __cx, outerScope), "variableName", __cx, outerScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, outerScope, "params"), i, __cx, outerScope), "required", __cx, outerScope), margin}, new int[] {0, 0, 0, 0, 0, 0}, __cx, outerScope), __cx, outerScope);
                    
                    // Only the exact type "password" (loosely compared) masks the field's input.
                    if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, outerScope, "params"), i, __cx, outerScope), "type", __cx, outerScope), "password")) == ScriptRuntime.toBoolean(true))
                    {
                        ScriptRuntime.setObjectProp(field, "passwordMask", Boolean.TRUE, __cx);
                    
                    }
                    
                    // The comparison is true only on the first pass, so only the first param's
                    // field is remembered for focus.
                    if (ScriptRuntime.toBoolean(ScriptRuntime.eq(i, OptRuntime.zeroObj)) == ScriptRuntime.toBoolean(true))
                    {
                        __result__=firstField=field;
                    
                    }
                    
                    // The label is added before its field, so each pair stacks label-over-field in
                    // addedRows' vertical layout.
                    __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "addedRows"), "add", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), label, __cx, outerScope);
                    
                    __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "addedRows"), "add", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), field, __cx, outerScope);
                    
                    // fieldRefs keeps the fields in param order. That order is the order
                    // submitAccount validates them and reports errors.
                    __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "fieldRefs"), "push", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), field, __cx, outerScope);
                    
                    // accountParams is present only in the replayed edit event. There, each
                    // field's value is looked up by its variableName. For example, variableName
                    // "user" with accountParams {user: "abc"} pre-fills "abc".
                    if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.getObjectPropNoWarn(e, "accountParams", __cx), ScriptRuntime.name(__cx, outerScope, "undefined"))) == ScriptRuntime.toBoolean(true))
                    {
                    }
                    
                    else
                    {
                        __result__=ScriptRuntime.setObjectProp(field, "value", ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(e, "accountParams", __cx, outerScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, outerScope, "params"), i, __cx, outerScope), "variableName", __cx, outerScope), __cx, outerScope), __cx);
                    
                    }
                    
                    // The counter is incremented numerically, so the loop comparison stays
                    // numeric.
                    i=OptRuntime.wrapDouble(ScriptRuntime.toNumber(i)+1.0);
                
                }
                
                // buttonsView is added last, so the submit and cancel buttons sit below every
                // parameter field.
                __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "addedRows"), "add", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, outerScope, "buttonsView"), __cx, outerScope);
                
                // addedRows lands after the account-name field in win, completing the vertical
                // order set up by the script body.
                __result__=OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "win"), "add", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, outerScope, "addedRows"), __cx, outerScope);
                
                __result__=OptRuntime.callProp0(firstField, "focus", __cx, outerScope);
                
            
            }
        
        }
        
        return Undefined.instance;
    }
    
    /**
     * Submit handler (id 7). It validates the fields, builds paramsObject from fieldRefs and, if
     * everything passed, sends a verification request. Its onerror (id 8) and onload (id 9)
     * handlers run with this call's activation as their scope.
     */
    private static Object submitAccount(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // The activation holds the id-7 names (e, nativespinner, actInd, paramsObject, i, val,
        // accountNameValue, override, xhr). These stay reachable to the two request handlers after
        // this call returns.
        Scriptable __inner_scope__ = ScriptRuntime.createFunctionActivation(me, me.getParentScope(), __args);
        ScriptRuntime.enterActivationFunction(__cx, __inner_scope__);
        try
        {
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "nativespinner"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Titanium"), "UI", __cx, __inner_scope__), "createButton", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"systemButton"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Titanium"), "UI", __cx, __inner_scope__), "iPhone", __cx, __inner_scope__), "SystemButton", __cx, __inner_scope__), "SPINNER", __cx, __inner_scope__)}, new int[] {0}, __cx, __inner_scope__), __cx, __inner_scope__), __cx, __inner_scope__, "nativespinner");
            
            // The indicator uses buttonSize 50 as height and margin 10 as width.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "actInd"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Titanium"), "UI", __cx, __inner_scope__), "createActivityIndicator", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"height", "width", "message"}, new Object[] {buttonSize, margin, "Verifying account"}, new int[] {0, 0, 0}, __cx, __inner_scope__), __cx, __inner_scope__), __cx, __inner_scope__, "actInd");
            
            // A fresh object on every submit, so values from an earlier attempt do not carry over.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "paramsObject"), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], __cx, __inner_scope__), __cx, __inner_scope__, "paramsObject");
            
            // isReady is not an id-7 name, so bind finds the script-level variable. This reset is
            // therefore visible to onVerifyError and to later submits.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "isReady"), Boolean.TRUE, __cx, __inner_scope__, "isReady");
            
            // i is bound in the activation, unlike the Java counter used in onGatewaySelected.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "i"), OptRuntime.zeroObj, __cx, __inner_scope__, "i");
            while (ScriptRuntime.toBoolean(ScriptRuntime.cmp_LT(ScriptRuntime.name(__cx, __inner_scope__, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "fieldRefs"), "length", __cx, __inner_scope__))) == ScriptRuntime.toBoolean(true))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "val"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __inner_scope__, "fieldRefs"), ScriptRuntime.name(__cx, __inner_scope__, "i"), __cx, __inner_scope__), "value", __cx, __inner_scope__), __cx, __inner_scope__, "val");
                
                // Loose comparison with true, so required values of true or 1 mark the field as
                // required.
                if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __inner_scope__, "fieldRefs"), ScriptRuntime.name(__cx, __inner_scope__, "i"), __cx, __inner_scope__), "isRequired", __cx, __inner_scope__), Boolean.TRUE)) == ScriptRuntime.toBoolean(true))
                {
                    // An empty value always fails; a null or undefined one fails only while the form is still valid
                    boolean missing=ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "val"), "length", __cx, __inner_scope__), OptRuntime.zeroObj);
                    if (!missing)
                    {
                        Object currentValue=ScriptRuntime.name(__cx, __inner_scope__, "val");
                        missing=(currentValue == null || currentValue == Undefined.instance) && ScriptRuntime.eq(ScriptRuntime.name(__cx, __inner_scope__, "isReady"), Boolean.TRUE);
                    }
                    
                    // Each failing field shows its own dialog naming its bindVar. For example, two
                    // empty required fields give two dialogs.
                    if (missing)
                    {
                        OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Titanium"), "UI", __cx, __inner_scope__), "createAlertDialog", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"title", "message"}, new Object[] {"Validation error", ScriptRuntime.add((Object) ScriptRuntime.add("The field ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __inner_scope__, "fieldRefs"), ScriptRuntime.name(__cx, __inner_scope__, "i"), __cx, __inner_scope__), "bindVar", __cx, __inner_scope__)), " is a required field")}, new int[] {0, 0}, __cx, __inner_scope__), __cx, __inner_scope__), "show", __cx, __inner_scope__);
                        
                        ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "isReady"), Boolean.FALSE, __cx, __inner_scope__, "isReady");
                    
                    }
                
                }
                
                // Every field is copied, required or not. For example, bindVar "user" with value
                // "abc" sets paramsObject.user to "abc".
                ScriptRuntime.setObjectElem(ScriptRuntime.name(__cx, __inner_scope__, "paramsObject"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __inner_scope__, "fieldRefs"), ScriptRuntime.name(__cx, __inner_scope__, "i"), __cx, __inner_scope__), "bindVar", __cx, __inner_scope__), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(__cx, __inner_scope__, "fieldRefs"), ScriptRuntime.name(__cx, __inner_scope__, "i"), __cx, __inner_scope__), "value", __cx, __inner_scope__), __cx);
                
                // Mask 2 makes this the post-increment form of i++. Its returned value is not
                // used.
                ScriptRuntime.nameIncrDecr(__inner_scope__, "i", __cx, 2);
            
            }
            
            // accountNameValue is an activation local. saveAccount later reads it through its
            // parent scope for the event payload.
            ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "accountNameValue"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "accountNameField"), "value", __cx, __inner_scope__), __cx, __inner_scope__, "accountNameValue");
            
            // The account name is tested with the same empty-or-missing rule used for the
            // parameter fields.
            boolean nameMissing=ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "accountNameValue"), "length", __cx, __inner_scope__), OptRuntime.zeroObj);
            if (!nameMissing)
            {
                Object currentName=ScriptRuntime.name(__cx, __inner_scope__, "accountNameValue");
                nameMissing=(currentName == null || currentName == Undefined.instance) && ScriptRuntime.eq(ScriptRuntime.name(__cx, __inner_scope__, "isReady"), Boolean.TRUE);
            }
            
            if (nameMissing)
            {
                OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Titanium"), "UI", __cx, __inner_scope__), "createAlertDialog", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"title", "message"}, new Object[] {"Validation error", "Please fill the account name field."}, new int[] {0, 0}, __cx, __inner_scope__), __cx, __inner_scope__), "show", __cx, __inner_scope__);
            
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "isReady"), Boolean.FALSE, __cx, __inner_scope__, "isReady");
            
            }
            
            // The request is built only when no check above cleared isReady.
            if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, __inner_scope__, "isReady"), Boolean.TRUE)) == ScriptRuntime.toBoolean(true))
            {
                // Reads the "override" string from persistent app properties and logs it before
                // and after defaulting.
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "override"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Ti"), "App", __cx, __inner_scope__), "Properties", __cx, __inner_scope__), "getString", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), "override", __cx, __inner_scope__), __cx, __inner_scope__, "override");
                
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Ti"), "API", __cx, __inner_scope__), "info", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.add("override is ", ScriptRuntime.name(__cx, __inner_scope__, "override")), __cx, __inner_scope__);
                
                // Loose equality, so both a missing (undefined) and a null property fall back to
                // "0".
                if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, __inner_scope__, "override"), ScriptRuntime.name(__cx, __inner_scope__, "undefined"))) == ScriptRuntime.toBoolean(true))
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "override"), "0", __cx, __inner_scope__, "override");
                
                }
                
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Ti"), "API", __cx, __inner_scope__), "info", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.add("override is ", ScriptRuntime.name(__cx, __inner_scope__, "override")), __cx, __inner_scope__);
                
                // A new HTTP client per submit. It is stored in the activation so saveAccount can
                // read its responseText.
                ScriptRuntime.setName(ScriptRuntime.bind(__cx, __inner_scope__, "xhr"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Ti"), "Network", __cx, __inner_scope__), "createHTTPClient", __cx, __inner_scope__), __cx, __inner_scope__, "xhr");
                
                // The indicator is shown before the request. Both onVerifyError and saveAccount hide it.
                OptRuntime.callProp0(ScriptRuntime.name(__cx, __inner_scope__, "actInd"), "show", __cx, __inner_scope__);
                
                // No separator is inserted after meltanexUrl, so that value must end with a slash.
                // For gateway "Foo" the URL ends in "jsonlogic/Foo/0". The third open argument is
                // the XMLHttpRequest-style async flag, and false requests a synchronous call.
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, __inner_scope__, "xhr"), "open", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), new Object[] {"GET", ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "Ti"), "App", __cx, __inner_scope__), "Properties", __cx, __inner_scope__), "getString", __cx, __inner_scope__), ScriptRuntime.lastStoredScriptable(__cx), "meltanexUrl", __cx, __inner_scope__), "jsonlogic/"), ScriptRuntime.name(__cx, __inner_scope__, "selectedGatewayName"), __cx), "/0"), Boolean.FALSE}, __cx, __inner_scope__);
                
                // onerror and onload are created with this activation as parent and the script
                // instance as outer, so they resolve xhr, actInd, paramsObject and
                // accountNameValue here.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "xhr"), "onerror", new meltanex_ui_old_addAccount(__inner_scope__, __cx, 8).withOuter(me.outer), __cx);
                
                ScriptRuntime.setObjectProp(ScriptRuntime.name(__cx, __inner_scope__, "xhr"), "onload", new meltanex_ui_old_addAccount(__inner_scope__, __cx, 9).withOuter(me.outer), __cx);
                
                // The handlers are assigned after open and before send, so they are in place when
                // the request starts.
                OptRuntime.callProp0(ScriptRuntime.name(__cx, __inner_scope__, "xhr"), "send", __cx, __inner_scope__);
            
            }
            
        }
        finally { ScriptRuntime.exitActivationFunction(__cx); }
        return Undefined.instance;
    }
    
    /**
     * Request-error handler (id 8). It shows a network-error dialog, clears the script-level
     * isReady and hides the indicator.
     */
    private static Object onVerifyError(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // The parent scope is submitAccount's activation, which is where actInd is found.
        Scriptable outerScope=me.getParentScope();
        
        OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "UI", __cx, outerScope), "createAlertDialog", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.newObjectLiteral(new Object[] {"title", "message"}, new Object[] {"Network error", "It is required to connect to sms-service.example to verify accounts. Connection to sms-service.example failed. Please retry again."}, new int[] {0, 0}, __cx, outerScope), __cx, outerScope), "show", __cx, outerScope);
        
        // isReady is not a name in that activation, so the assignment reaches the script-level
        // flag.
        ScriptRuntime.setName(ScriptRuntime.bind(__cx, outerScope, "isReady"), Boolean.FALSE, __cx, outerScope, "isReady");
        
        OptRuntime.callProp0(ScriptRuntime.name(__cx, outerScope, "actInd"), "hide", __cx, outerScope);
        
        return Undefined.instance;
    }
    
    /**
     * Request-load handler (id 9). It removes the form, saves the account in edit or add mode,
     * fires the matching event and then, when an id exists or in edit mode, updates settings and
     * closes win2.
     */
    private static Object saveAccount(meltanex_ui_old_addAccount me, Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // The parent scope is submitAccount's activation, so xhr, actInd, paramsObject and
        // accountNameValue come from the call that sent this request.
        Scriptable outerScope=me.getParentScope();
        
        // res starts as undefined and is set only on the add path. In edit mode, only the editId
        // test below decides whether to close.
        Object res=Undefined.instance;
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "win2"), "remove", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, outerScope, "win"), __cx, outerScope);
        
        OptRuntime.callProp0(ScriptRuntime.name(__cx, outerScope, "actInd"), "hide", __cx, outerScope);
        
        // Edit mode uses the same loose test as the script body, so a null editId means add mode.
        if (ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, outerScope, "editId"), ScriptRuntime.name(__cx, outerScope, "undefined"))) != ScriptRuntime.toBoolean(true))
        {
            // Arguments are editId, the current name-field value, the selected gateway id and
            // paramsObject serialized by JSON.stringify. For example, {user: "abc"} is sent as
            // {"user":"abc"}.
            OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "accounts"), "editAccount", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), new Object[] {ScriptRuntime.name(__cx, outerScope, "editId"), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "accountNameField"), "value", __cx, outerScope), ScriptRuntime.name(__cx, outerScope, "selectedGatewayId"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "JSON"), "stringify", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, outerScope, "paramsObject"), __cx, outerScope)}, __cx, outerScope);
            
            // The event carries accountNameValue captured at validation time, not a fresh read of
            // the field.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "App", __cx, outerScope), "fireEvent", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "accountEdited", ScriptRuntime.newObjectLiteral(new Object[] {"id", "name"}, new Object[] {ScriptRuntime.name(__cx, outerScope, "editId"), ScriptRuntime.name(__cx, outerScope, "accountNameValue")}, new int[] {0, 0}, __cx, outerScope), __cx, outerScope);
        
        }
        
        else
        {
            // Add mode passes the name, gateway id, JSON parameters, the verification response
            // text and a literal 0. The returned id is kept in res.
            res=OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "accounts"), "addAccount", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "accountNameField"), "value", __cx, outerScope), ScriptRuntime.name(__cx, outerScope, "selectedGatewayId"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(__cx, outerScope, "JSON"), "stringify", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), ScriptRuntime.name(__cx, outerScope, "paramsObject"), __cx, outerScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "xhr"), "responseText", __cx, outerScope), OptRuntime.zeroObj}, __cx, outerScope);
            
            // Listeners receive the new id as res together with the validated name.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "App", __cx, outerScope), "fireEvent", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "accountAdded", ScriptRuntime.newObjectLiteral(new Object[] {"id", "name"}, new Object[] {res, ScriptRuntime.name(__cx, outerScope, "accountNameValue")}, new int[] {0, 0}, __cx, outerScope), __cx, outerScope);
        
        }
        
        // In add mode with no id returned, none of the settings or close steps run and win2 stays
        // open.
        if (res != null && res != Undefined.instance || ScriptRuntime.toBoolean(ScriptRuntime.eq(ScriptRuntime.name(__cx, outerScope, "editId"), ScriptRuntime.name(__cx, outerScope, "undefined"))) != ScriptRuntime.toBoolean(true))
        {
            // getInt's result is compared loosely with undefined, so the default is written only
            // when that comparison holds.
            if (ScriptRuntime.toBoolean(ScriptRuntime.eq(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Ti"), "App", __cx, outerScope), "Properties", __cx, outerScope), "getInt", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "defaultGatewayId", __cx, outerScope), ScriptRuntime.name(__cx, outerScope, "undefined"))) == ScriptRuntime.toBoolean(true))
            {
                // The newly returned account id is stored under the defaultGatewayId property.
                OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Ti"), "App", __cx, outerScope), "Properties", __cx, outerScope), "setInt", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "defaultGatewayId", res, __cx, outerScope);
            
            }
            
            // An empty payload. It only tells settings listeners to redraw.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Titanium"), "App", __cx, outerScope), "fireEvent", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "refreshSettingsView", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], __cx, outerScope), __cx, outerScope);
        
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(__cx, outerScope, "Ti"), "API", __cx, outerScope), "info", __cx, outerScope), ScriptRuntime.lastStoredScriptable(__cx), "Closing accounts window. Account is now ready", __cx, outerScope);
        
            OptRuntime.callProp0(ScriptRuntime.name(__cx, outerScope, "win2"), "close", __cx, outerScope);
        
        }
        
        return Undefined.instance;
    }
    
    /**
     * Selects which body call runs. The constructors set it, and nothing shown changes it
     * afterwards.
     */
    private int id;
    
    public meltanex_ui_old_addAccount(Scriptable scope, Context cx, int id)
    {
        super();
        // id must be set here because call, getParamCount and the name tables all switch on it.
        this.id=id;
        // Every init method does the same thing. The switch only keeps one entry per id, and any
        // id outside 2 to 9 uses initOpenGatewayPicker.
        switch (id)
        {
        case 2:
            initCancelButton(cx, scope); break;
        case 3:
            initCreateOptionsMenu(cx, scope); break;
        case 4:
            initDeleteAccount(cx, scope); break;
        case 5:
            initSubmitFromMenu(cx, scope); break;
        case 6:
            initGatewaySelected(cx, scope); break;
        case 7:
            initSubmitAccount(cx, scope); break;
        case 8:
            initVerifyError(cx, scope); break;
        case 9:
            initSaveAccount(cx, scope); break;
        
        default:
            initOpenGatewayPicker(cx, scope); break;
        
        }
    
    }
    
    /**
     * Instance for the top-level script. id 0 falls to the default branches, so call runs
     * runScript and the name tables list the script's 26 variables.
     */
    public meltanex_ui_old_addAccount()
    {
        id=0;
    }
    
    // Links a nested function to the script instance that created it
    private meltanex_ui_old_addAccount withOuter(meltanex_ui_old_addAccount outer)
    {
        this.outer=outer;
        return this;
    }
    
    /**
     * initScriptFunction makes scope this function's parent scope (and sets its prototype). The
     * handlers read that parent back through getParentScope.
     */
    private final void initOpenGatewayPicker(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initCancelButton(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initCreateOptionsMenu(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initDeleteAccount(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initSubmitFromMenu(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initGatewaySelected(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initSubmitAccount(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initVerifyError(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    private final void initSaveAccount(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }
    
    /**
     * Script entry point. The scope serves as both scope and this, and the null arguments are
     * never read by runScript.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }
    
    /**
     * Shared layout numbers: margins, row and font heights, table height and button geometry. They
     * are passed as plain integers into the Titanium object literals.
     */
    private static Integer margin = Integer.valueOf(10);
    private static Integer rowHeight = Integer.valueOf(32);
    private static Integer largeFontSize = Integer.valueOf(26);
    private static Integer smallGap = Integer.valueOf(5);
    private static Integer smallFontSize = Integer.valueOf(16);
    private static Integer fieldHeight = Integer.valueOf(20);
    private static Integer tableHeight = Integer.valueOf(60);
    private static Integer buttonSize = Integer.valueOf(50);
    private static Integer buttonTop = Integer.valueOf(30);
    /**
     * Hands a new id-0 script instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new meltanex_ui_old_addAccount(), args);
    }
    
    
    /**
     * Single entry point for the script and for every handler instance, dispatching on id.
     */
    public final Object call(Context __cx, Scriptable __scope, Scriptable __thisObj, Object[] __args)
    {
        // Outside a Rhino top-level call, doTopCall sets one up and calls back into this method,
        // so the switch always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(__cx)) return ScriptRuntime.doTopCall(this,__cx,__scope,__thisObj,__args);
        switch (id) {
            case 1: return openGatewayPicker(this, __cx, __scope, __thisObj, __args);
            case 2: return onCancelButton(this, __cx, __scope, __thisObj, __args);
            case 3: return createOptionsMenu(this, __cx, __scope, __thisObj, __args);
            case 4: return deleteAccount(this, __cx, __scope, __thisObj, __args);
            case 5: return submitFromMenu(this, __cx, __scope, __thisObj, __args);
            case 6: return onGatewaySelected(this, __cx, __scope, __thisObj, __args);
            case 7: return submitAccount(this, __cx, __scope, __thisObj, __args);
            case 8: return onVerifyError(this, __cx, __scope, __thisObj, __args);
            case 9: return saveAccount(this, __cx, __scope, __thisObj, __args);
            // id 0, and any id not listed above, runs the script body.
            default: return runScript(this, __cx, __scope, __thisObj, __args);
        }
    }
    
    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }
    
    /**
     * Every case falls to default, so each function instance reports an empty name.
     */
    public String getFunctionName()
    {
        switch (id)
        {
                default: return "";
        }
    }
    /**
     * Ids 1 to 7 declare the single parameter e. Ids 8 and 9 and the script declare none.
     */
    public int getParamCount()
    {
        int result = 0;
        switch (id)
        {
                case 1: result=1; break;
            case 2: result=1; break;
            case 3: result=1; break;
            case 4: result=1; break;
            case 5: result=1; break;
            case 6: result=1; break;
            case 7: result=1; break;
            default: result=0; break;
        }
        return result;
    }
    
    /**
     * Together with getParamOrVarName, this sizes the activation scopes created for ids 3 and 7
     * and the variable list that initScript declares for the script.
     */
    public int getParamAndVarCount()
    {
        int result = 0;
        switch (id)
        {
                case 1: result=2; break;
            case 2: result=1; break;
            case 3: result=4; break;
            case 4: result=1; break;
            case 5: result=1; break;
            case 6: result=7; break;
            case 7: result=9; break;
            case 8: result=0; break;
            case 9: result=1; break;
            default: result=26; break;
        }
        return result;
    }
    
    /**
     * Returns the declared name at index. Any index without its own case, including 0, gets the
     * default entry. For example, id 7 index 3 is "paramsObject", id 7 index 0 is "e" and id 0
     * index 0 is "win2".
     */
    public String getParamOrVarName(int index)
    {
        String result = null;
        switch (id)
        {
                case 1: 
            switch (index)
            {
                            default: result="e"; break;
                            case 1: result="win"; break;
                        }
            break;
            case 2: result="e"; break;
            case 3: 
            switch (index)
            {
                            default: result="e"; break;
                            case 1: result="menu"; break;
                            case 2: result="menuItem1"; break;
                            case 3: result="submitForm"; break;
                        }
            break;
            case 4: result="e"; break;
            case 5: result="e"; break;
            case 6: 
            switch (index)
            {
                            default: result="e"; break;
                            case 1: result="row1"; break;
                            case 2: result="toDelete"; break;
                            case 3: result="i"; break;
                            case 4: result="row"; break;
                            case 5: result="label"; break;
                            case 6: result="field"; break;
                        }
            break;
            case 7: 
            switch (index)
            {
                            default: result="e"; break;
                            case 1: result="nativespinner"; break;
                            case 2: result="actInd"; break;
                            case 3: result="paramsObject"; break;
                            case 4: result="i"; break;
                            case 5: result="val"; break;
                            case 6: result="accountNameValue"; break;
                            case 7: result="override"; break;
                            case 8: result="xhr"; break;
                        }
            break;
            case 9: result="lastId"; break;
            default: 
            switch (index)
            {
                            default: result="win2"; break;
                            case 1: result="accounts"; break;
                            case 2: result="editId"; break;
                            case 3: result="accountDetails"; break;
                            case 4: result="gDetails"; break;
                            case 5: result="oldAccountGatewayName"; break;
                            case 6: result="oldAccountGatewayParams"; break;
                            case 7: result="oldAccountParams"; break;
                            case 8: result="win"; break;
                            case 9: result="accountNameLabel"; break;
                            case 10: result="accountNameField"; break;
                            case 11: result="gatewayLabel"; break;
                            case 12: result="gatewayField"; break;
                            case 13: result="gatewayName"; break;
                            case 14: result="tableData"; break;
                            case 15: result="table"; break;
                            case 16: result="firstTime"; break;
                            case 17: result="buttonsView"; break;
                            case 18: result="submitButton"; break;
                            case 19: result="cancelButton"; break;
                            case 20: result="isReady"; break;
                            case 21: result="selectedGatewayId"; break;
                            case 22: result="selectedGatewayName"; break;
                            case 23: result="addedRows"; break;
                            case 24: result="fieldRefs"; break;
                            case 25: result="params"; break;
                        }
            break;
        }
        return result;
    }
    
    /**
     * Every branch and the initial value give false, so no parameter or variable is reported as
     * const.
     */
    public boolean getParamOrVarConst(int index)
    {
        boolean result = false;
        switch (id)
        {
                case 1: 
            switch (index)
            {
                            case 0: result=false; break;
                            case 1: result=false; break;
                        }
            break;
            case 2: result=false; break;
            case 3: 
            switch (index)
            {
                            case 0: result=false; break;
                            case 1: result=false; break;
                            case 2: result=false; break;
                            case 3: result=false; break;
                        }
            break;
            case 4: result=false; break;
            case 5: result=false; break;
            case 6: 
            switch (index)
            {
                            case 0: result=false; break;
                            case 1: result=false; break;
                            case 2: result=false; break;
                            case 3: result=false; break;
                            case 4: result=false; break;
                            case 5: result=false; break;
                            case 6: result=false; break;
                        }
            break;
            case 7: 
            switch (index)
            {
                            case 0: result=false; break;
                            case 1: result=false; break;
                            case 2: result=false; break;
                            case 3: result=false; break;
                            case 4: result=false; break;
                            case 5: result=false; break;
                            case 6: result=false; break;
                            case 7: result=false; break;
                            case 8: result=false; break;
                        }
            break;
            case 9: result=false; break;
            default: 
            switch (index)
            {
                            case 0: result=false; break;
                            case 1: result=false; break;
                            case 2: result=false; break;
                            case 3: result=false; break;
                            case 4: result=false; break;
                            case 5: result=false; break;
                            case 6: result=false; break;
                            case 7: result=false; break;
                            case 8: result=false; break;
                            case 9: result=false; break;
                            case 10: result=false; break;
                            case 11: result=false; break;
                            case 12: result=false; break;
                            case 13: result=false; break;
                            case 14: result=false; break;
                            case 15: result=false; break;
                            case 16: result=false; break;
                            case 17: result=false; break;
                            case 18: result=false; break;
                            case 19: result=false; break;
                            case 20: result=false; break;
                            case 21: result=false; break;
                            case 22: result=false; break;
                            case 23: result=false; break;
                            case 24: result=false; break;
                            case 25: result=false; break;
                        }
            break;
        }
        return result;
    }
    
}
