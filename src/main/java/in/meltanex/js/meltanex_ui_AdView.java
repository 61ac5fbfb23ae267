/*
 * Registers meltanex.ui.createAdView. Running the script (id 0) calls a one-shot wrapper (id 1),
 * which looks up meltanex.ui in its own activation scope and stores a new id-2 function there.
 * Each call of that function loads the ti.admob module, creates an ad view with testing off and
 * bottom 0, and returns an object holding the view and the module. meltanex.ui must exist before
 * the script runs.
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
 * functionId selects the body here: 0 is the top-level script, 1 is a wrapper run once to
 * register meltanex.ui.createAdView, and 2 is createAdView itself.
 */
public class meltanex_ui_AdView extends NativeFunction
                          implements Script
{

    private static Object createAdViewHolder(meltanex_ui_AdView self, Context jsctx, Scriptable jsscope,
                                             Scriptable that, Object[] args)
    {
        // An activation scope is created so that the createAdView function built below captures it as its
        // parent scope. The exit sits in finally so the activation stack stays balanced if the
        // meltanex.ui lookup throws.
        Scriptable activationScope = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(jsctx, activationScope);
        try {
            // meltanex.ui must already exist when this script runs. If meltanex is undefined, this
            // line throws a TypeError.
            Object ui = ScriptRuntime.getObjectProp(ScriptRuntime.name(jsctx, activationScope, "meltanex"), "ui", jsctx, activationScope);
            // Because this function is created with activationScope, its getParentScope returns
            // the wrapper's activation. The require lookup in createAdView resolves outward from
            // there.
            meltanex_ui_AdView createAdViewFunction = new meltanex_ui_AdView(activationScope, jsctx, 2);
            // Passes along the wrapper's enclosing, which is the top-level script instance, rather
            // than the wrapper itself.
            createAdViewFunction.enclosing = self.enclosing;
            // Assigning replaces any createAdView already on meltanex.ui, so running the script
            // twice leaves only the newest function.
            ScriptRuntime.setObjectProp(ui, "createAdView", createAdViewFunction, jsctx);
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(jsctx);
        }
    }

    private static Object createAdView(meltanex_ui_AdView self, Context jsctx, Scriptable jsscope,
                                       Scriptable that, Object[] args)
    {
        Scriptable parentScope = self.getParentScope();
        // require is looked up by name through the parent scope, so it has to be visible from the
        // script's scope.
        Object admob = OptRuntime.callName(new Object[] {
            "ti.admob"
        }, "require", jsctx, parentScope);
        Object adMobView = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(admob, "createView", jsctx, parentScope), ScriptRuntime.lastStoredScriptable(jsctx), ScriptRuntime.newObjectLiteral(new Object[] {
            "publisherId", 
            "testing", 
            "bottom"
        }, new Object[] {
            "YOUR_ADMOB_PUBLISHER_ID", Boolean.FALSE, OptRuntime.zeroObj
        }, new int[] {
            0, 0, 0
        }, jsctx, parentScope), jsctx, parentScope);
        // Each call builds a new ad view and returns it together with the loaded module, as {view,
        // admob}.
        return ScriptRuntime.newObjectLiteral(new Object[] {
            "view", 
            "admob"
        }, new Object[] {
            adMobView, admob
        }, new int[] {
            0, 0
        }, jsctx, parentScope);
    }

    private static Object runScript(meltanex_ui_AdView self, Context jsctx, Scriptable jsscope,
                                    Scriptable that, Object[] args)
    {
        ScriptRuntime.initScript(self, that, jsctx, jsscope, false);
        // Immediately invoked function that registers meltanex.ui.createAdView
        meltanex_ui_AdView holder = new meltanex_ui_AdView(jsscope, jsctx, 1);
        holder.enclosing = self;
        // The wrapper is called with no arguments and returns undefined, and that undefined
        // becomes the script's result.
        return OptRuntime.call0(ScriptRuntime.getValueFunctionAndThis(holder, jsctx), ScriptRuntime.lastStoredScriptable(jsctx), jsctx, jsscope);
    }

    public meltanex_ui_AdView()
    {
        functionId = 0;
    }

    public meltanex_ui_AdView(Scriptable jsscope, Context jsctx, int functionId)
    {
        // Only id 2 uses initCreateAdView. Every other id, including 0 and 1, goes through
        // initCreateAdViewHolder, and both just call initScriptFunction.
        this.functionId = functionId;
        switch (functionId) {
        case 2:
            initCreateAdView(jsctx, jsscope);
            break;

        default:
            initCreateAdViewHolder(jsctx, jsscope);
            break;
        }
    }

    private final void initCreateAdViewHolder(Context jsctx, Scriptable jsscope)
    {
        initScriptFunction(jsctx, jsscope);
    }

    private final void initCreateAdView(Context jsctx, Scriptable jsscope)
    {
        initScriptFunction(jsctx, jsscope);
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new meltanex_ui_AdView(), args);
    }

    public final Object call(Context jsctx, Scriptable jsscope, Scriptable that, Object args[])
    {
        // As in the other script: without an active top-level call, doTopCall sets one up and
        // calls back into call().
        if(!ScriptRuntime.hasTopCall(jsctx))
            return ScriptRuntime.doTopCall(this, jsctx, jsscope, that, args);
        switch(functionId) {
        case 2:
            return createAdView(this, jsctx, jsscope, that, args);

        case 1:
            return createAdViewHolder(this, jsctx, jsscope, that, args);

        // Any id other than 1 or 2 runs the top-level script.
        default:
            return runScript(this, jsctx, jsscope, that, args);
        }
    }

    public final Object exec(Context jsctx, Scriptable scope)
    {
        return call(jsctx, scope, scope, null);
    }

    public String getFunctionName()
    {
        switch(functionId) {
        default:
            return "";
        }
    }

    public int getLanguageVersion()
    {
        return 0;
    }

    public int getParamAndVarCount()
    {
        // Only createAdView reports variables, admob and adMobView, and these two must match what
        // getParamOrVarName returns for indices 0 and 1.
        switch(functionId) {
        default:
            return 0;

        case 2:
            return 2;
        }
    }

    public int getParamCount()
    {
        switch(functionId) {
        default:
            return 0;
        }
    }

    public boolean getParamOrVarConst(int index)
    {
        switch(functionId) {
        default:
            switch(index) {
            default:
                return false;
            }

        case 2:
            switch(index) {
            default:
                return false;
            }
        }
    }

    public String getParamOrVarName(int index)
    {
        // Index 1 maps to adMobView and every other index to admob. The script and the wrapper
        // have no names and return null.
        switch(functionId) {
        case 2:
            switch(index) {
            case 1:
                return "adMobView";

            default:
                return "admob";
            }

        default:
            return null;
        }
    }

    /**
     * Carries the top-level script instance down through the wrapper to createAdView.
     */
    private meltanex_ui_AdView enclosing;
    // Never used
    private Object[] regExps;
    /**
     * Fixed at construction. It selects the body in call() and the answers from the get… methods.
     */
    private int functionId;
}
