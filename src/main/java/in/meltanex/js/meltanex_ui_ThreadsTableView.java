/*
 * A single Rhino NativeFunction subclass acts as a whole script and as each of its inner
 * functions, and functionId picks which body a call runs. Running the script creates an id-1
 * function and calls it, which stores an id-2 function on meltanex.ui as createThreadsTableView.
 * Calling that with an array-like obj builds one row per element through
 * meltanex.ui.createThreadRowView, passes the rows as data to Ti.UI.createTableView, and attaches
 * an id-3 getFormattedData to the table's functions object. getFormattedData maps another array to
 * rows the same way. Each instance holds only its id, a parent scope and an outer link, so every
 * call gets fresh state from its activation or its locals.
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
 * Each instance is one callable whose functionId is fixed at construction. That id decides which
 * static body call dispatches to, and which parameter and var names the metadata getters report.
 */
public class meltanex_ui_ThreadsTableView extends NativeFunction implements Script
{

    /**
     * Points at the script instance. runScript sets it, and each nested function copies it from
     * the function that creates it.
     */
    private meltanex_ui_ThreadsTableView outer;
    private Object[] extra;
    /**
     * Stays 0 when the no-arg constructor builds the instance, which sends call to runScript.
     */
    private int functionId;

    /**
     * Body for id 1. It resolves meltanex.ui through the activation's scope chain, sets that
     * object's createThreadsTableView property to a new id-2 function, and returns undefined.
     */
    private static Object defineCreateThreadsTableView(meltanex_ui_ThreadsTableView f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Parameters and vars live in an activation object and are found by name. The finally
        // block pairs exitActivationFunction with this enter even when a lookup throws, e.g. when
        // meltanex is not defined.
        Scriptable activation = ScriptRuntime.createFunctionActivation(f, f.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);

        try
        {
            // Installs meltanex.ui.createThreadsTableView
            Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "meltanex"), "ui", cx, activation);

            // The parent scope is this activation, so name lookups in the new function's own
            // activations chain through it up to the top-level scope.
            meltanex_ui_ThreadsTableView createThreadsTableViewFn = new meltanex_ui_ThreadsTableView(activation, cx, 2);
            createThreadsTableViewFn.outer = f.outer;
            ScriptRuntime.setObjectProp(ui, "createThreadsTableView", createThreadsTableViewFn, cx);

