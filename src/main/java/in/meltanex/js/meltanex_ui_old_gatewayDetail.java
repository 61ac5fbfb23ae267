/*
 * Builds a Titanium detail screen for one payment gateway as a Rhino script object and wires its
 * confirm button to report the choice back to the app. One class serves as two JavaScript
 * functions, picked by functionId. Id 0 is the top-level script that loads gateway data, builds
 * the labels, rows and table, and attaches them to the current window. Id 1 is the button's click
 * handler, which reads the same global variables through its parent scope. The metadata overrides
 * near the end give Rhino each function's parameter and variable names and counts.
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

public class meltanex_ui_old_gatewayDetail extends NativeFunction implements Script {
    /**
     * Layout numbers shared by every instance and passed straight into the Titanium property
     * literals below; several are reused, such as margin for offsets and largeHeight for both the
     * author label width and the countries row height.
     */
    private static Integer nameFontSize = new Integer(22);
    private static Integer margin = new Integer(5);
    private static Integer nameTop = new Integer(30);
    private static Integer nameWidth = new Integer(250);
    private static Integer ratingFontSize = new Integer(14);
    private static Integer ratingSize = new Integer(20);
    private static Integer smallFontSize = new Integer(12);
    private static Integer largeHeight = new Integer(100);
    private static Integer authorHeight = new Integer(15);
    private static Integer descriptionFontSize = new Integer(18);
    private static Integer descriptionHeight = new Integer(200);
    private static Integer buttonSize = new Integer(64);
    /**
     * Set on the click handler to point at the script instance that created it; call() never reads
     * it.
     */
    private meltanex_ui_old_gatewayDetail directCallParent;
    private Object[] regexps;
    /**
     * Selects which body call() runs: 1 runs the click handler, and any other value runs the
     * top-level script.
     */
    private int functionId;

    /**
     * Runs the script top to bottom; every variable it sets is a global name in scope, so the
     * click handler can read them later. The result is whatever win.add returns.
     */
    private static Object runScript(final meltanex_ui_old_gatewayDetail self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Defines the script's variables in scope from the tables in getParamAndVarCount and
        // getParamOrVarName before any of them is assigned.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);

        // win is bound first because the gateway lookup and the final add both read it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
        // The include has to run before the next line, which looks up the global accounts; if that
        // name is still missing, the lookup fails.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "dbAccounts.js", cx, scope);
        // selectedGatewayId is passed through parseInt before the lookup, so a string id such as
        // "3" reaches getGatewayDetails as the number 3.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "details"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "accounts"), "getGatewayDetails", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "selectedGatewayId", cx, scope)}, "parseInt", cx, scope), cx, scope), cx, scope, "details");
        // i stays 0, so every field below comes from g[0], the first record returned; an empty
        // result leaves g[0] undefined and the property reads fail.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "g"), ScriptRuntime.name(cx, scope, "details"), cx, scope, "g");
        // Each getPropFunctionAndThis call stores the receiver (here Titanium.UI), and
        // lastStoredScriptable reads it back as `this` for the call. The two must stay next to
        // each other.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "name"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "left", "top", "height", "width", "color"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "g"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "name", cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {nameFontSize}, new int[] {0}, cx, scope), margin, margin, nameTop, nameWidth, "white"}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "name");
        // Concatenating with "" turns the rating into text. The label is pinned right with right 0
        // in a 20-by-20 box at font size 14.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rating"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "right", "width", "height"}, new Object[] {ScriptRuntime.add("", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "g"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "rating", cx, scope)), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {ratingFontSize}, new int[] {0}, cx, scope), OptRuntime.zeroObj, ratingSize, ratingSize}, new int[] {0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "rating");
        // Prefixes "By " to the author, so an author of Ann shows "By Ann". The label is anchored
        // 5 from the bottom and left, with width 100 and height 15.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "author"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "bottom", "left", "width", "height"}, new Object[] {ScriptRuntime.add("By ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "g"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "author", cx, scope)), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {smallFontSize}, new int[] {0}, cx, scope), margin, margin, largeHeight, authorHeight}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "author");
        // First table row: it carries the gateway image on its left and receives the name, rating
        // and author labels next.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "titleRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"leftImage"}, new Object[] {"/images/gateway.png"}, new int[] {0}, cx, scope), cx, scope), cx, scope, "titleRow");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "titleRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "name"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "titleRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "rating"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "titleRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "author"), cx, scope);
        // The description label's height of 200 matches the height of the row made on the next
        // line, so the text area fills its row.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "description"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "top", "left", "height", "color"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "g"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "description", cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {descriptionFontSize}, new int[] {0}, cx, scope), margin, margin, descriptionHeight, "white"}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "description");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descriptionRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height"}, new Object[] {descriptionHeight}, new int[] {0}, cx, scope), cx, scope), cx, scope, "descriptionRow");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "descriptionRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "description"), cx, scope);
        // Left 10% plus width 80% centres the label horizontally, and "auto" height lets the
        // country list set its own height inside the 100-high row.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "countries"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "left", "textAlign", "width", "height"}, new Object[] {ScriptRuntime.add("Countries supported : ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, scope, "g"), ScriptRuntime.name(cx, scope, "i"), cx, scope), "countries", cx, scope)), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize"}, new Object[] {smallFontSize}, new int[] {0}, cx, scope), "10%", "center", "80%", "auto"}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "countries");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "countriesRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height"}, new Object[] {largeHeight}, new int[] {0}, cx, scope), cx, scope), cx, scope, "countriesRow");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "countriesRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "countries"), cx, scope);
        // The empty title leaves only the 64-by-64 tick image visible, placed 5 above the row's
        // bottom.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "selectionButton"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"title", "bottom", "width", "height", "backgroundImage"}, new Object[] {"", margin, buttonSize, buttonSize, "/images/tick.png"}, new int[] {0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "selectionButton");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, scope), cx, scope), cx, scope, "buttonRow");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "buttonRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "selectionButton"), cx, scope);
        // The function and its receiver are kept in locals because the click handler must be built
        // between the lookup and the call. Reading lastStoredScriptable right away keeps the
        // stored receiver from being lost.
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "selectionButton"), "addEventListener", cx, scope);
        Scriptable buttonThis = ScriptRuntime.lastStoredScriptable(cx);
        // A second instance with functionId 1 becomes the listener. Passing the current scope
        // makes it the handler's parent scope, which is how the handler later finds g, i and win.
        meltanex_ui_old_gatewayDetail clickHandler = new meltanex_ui_old_gatewayDetail(scope, cx, 1);
        clickHandler.directCallParent = self;
        // Registers the handler for "click" on the button, using the receiver saved above.
        OptRuntime.call2(addEventListener, buttonThis, "click", clickHandler, cx, scope);
        // The four rows appear in the table in array order: title, description, countries, then
        // the button.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "table"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"data", "top", "left", "borderWidth", "borderColor"}, new Object[] {OptRuntime.newArrayLiteral(new Object[] {ScriptRuntime.name(cx, scope, "titleRow"), ScriptRuntime.name(cx, scope, "descriptionRow"), ScriptRuntime.name(cx, scope, "countriesRow"), ScriptRuntime.name(cx, scope, "buttonRow")}, null, 0, cx, scope), margin, OptRuntime.zeroObj, OptRuntime.zeroObj, "black"}, new int[] {0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "table");
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "table"), cx, scope);
    }

    /**
     * Looks up globals through the parent scope set at construction rather than the scope Rhino
     * passes in, so it reads win and g[i] as they are when the click happens.
     */
    private static Object onGatewayClick(meltanex_ui_old_gatewayDetail self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // Fires the app-wide "gatewaySelected" event with the id, name and params of g[0]. This
        // runs before the window closes, while win and g can still be read.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "gatewaySelected", ScriptRuntime.newObjectLiteral(new Object[] {"id", "name", "params"}, new Object[] {ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "g"), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "id", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "g"), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "name", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "g"), ScriptRuntime.name(cx, parentScope, "i"), cx, parentScope), "params", cx, parentScope)}, new int[] {0, 0, 0}, cx, parentScope), cx, parentScope);
        // Closes the detail window with animated false and returns undefined to the event system.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "win"), "close", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.FALSE}, new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * The functionId 0 instance used to run the whole script; it skips initFunction, so it gets no
     * parent scope here.
     */
    public meltanex_ui_old_gatewayDetail() {
        functionId = 0;
    }

    /**
     * Used for nested functions: it records which body to run and then sets up the scope chain
     * through initFunction.
     */
    public meltanex_ui_old_gatewayDetail(Scriptable scope, Context cx, int id) {
        functionId = id;
        initFunction(cx, scope);
    }

    private final void initFunction(Context cx, Scriptable scope) {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh script instance (functionId 0) to TiScriptRunner.main together with the
     * command-line arguments.
     */
    public static void main( String args[] )
    {
        TiScriptRunner.main (new meltanex_ui_old_gatewayDetail(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        Object result = null;

        // Without an active top-level call, doTopCall sets one up and re-enters this method, so
        // the switch below always runs inside a top call.
        if(!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }

        switch (functionId) {
            case 1: {
                result = onGatewayClick(this, cx, scope, thisObj, args);
            }
            break;

            default: {
                result = runScript(this, cx, scope, thisObj, args);
            }
            break;
        }

        return result;
    }

    @Override
    public final Object exec( Context cx, Scriptable scope ) {
        // Runs the script with the scope also serving as `this` and with null args; runScript
        // never reads args, so null is harmless.
        return call(cx, scope, scope, null);
    }

    @Override
    public int getParamCount() {
        int c = 0;
        switch(functionId) {
            case 1: {
                c = 1;
            }
            break;

            default: {
                c = 0;
            }
            break;
        }
        return c;
    }

    @Override
    public int getParamAndVarCount() {
        int c = 0;
        switch(functionId) {
            case 1: {
                c = 1;
            }
            break;

            default: {
                c = 15;
            }
            break;
        }
        return c;
    }

    @Override
    public String getFunctionName() {
        // Both functions report an empty name.
        return "";
    }

    @Override
    public boolean getParamOrVarConst(int index) {
        boolean b = false;
        switch(functionId) {
            case 1: {
                b = false;
            }
            break;

            default: {
                switch (index) {
                    default:
                        b = false;
                        break;
                }
            }
            break;
        }
        return b;
    }

    @Override
    public String getParamOrVarName(int index){
        String r = null;
        switch(functionId) {
            case 1: {
                r = "e";
            }
            break;

            default: {
                switch (index) {
                    case 1:
                        r = "details";
                        break;
                    case 2:
                        r = "i";
                        break;
                    case 3:
                        r = "g";
                        break;
                    case 4:
                        r = "name";
                        break;
                    case 5:
                        r = "rating";
                        break;
                    case 6:
                        r = "author";
                        break;
                    case 7:
                        r = "titleRow";
                        break;
                    case 8:
                        r = "description";
                        break;
                    case 9:
                        r = "descriptionRow";
                        break;
                    case 10:
                        r = "countries";
                        break;
                    case 11:
                        r = "countriesRow";
                        break;
                    case 12:
                        r = "selectionButton";
                        break;
                    case 13:
                        r = "buttonRow";
                        break;
                    case 14:
                        r = "table";
                        break;
                    default:
                        r = "win";
                        break;
                }
            }
            break;
        }
        return r;
    }

    @Override
    public int getLanguageVersion() {
        return Context.VERSION_DEFAULT;
    }

}
