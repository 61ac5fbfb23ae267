/*
 * Runs a JavaScript script on Rhino that installs two menu builders, meltanex.ui.addSettingsMenu
 * and meltanex.ui.addAccountsMenu. One class stands for the script and for each nested function,
 * and call dispatches on id to the matching static body. Running the script (id 0) creates
 * function 1 and calls it at once. Function 1 stores functions 2 and 4 on meltanex.ui. Each of
 * those adds a titled, iconed item to the menu it is given and registers function 3 or 5 as its
 * click listener.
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

public class meltanex_ui_Menus
    extends NativeFunction
    implements Script
{

    /**
     * Points to the script-level instance; runScript sets it to itself and each nested creator
     * copies its own value down, so every level shares the same object.
     */
    private meltanex_ui_Menus enclosing;
    private Object constants[];
    // Selects which compiled function body this instance runs.
    private int id;

    /**
     * Body of id 1. Builds an activation scope whose parent is the scope captured at construction,
     * so functions created here see this activation as their parent scope.
     */
    private static Object createMenus(meltanex_ui_Menus self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        // Entering the activation must be matched by the exit in finally, so the context's
        // activation stack stays balanced even if a lookup such as the global meltanex throws.
        ScriptRuntime.enterActivationFunction(cx, scope);
        try
        {
            Object uiForSettings = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "meltanex"), "ui", cx, scope);
            // Id 2 becomes meltanex.ui.addSettingsMenu; it gets this activation as parent scope,
            // and enclosing is set only after construction.
            meltanex_ui_Menus addSettingsMenuFn = new meltanex_ui_Menus(scope, cx, 2);
            addSettingsMenuFn.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(uiForSettings, "addSettingsMenu", addSettingsMenuFn, cx);
            Object uiForAccounts = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "meltanex"), "ui", cx, scope);
            meltanex_ui_Menus addAccountsMenuFn = new meltanex_ui_Menus(scope, cx, 4);
            addAccountsMenuFn.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(uiForAccounts, "addAccountsMenu", addAccountsMenuFn, cx);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of id 2, called as addSettingsMenu(menu); args[0] becomes the menu parameter in the
     * activation, and menuItem1 is a local of the same activation.
     */
    private static Object createSettingsMenuItem(meltanex_ui_Menus self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scope);
        try
        {
            // bind returns the scope that already holds menuItem1, here this activation, so
            // setName below writes the local instead of creating a global.
            Scriptable menuItemScope = ScriptRuntime.bind(cx, scope, "menuItem1");
            // getPropFunctionAndThis returns menu.add and stashes menu in the context;
            // lastStoredScriptable must be read right after, before another lookup replaces it.
            // The literal is {title: "Settings"}, and the 0 marks title as a plain property, not a
            // getter or setter.
            Object menuItem = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "menu"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title"
                }, new Object[] {
                    "Settings"
                }, new int[] {
                    0
                }, cx, scope), cx, scope);
            ScriptRuntime.setName(menuItemScope, menuItem, cx, scope, "menuItem1");
            Object iconPath = "images/settings.png";
            // menuItem1 is looked up again by name, so this calls setIcon on whatever menu.add
            // returned.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "menuItem1"), "setIcon", cx, scope), ScriptRuntime.lastStoredScriptable(cx), iconPath, cx, scope);
            // The listener function and its receiver are taken first because building the handler
            // and later lookups could overwrite the stashed receiver.
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "menuItem1"), "addEventListener", cx, scope);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            // Id 3 captures this activation as its parent scope, so it can resolve names through
            // it.
            meltanex_ui_Menus clickHandler = new meltanex_ui_Menus(scope, cx, 3);
            clickHandler.enclosing = self.enclosing;
            OptRuntime.call2(addListener, listenerThis, "click", clickHandler, cx, scope);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of id 3, the Settings click listener. It creates no activation and resolves names from
     * its parent scope.
     */
    private static Object onSettingsClick(meltanex_ui_Menus self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = self.getParentScope();
        Object asArray[] = null;
        Object e;
        // Padding guarantees asArray[0] exists: a call with no arguments yields a one-element
        // array holding undefined.
        if(args.length < 1)
            asArray = ScriptRuntime.padArguments(args, 1);
        else
            asArray = args;
        e = asArray[0];
        // Calls Titanium.UI.Android.openPreferences() with no arguments and returns undefined.
        OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "Android", cx, scope), "openPreferences", cx, scope);
        return Undefined.instance;
    }

    /**
     * Body of id 4; same steps as id 2 with title "Accounts", the account icon, local menuItem2
     * and click listener id 5.
     */
    private static Object createAccountsMenuItem(meltanex_ui_Menus self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scope);
        try
        {
            Scriptable menuItemScope = ScriptRuntime.bind(cx, scope, "menuItem2");
            Object menuItem = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "menu"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title"
                }, new Object[] {
                    "Accounts"
                }, new int[] {
                    0
                }, cx, scope), cx, scope);
            ScriptRuntime.setName(menuItemScope, menuItem, cx, scope, "menuItem2");
            Object iconPath = "images/account.png";
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "menuItem2"), "setIcon", cx, scope), ScriptRuntime.lastStoredScriptable(cx), iconPath, cx, scope);
            Callable addListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "menuItem2"), "addEventListener", cx, scope);
            Scriptable listenerThis = ScriptRuntime.lastStoredScriptable(cx);
            meltanex_ui_Menus clickHandler = new meltanex_ui_Menus(scope, cx, 5);
            clickHandler.enclosing = self.enclosing;
            OptRuntime.call2(addListener, listenerThis, "click", clickHandler, cx, scope);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of id 5, the Accounts click listener; it opens a window in the current tab.
     */
    private static Object onAccountsClick(meltanex_ui_Menus self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = self.getParentScope();
        Object asArray[] = null;
        Object e;
        if(args.length < 1)
            asArray = ScriptRuntime.padArguments(args, 1);
        else
            asArray = args;
        e = asArray[0];
        // Titanium.UI.currentTab.open and its receiver are fetched before createWindow runs,
        // because that later lookup replaces the receiver stashed in the context.
        Callable openFunction = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentTab", cx, scope), "open", cx, scope);
        Scriptable openThis = ScriptRuntime.lastStoredScriptable(cx);
        // Creates a window from Ti.UI.createWindow({url: "meltanex/ui/old/accounts.js"}).
        Object window = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "url"
                }, new Object[] {
                    "meltanex/ui/old/accounts.js"
                }, new int[] {
                    0
                }, cx, scope), cx, scope);
        // Calls currentTab.open(window, {animated: true}).
        OptRuntime.call2(openFunction, openThis, window, ScriptRuntime.newObjectLiteral(new Object[] {
            "animated"
        }, new Object[] {
            Boolean.valueOf(true)
        }, new int[] {
            0
        }, cx, scope), cx, scope);
        return Undefined.instance;
    }

    /**
     * Script body (id 0). initScript sets up the script's top-level declarations on the scope. It
     * then builds function 1 and invokes it immediately with no arguments, returning its result.
     */
    private static Object runScript(meltanex_ui_Menus self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        meltanex_ui_Menus createMenusFn = new meltanex_ui_Menus(scope, cx, 1);
        createMenusFn.enclosing = self;
        Callable createMenusCallee = ScriptRuntime.getValueFunctionAndThis(createMenusFn, cx);
        Scriptable base = ScriptRuntime.lastStoredScriptable(cx);
        return OptRuntime.call0(createMenusCallee, base, cx, scope);
    }

    /**
     * Script instance with id 0 and no parent scope; main and exec use it, and it only runs
     * runScript.
     */
    public meltanex_ui_Menus() {
        id = 0;
    }

    /**
     * Ids 2 to 5 each have their own init, and every other id, including 1, goes to initCreateMenus.
     * All of them only attach the function to the given scope.
     */
    public meltanex_ui_Menus(Scriptable scope, Context cx, int initId) {
        id = initId;
        switch(initId) {
        default:
            initCreateMenus(cx, scope);
            break;
        case 2:
            initSettingsMenu(cx, scope);
            break;
        case 3:
            initSettingsClick(cx, scope);
            break;
        case 4:
            initAccountsMenu(cx, scope);
            break;
        case 5:
            initAccountsClick(cx, scope);
            break;
        }
    }

    private final void initCreateMenus(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initSettingsMenu(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initSettingsClick(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initAccountsMenu(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initAccountsClick(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh script instance to TiScriptRunner to run.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new meltanex_ui_Menus(), args);
    }

    /**
     * Without an active top-level call, doTopCall sets one up and calls back into this method, so
     * the switch only runs inside a top call.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(id) {
        case 1:
            return createMenus(this, cx, scope, thisObj, args);
        case 2:
            return createSettingsMenuItem(this, cx, scope, thisObj, args);
        case 3:
            return onSettingsClick(this, cx, scope, thisObj, args);
        case 4:
            return createAccountsMenuItem(this, cx, scope, thisObj, args);
        case 5:
            return onAccountsClick(this, cx, scope, thisObj, args);
        case 0:
        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Runs the script with the scope also serving as this; runScript never reads args, so null is
     * accepted.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Every function here is anonymous, so all ids report an empty name.
     */
    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Slot counts per id: 2 for ids 2 and 4 (menu plus the local item), 1 for ids 3 and 5 (e), 0
     * for the script and id 1.
     */
    public int getParamAndVarCount()
    {
        switch(id) {
        case 2:
            return 2;
        case 3:
            return 1;
        case 4:
            return 2;
        case 5:
            return 1;
        default:
            return 0;
        }
    }

    public int getParamCount()
    {
        switch(id) {
        case 2:
        case 3:
        case 4:
        case 5:
            return 1;
        default:
            return 0;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        return false;
    }

    /**
     * Index 0 is the parameter and index 1 the local. For ids 2 and 4, any index other than 1
     * returns "menu".
     */
    public String getParamOrVarName(int index)
    {
        switch(id) {
        case 2:
            switch(index) {
            case 1:
                return "menuItem1";
            default:
                return "menu";
            }
        case 3:
            return "e";
        case 4:
            switch(index) {
            case 1:
                return "menuItem2";
            default:
                return "menu";
            }
        case 5:
            return "e";
        default:
            return null;
        }
    }

}