            Object lastValue = Undefined.instance;
            return lastValue;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body for id 2, with one parameter, obj. data, i and table are vars held in the activation
     * (see getParamOrVarName), so every read and write of them goes through a name lookup rather
     * than a Java local.
     */
    private static Object createThreadsTableView(meltanex_ui_ThreadsTableView f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable activation = ScriptRuntime.createFunctionActivation(f, f.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, activation);

        try
        {
            // Builds a row per thread in obj, creates the table and attaches functions.getFormattedData
            {
                ScriptRuntime.setName(
                        ScriptRuntime.bind(cx, activation, "data"),
                        OptRuntime
                                .newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, activation), cx, activation, "data");
                // i starts at 0 and is compared with obj.length on each pass. An obj of length 0
                // yields an empty data array, and length 3 pushes rows for obj[0], obj[1] and
                // obj[2] in that order.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "i"), OptRuntime.zeroObj, cx, activation, "i");
                while (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, activation, "i"), ScriptRuntime.getObjectProp(ScriptRuntime
                        .name(cx, activation, "obj"), "length", cx, activation)))
                {
                    // getPropFunctionAndThis leaves the receiver in the context and
                    // lastStoredScriptable reads it back, so each pair must stay adjacent. Java
                    // evaluates arguments left to right, which keeps data as the this for push
                    // before the inner lookup stores meltanex.ui.
                    OptRuntime
                            .call1(
                                    ScriptRuntime
                                            .getPropFunctionAndThis(
                                                    ScriptRuntime
                                                            .name(cx, activation, "data"),
                                                    "push", cx, activation),
                                    ScriptRuntime
                                            .lastStoredScriptable(cx),
                                    OptRuntime
                                            .call1(
                                                    ScriptRuntime
                                                            .getPropFunctionAndThis(
                                                                    ScriptRuntime
                                                                            .getObjectProp(
                                                                                    ScriptRuntime
                                                                                            .name(
                                                                                                    cx,
                                                                                                    activation,
                                                                                                    "meltanex"),
                                                                                    "ui", cx, activation),
                                                                    "createThreadRowView", cx, activation),
                                                    ScriptRuntime
                                                            .lastStoredScriptable(cx),
                                                    ScriptRuntime
                                                            .getObjectElem(
                                                                    ScriptRuntime
                                                                            .name(cx, activation, "obj"),
                                                                    ScriptRuntime
                                                                            .name(
                                                                                    cx,
                                                                                    activation,
                                                                                    "i"), cx, activation),
                                            cx, activation), cx, activation);
                    // Adds one to i inside the activation, so the next loop test reads the new
                    // value by name.
                    ScriptRuntime.nameIncrDecr(activation, "i", cx, 2);
                }
                // The view fills its parent at offset 0,0, receives the row array as data and has
                // selection enabled. Table is then bound by name so the later steps can look it up
                // again.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "table"), OptRuntime
                        .call1(ScriptRuntime.getPropFunctionAndThis(
                                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "Ti"), "UI",
                                        cx, activation), "createTableView", cx, activation), ScriptRuntime
                                .lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                                "height", "width", "left", "top", "data", "allowsSelection" },
                                new Object[] { "100%", "100%", OptRuntime.zeroObj, OptRuntime.zeroObj,
                                        ScriptRuntime.name(cx, activation, "data"), Boolean.TRUE },
                                new int[] { 0, 0, 0, 0, 0, 0 }, cx, activation), cx, activation), cx,
                        activation, "table");
                // functions is set to a new empty object, replacing any value the view already had
                // there, before getFormattedData is added to it.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, activation, "table"), "functions",
                        ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs,
                                new int[] {}, cx, activation), cx);
                {
                    // The object is read back from the table, so the function below lands on the
                    // same object the table holds.
                    Object functions = ScriptRuntime.getObjectProp(
                            ScriptRuntime.name(cx, activation, "table"), "functions", cx, activation);
                    // getFormattedData is scoped to this call's activation, which is where it
                    // later looks up meltanex.
                    meltanex_ui_ThreadsTableView getFormattedDataFn = new meltanex_ui_ThreadsTableView(activation, cx, 3);
                    getFormattedDataFn.outer = f.outer;
                    ScriptRuntime.setObjectProp(functions, "getFormattedData", getFormattedDataFn, cx);
                }

                // table is looked up again by name, so the caller gets the view with
                // functions.getFormattedData already attached.
                Object lastValue = ScriptRuntime.name(cx, activation, "table");
                return lastValue;
            }
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    /**
     * Body for id 3, with one parameter, d. It has no activation of its own, so names such as
     * meltanex resolve through the parent scope.
     */
    private static Object getFormattedData(meltanex_ui_ThreadsTableView f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = f.getParentScope();
        if (args.length < 1)
        {
            // A call with no arguments is padded to one element, so d becomes undefined instead of
            // the read failing on an empty array.
            args = ScriptRuntime.padArguments(args, 1);
        }
        Object d = args[0];
        Object lastValue = Undefined.instance;

        // Returns a new array with one thread row view per element of d
        {
            {
                // Unlike createThreadsTableView, this body keeps data and the counter in Java
                // locals. It resolves meltanex through the activation of the createThreadsTableView
                // call that built this function.
                Scriptable data = OptRuntime
                        .newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
                Object index = OptRuntime.zeroObj;

                // d.length is read again on each pass. With d of length 2, rows are built for d[0]
                // and d[1], and the loop stops when index reaches 2.
                while (ScriptRuntime.cmp_LT(index, ScriptRuntime.getObjectProp(d, "length", cx, parentScope)))
                {
                    {
                        OptRuntime
                                .call1(
                                        ScriptRuntime
                                                .getPropFunctionAndThis(
                                                        data,
                                                        "push", cx, parentScope),
                                        ScriptRuntime
                                                .lastStoredScriptable(cx),
                                        OptRuntime
                                                .call1(
                                                        ScriptRuntime
                                                                .getPropFunctionAndThis(
                                                                        ScriptRuntime
                                                                                .getObjectProp(
                                                                                        ScriptRuntime
                                                                                                .name(
                                                                                                        cx,
                                                                                                        parentScope,
                                                                                                        "meltanex"),
                                                                                        "ui",
                                                                                        cx,
                                                                                        parentScope),
                                                                        "createThreadRowView",
                                                                        cx,
                                                                        parentScope),
                                                        ScriptRuntime
                                                                .lastStoredScriptable(cx),
                                                        ScriptRuntime
                                                                .getObjectElem(
                                                                        d, index, cx,
                                                                        parentScope), cx,
                                                        parentScope), cx, parentScope);
                    }
                    // index goes through toNumber and is rewrapped as a boxed double, so 0 becomes
                    // 1.0. getObjectElem then treats that as element index 1 on the next pass.
                    index = OptRuntime.wrapDouble(ScriptRuntime.toNumber(index) + 1);
                }
                // The new row array is returned, and d is left unchanged.
                lastValue = data;
            }
        }
        return lastValue;
    }

    /**
     * Runs whenever functionId is outside 1 to 3. initScript prepares the top-level script in
     * scope, then a fresh id-1 function parented on scope is called with no arguments, and its
     * result is returned.
     */
    private static Object runScript(meltanex_ui_ThreadsTableView f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        ScriptRuntime.initScript(f, thisObj, cx, scope, false);

        meltanex_ui_ThreadsTableView defineFn = new meltanex_ui_ThreadsTableView(scope, cx, 1);
        // The id-1 function gets the script itself as outer, and every function it creates copies
        // that same link.
        defineFn.outer = f;
        Object result = OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(
                defineFn, cx), ScriptRuntime.lastStoredScriptable(cx),
                cx, scope);
        return result;
    }

    /**
     * Leaves functionId at 0 and skips initScriptFunction, so the instance serves only as the
     * runnable script used by main or exec.
     */
    public meltanex_ui_ThreadsTableView()
    {
    }

    /**
     * functionId selects the body that call runs: 1 installs createThreadsTableView, 2 is
     * createThreadsTableView, 3 is getFormattedData. Any id other than 2 or 3 takes initDefineCreateThreadsTableView.
     */
    public meltanex_ui_ThreadsTableView(Scriptable scope, Context cx, int initFunctionId)
    {
        super();
        functionId = initFunctionId;
        switch (functionId)
        {
        case 2:
        {
            this.initCreateThreadsTableView(cx, scope);
            break;
        }
        case 3:
        {
            this.initGetFormattedData(cx, scope);
            break;
        }
        default:
        {
            this.initDefineCreateThreadsTableView(cx, scope);
        }
        }
    }

    /**
     * All three init helpers do the same thing: initScriptFunction ties the function to the given
     * scope as its parent. Which helper runs only mirrors the id.
     */
    private final void initDefineCreateThreadsTableView(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initCreateThreadsTableView(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    private final void initGetFormattedData(Context cx, Scriptable scope)
    {
        this.initScriptFunction(cx, scope);
    }

    /**
     * @see org.appcelerator.titanium.TiScriptRunner#main(org.mozilla.javascript.Script, String[])
     */
    public static void main(String[] args)
    {
        // The fresh instance has id 0, so when the runner executes it the call reaches runScript.
        TiScriptRunner.main(new meltanex_ui_ThreadsTableView(), args);
    }

    /**
     * Without a top call on cx, doTopCall sets one up and invokes this function again, and that
     * second entry reaches the switch.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Object lastValue;

        if (!ScriptRuntime.hasTopCall(cx))
        {
            lastValue = ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        else
        {
            // Ids 1 to 3 select the function bodies. Any other id, including the default 0, runs
            // the whole script.
            switch (functionId)
            {
            case 1:
            {
                lastValue = defineCreateThreadsTableView(this, cx, scope, thisObj, args);
                break;
            }
            case 2:
            {
                lastValue = createThreadsTableView(this, cx, scope, thisObj, args);
                break;
            }
            case 3:
            {
                lastValue = getFormattedData(this, cx, scope, thisObj, args);
                break;
            }
            default:
            {
                lastValue = runScript(this, cx, scope, thisObj, args);
                break;
            }
            }
        }
        return lastValue;
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // The scope doubles as this, and args is null. For an id-0 instance this reaches
        // runScript, which never reads args.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {

        // The switch has no cases, so every function, whatever its id, reports the empty name.
        switch (functionId)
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
        // The counts match getParamOrVarName: id 2 has obj, data, i and table, and id 3 has d,
        // data and i. Any other id reports none.
        int count = 0;
        switch (functionId)
        {
        case 2:
        {
            count = 4;
            break;
        }
        case 3:
        {
            count = 3;
            break;
        }
        }
        return count;
    }

    @Override
    public int getParamCount()
    {
        // Each function takes exactly one parameter, obj for id 2 and d for id 3. The remaining
        // names are vars.
        int count = 0;
        switch (functionId)
        {
        case 2:
        {
            count = 1;
            break;
        }
        case 3:
        {
            count = 1;
            break;
        }
        }
        return count;
    }

    @Override
    public boolean getParamOrVarConst(int index)
    {
        // Every parameter and var of every id is reported as non-const, whatever the index.
        switch (functionId)
        {
        case 2:
            switch (index)
            {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            }
            return false;
        case 3:
            switch (index)
            {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public String getParamOrVarName(int index)
    {
        // Stays null for ids other than 2 and 3.
        String name = null;
        switch (functionId)
        {
        case 2:
        {
            switch (index)
            {
            // Index 0 and any index without its own case fall to default and return the parameter
            // name. For id 3, index 3 therefore gives d.
            default:
                name = "obj";
                break;
            case 1:
                name = "data";
                break;
            case 2:
                name = "i";
                break;
            case 3:
                name = "table";
                break;
            }
            break;
        }
        case 3:
        {
            // getFormattedData keeps data and its counter in Java locals, yet still reports data
            // and i here, so its count of 3 stays consistent with these names.
            switch (index)
            {
            default:
                name = "d";
                break;
            case 1:
                name = "data";
                break;
            case 2:
                name = "i";
                break;
            }
            break;
        }
        }
        return name;
    }

}
