/*
 * Installs meltanex.ui.createThreadRowView, a factory that turns a plain data object into a
 * Titanium table row with a title label and a subtitle label. Running the script builds function 1
 * and calls it. Function 1 creates function 2, with its own activation as parent scope, and stores
 * it on meltanex.ui. Function 2 reads title, subtitle, color, type, thread_id and noImage from its
 * argument. It uses noImage to choose between two row styles, then builds the row and both labels
 * and copies type, thread_id and title onto the row.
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
 * Same one-class-per-script layout as the menu script. Id 0 is the script, id 1 registers
 * meltanex.ui.createThreadRowView, and id 2 builds one table row.
 */
public class meltanex_ui_ThreadRowView
    extends NativeFunction
    implements Script
{

    /**
     * Boxed numbers shared by every row: 10 and 50 are left paddings, 60 the row height, 25 the
     * title label height, and 20 both the title font size and the subtitle label height.
     */
    private static Integer ten = new Integer(10);
    private static Integer fifty = new Integer(50);
    private static Integer sixty = new Integer(60);
    private static Integer twentyFive = new Integer(25);
    private static Integer twenty = new Integer(20);
    private meltanex_ui_ThreadRowView enclosing;
    private Object constants[];
    // Selects which compiled function body this instance runs.
    private int id;

    /**
     * Body of id 1. It creates and enters an activation so that function 2 captures it as parent
     * scope, then exits it in finally to keep the activation stack balanced.
     */
    private static Object registerFactory(meltanex_ui_ThreadRowView self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scope);
        try
        {
            Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "meltanex"), "ui", cx, scope);
            meltanex_ui_ThreadRowView createRowFn = new meltanex_ui_ThreadRowView(scope, cx, 2);
            createRowFn.enclosing = self.enclosing;
            ScriptRuntime.setObjectProp(ui, "createThreadRowView", createRowFn, cx);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body of id 2. It creates no activation and returns the row it builds. With no argument,
     * padding makes data undefined, and reading title from undefined throws a TypeError.
     */
    private static Object createRow(meltanex_ui_ThreadRowView self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = self.getParentScope();
        Object asArray[] = null;
        Object data;
        if(args.length < 1)
            asArray = ScriptRuntime.padArguments(args, 1);
        else
            asArray = args;
        data = asArray[0];
        Object title = ScriptRuntime.getObjectProp(data, "title", cx, scope);
        Object subtitle = ScriptRuntime.getObjectProp(data, "subtitle", cx, scope);
        Object color = ScriptRuntime.getObjectProp(data, "color", cx, scope);
        Object type = ScriptRuntime.getObjectProp(data, "type", cx, scope);
        Object thread_id = ScriptRuntime.getObjectProp(data, "thread_id", cx, scope);
        Object leftImage;
        Object leftPadding;
        Object hasChild;
        Object backImage;
        Object className;
        // The NoWarn read means a missing noImage gives undefined without a warning, and undefined
        // converts to false. So {title: "A"} takes the first branch: icon, padding 50, no child
        // arrow, class "row". {noImage: true} takes the second: no icon, padding 10, child arrow,
        // class "head".
        if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(data, "noImage", cx)))
        {
            leftImage = "images/sms.png";
            leftPadding = meltanex_ui_ThreadRowView.fifty;
            hasChild = Boolean.valueOf(false);
            backImage = "/images/rowbg.png";
            className = "row";
        } else
        {
            // The global name undefined is looked up at run time rather than using a literal, so
            // the row gets whatever that global holds.
            leftImage = ScriptRuntime.name(cx, scope, "undefined");
            leftPadding = meltanex_ui_ThreadRowView.ten;
            hasChild = Boolean.valueOf(true);
            backImage = ScriptRuntime.name(cx, scope, "undefined");
            className = "head";
        }
        // Height 60 and the selected background image are the same in both branches; the other
        // four values come from the branch above.
        Object row = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "leftImage", "height", "hasChild", "className", "backgroundImage", "backgroundSelectedImage"
        }, new Object[] {
            leftImage, meltanex_ui_ThreadRowView.sixty, hasChild, className, backImage, "/images/rowbg_selected.png"
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, cx, scope), cx, scope);
        // The title label sits 10% from the top, at the branch's left padding, in black at font
        // size 20. touchEnabled false keeps the label itself from taking touches.
        Object titleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "text", "height", "top", "left", "color", "font", "touchEnabled"
        }, new Object[] {
            title, meltanex_ui_ThreadRowView.twentyFive, "10%", leftPadding, "black", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize"
            }, new Object[] {
                meltanex_ui_ThreadRowView.twenty
            }, new int[] {
                0
            }, cx, scope), Boolean.FALSE
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0
        }, cx, scope), cx, scope);
        // The subtitle label is anchored 10% from the bottom at the same left padding, so both
        // texts line up.
        Object subtitleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "height", "text", "bottom", "left", "color", "touchEnabled"
        }, new Object[] {
            meltanex_ui_ThreadRowView.twenty, subtitle, "10%", leftPadding, "black", Boolean.FALSE
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, cx, scope), cx, scope);
        // row.add is looked up anew for each call because each lookup stashes the receiver that
        // lastStoredScriptable then reads.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), titleLabel, cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(row, "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), subtitleLabel, cx, scope);
        // These become plain properties on the row object; recipients repeats the title value.
        ScriptRuntime.setObjectProp(row, "type", type, cx);
        ScriptRuntime.setObjectProp(row, "thread_id", thread_id, cx);
        ScriptRuntime.setObjectProp(row, "recipients", title, cx);
        return row;
    }

    /**
     * Script body (id 0): after initScript it builds function 1 and calls it at once with no
     * arguments.
     */
    private static Object runScript(meltanex_ui_ThreadRowView self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        meltanex_ui_ThreadRowView registerFn = new meltanex_ui_ThreadRowView(scope, cx, 1);
        registerFn.enclosing = self;
        Callable register = ScriptRuntime.getValueFunctionAndThis(registerFn, cx);
        Scriptable base = ScriptRuntime.lastStoredScriptable(cx);
        return OptRuntime.call0(register, base, cx, scope);
    }

    public meltanex_ui_ThreadRowView() {
        id = 0;
    }

    /**
     * Only id 2 has its own init; every other id uses initDefault, and both only attach the
     * function to the given scope.
     */
    public meltanex_ui_ThreadRowView(Scriptable scope, Context cx, int initId) {
        id = initId;
        switch(initId) {
        default:
            initDefault(cx, scope);
            break;
        case 2:
            initCreateRow(cx, scope);
            break;
        }
    }

    private final void initDefault(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initCreateRow(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new meltanex_ui_ThreadRowView(), args);
    }

    /**
     * Dispatch runs only inside a top-level call; otherwise doTopCall sets one up and calls back
     * here.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(id) {
        case 1:
            return registerFactory(this, cx, scope, thisObj, args);
        case 2:
            return createRow(this, cx, scope, thisObj, args);
        case 0:
        default:
            return runScript(this, cx, scope, thisObj, args);
        }
    }

    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    public String getFunctionName()
    {
        return "";
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Id 2 has 14 slots: its one parameter plus 13 locals, in the order getParamOrVarName reports.
     */
    public int getParamAndVarCount()
    {
        switch(id) {
        case 2:
            return 14;
        default:
            return 0;
        }
    }

    public int getParamCount()
    {
        switch(id) {
        case 2:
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
     * For id 2, index 0 and any index above 13 return "_args"; indexes 1 to 13 name the locals in
     * declaration order.
     */
    public String getParamOrVarName(int index)
    {
        switch(id) {
        case 2:
            switch(index) {
            case 1:
                return "title";
            case 2:
                return "subtitle";
            case 3:
                return "color";
            case 4:
                return "type";
            case 5:
                return "thread_id";
            case 6:
                return "leftImage";
            case 7:
                return "leftPadding";
            case 8:
                return "hasChild";
            case 9:
                return "backImage";
            case 10:
                return "className";
            case 11:
                return "row";
            case 12:
                return "titleLabel";
            case 13:
                return "subtitleLabel";
            default:
                return "_args";
            }
        default:
            return null;
        }
    }

}
