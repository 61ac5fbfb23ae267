package in.meltanex.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Script that resets meltanex.db and then loads the model files into the same scope.
 */
public class meltanex_model_model extends NativeFunction implements Script {

	private meltanex_model_model enclosingScript;
	private Object[] constants;
	private int functionId = 0;

	private static Object runScript(meltanex_model_model script,
			Context cx, Scriptable scope, Scriptable jsthis, Object[] args) {
		ScriptRuntime.initScript(script, jsthis, cx, scope, false);
		// The global meltanex must already exist, or the lookup below throws. meltanex.db is replaced
		// by a new empty object, which drops anything set on it earlier.

		// meltanex.db namespace object
		ScriptRuntime
				.setObjectProp(
						ScriptRuntime.name(cx, scope, "meltanex"),
						"db",
						ScriptRuntime.newObjectLiteral(
								ScriptRuntime.emptyArgs,
								ScriptRuntime.emptyArgs,
								new int[0],
								cx,
								scope), cx);

		// Accounts.js is included before Messages.js, and both run after meltanex.db exists.
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope, "Ti"),
										"include",
										cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						"Accounts.js", cx, scope);
		// The value of the last include is returned as the script's result.
		return OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope, "Ti"),
										"include",
										cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						"Messages.js", cx, scope);
	}

	public static void main(String args[]) {
		TiScriptRunner.main(new meltanex_model_model(), args);
	}

	@Override
	public final Object call(final Context cx, final Scriptable scope,
			final Scriptable jsthis, final Object[] args) {
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, jsthis, args);
		}
		return runScript(this, cx, scope, jsthis, args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		return "";
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	/**
	 * The script declares no variables, so initScript adds none to scope.
	 */
	@Override
	public int getParamAndVarCount() {
		return 0;
	}

	@Override
	public int getParamCount() {
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		switch (index) {
		default:
			break;
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int index) {
		switch (index) {
		default:
			break;
		}
		return null;
	}
}
