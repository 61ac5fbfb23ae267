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
 * One class stands for the top-level script and for both event handlers, and functionId picks
 * which body call runs. Id 0, or any unknown id, is the script; 1 opens the main window in tab1; 2
 * closes win.
 */
public class app extends NativeFunction implements Script {

	private app enclosingScript;
	private Object[] constants;
	private int functionId;

	private static Object runScript(app script, Context cx, Scriptable scope,
			Scriptable jsthis, Object[] _args_) {
		// Declares the script variables win, tab1 and tabGroup in scope, so the bind calls below
		// find them.
		ScriptRuntime.initScript(script, jsthis, cx, scope, false);
		Object undefinedResult = Undefined.instance;
		// meltanex/meltanex.js must be included first, since every later step reads the global meltanex
		// and its db, app and ui members.
		OptRuntime.call1(
				(Callable) (ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, scope, "Ti"), "include", cx,
						(Scriptable) scope)),
				(Scriptable) (ScriptRuntime.lastStoredScriptable(cx)),
				"meltanex/meltanex.js", cx, (Scriptable) scope);
		// Startup work on meltanex.db.messages runs before any window is built.
		OptRuntime
				.callProp0(
						ScriptRuntime.getObjectProp(ScriptRuntime
								.getObjectProp(
										ScriptRuntime.name(cx, scope,
												"meltanex"), "db", cx,
										(Scriptable) scope), "messages", cx,
								(Scriptable) scope), "onStartup", cx,
						(Scriptable) scope);
		// The open handler reads meltanex.app.mainWindow, so it has to be set before the tab group
		// is opened below.
		ScriptRuntime.setObjectProp(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
						"meltanex"), "app", cx, (Scriptable) scope),
				"mainWindow",
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime
						.name(cx, scope, "meltanex"), "ui", cx,
						(Scriptable) scope), "createApplicationWindow", cx,
						(Scriptable) scope), cx);

		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope, "win"),
						OptRuntime.call1(
								(Callable) (ScriptRuntime.getPropFunctionAndThis(
										ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx, scope,
														"Ti"), "UI", cx,
												(Scriptable) scope),
										"createWindow", cx, (Scriptable) scope)),
								(Scriptable) (ScriptRuntime
										.lastStoredScriptable(cx)),
								ScriptRuntime.newObjectLiteral(
										new Object[] {
												"width",
												"height",
												"title",
												"backgroundColor",
												"exitOnClose" },
										new Object[] {
												"100%",
												"100%",
												"Meltanex Free SMS Lite",
												"white",
												Boolean.TRUE },
										new int[] { 0, 0, 0, 0, 0 }, cx,
										(Scriptable) scope), cx,
								(Scriptable) scope), cx, (Scriptable) scope,
						"win");

		// tab1 wraps win, so win has to be bound first.
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope, "tab1"),
						OptRuntime
								.call1(
										(Callable) (ScriptRuntime
												.getPropFunctionAndThis(
														ScriptRuntime
																.getObjectProp(
																		ScriptRuntime
																				.name(
																						cx,
																						scope,
																						"Titanium"),
																		"UI",
																		cx,
																		(Scriptable) scope),
														"createTab", cx,
														(Scriptable) scope)),
										(Scriptable) (ScriptRuntime
												.lastStoredScriptable(cx)),
										ScriptRuntime.newObjectLiteral(
												new Object[] {
														"title",
														"window",
														"backgroundColor",
														"backgroundSelectedColor" },
												new Object[] {
														"Loading... ",
														ScriptRuntime.name(cx, scope,
																"win"),
														"white", "white" },
												new int[] { 0, 0, 0, 0 }, cx,
												(Scriptable) scope), cx,
										(Scriptable) scope), cx,
								(Scriptable) scope, "tab1");
		// create the tab group as the root of the application and bind it by
		// name in the scope.
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope, "tabGroup"),
						OptRuntime.call1(
								(Callable) (ScriptRuntime.getPropFunctionAndThis(
										ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx, scope,
														"Titanium"), "UI", cx,
												(Scriptable) scope),
										"createTabGroup", cx, (Scriptable) scope)),
								(Scriptable) (ScriptRuntime
										.lastStoredScriptable(cx)),
								ScriptRuntime.newObjectLiteral(
										new Object[] { "backgroundColor" },
										new Object[] { "white" }, new int[] { 0 },
										cx, (Scriptable) scope), cx,
								(Scriptable) scope), cx, (Scriptable) scope,
						"tabGroup");
		// setActiveTab(0) needs tab1 added first; it is the only tab, at index 0.
		OptRuntime
				.call1(
						(Callable) (ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope,
												"tabGroup"), "addTab", cx,
										(Scriptable) scope)),
						(Scriptable) (ScriptRuntime.lastStoredScriptable(cx)),
						ScriptRuntime.name(cx, scope, "tab1"), cx,
						(Scriptable) scope);
		OptRuntime
				.call1(
						(Callable) (ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope,
												"tabGroup"), "setActiveTab",
										cx, (Scriptable) scope)),
						(Scriptable) (ScriptRuntime.lastStoredScriptable(cx)),
						OptRuntime.zeroObj, cx, (Scriptable) scope);
		// Exposes the meltanex namespace on win itself.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope,
				"win"), "meltanex", ScriptRuntime.name(cx, scope, "meltanex"), cx);
		// we directly open the tab group itself.
		OptRuntime
				.call1(
						(Callable) (ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope,
												"tabGroup"), "open", cx,
										(Scriptable) scope)),
						(Scriptable) (ScriptRuntime.lastStoredScriptable(cx)),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "navBarHidden" },
								new Object[] { Boolean.TRUE }, new int[] { 0 },
								cx, (Scriptable) scope), cx,
						(Scriptable) scope);
		// The this object has to be read right after the lookup, because lastStoredScriptable
		// returns whatever the most recent getPropFunctionAndThis on cx stored.
		Callable winAddEventListener = (Callable) (ScriptRuntime
				.getPropFunctionAndThis(
						ScriptRuntime.name(cx, scope, "win"),
						"addEventListener", cx,
						(Scriptable) scope));
		Scriptable winThis = ScriptRuntime.lastStoredScriptable(cx);
		// Handler 1 keeps scope as its parent scope and later resolves tab1 and meltanex through it.
		app openHandler = new app(scope, cx, 1);
		openHandler.enclosingScript = script;
		OptRuntime.call2(winAddEventListener, winThis, "open", openHandler,
				cx, (Scriptable) scope);
		Callable appAddEventListener = (Callable) (ScriptRuntime
				.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope,
										"Ti"), "App", cx,
								(Scriptable) scope),
						"addEventListener", cx,
						(Scriptable) scope));
		Scriptable appThis = ScriptRuntime.lastStoredScriptable(cx);
		// Handler 2 closes win when the application fires die.
		app dieHandler = new app(scope, cx, 2);
		dieHandler.enclosingScript = script;
		// The result of this last registration becomes the script's result.
		return OptRuntime.call2(appAddEventListener, appThis, "die",
				dieHandler, cx, (Scriptable) scope);
	}

	private static Object openTabHandler(app script, Context cx,
			Scriptable scope, Scriptable jsthis, Object[] _args_) {
		// Names resolve against the scope captured at construction, not the caller's scope.
		scope = script.getParentScope();
		OptRuntime
				.call2(
						(Callable) (ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.name(cx, scope, "tab1"), "open",
								cx, (Scriptable) scope)),
						(Scriptable) (ScriptRuntime.lastStoredScriptable(cx)),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "meltanex"),
								"app", cx, (Scriptable) scope), "mainWindow",
								cx, (Scriptable) scope),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "animated" },
								new Object[] { Boolean.FALSE }, new int[] { 0 },
								cx, (Scriptable) scope), cx,
						(Scriptable) scope);
		return Undefined.instance;
	}

	private static Object closeWindowHandler(app script, Context cx,
			Scriptable scope, Scriptable jsthis, Object[] _args_) {
		scope = script.getParentScope();
		OptRuntime
				.callProp0(
						ScriptRuntime.name(cx, scope, "win"),
						"close", cx, (Scriptable) scope);
		return Undefined.instance;
	}

	/**
	 * Used only as the entry script. It gets no parent scope, so it must not be given handler ids
	 * 1 or 2.
	 */
	public app() {
		functionId = 0;
	}

	/**
	 * Any id other than 2, including 1, goes through initMain; both init paths set up the function
	 * object the same way.
	 */
	public app(Scriptable scope, Context cx, int functionId) {
		this.functionId = functionId;
		switch (functionId) {
		default:
			initMain(cx, scope);
			break;
		case 2:
			initHandler(cx, scope);
			break;
		}
	}

	private final void initMain(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	private final void initHandler(Context cx, Scriptable scope) {
		initScriptFunction(cx, scope);
	}

	public static void main(String args[]) {
		TiScriptRunner.main(new app(), args);
	}

	@Override
	public final Object call(final Context cx, final Scriptable scope,
			final Scriptable jsthis, final Object[] _args_) {
		if (!ScriptRuntime.hasTopCall(cx)) {
			// Without an active top call, doTopCall sets one up and calls back into this method.
			return ScriptRuntime.doTopCall(this, cx, scope, jsthis, _args_);
		}
		switch (functionId) {
		default:
			return runScript(this, cx, scope, jsthis, _args_);
		case 1:
			// Anonymous Handler
			return openTabHandler(this, cx, scope, jsthis, _args_);
		case 2:
			// Anonymous Handler
			return closeWindowHandler(this, cx, scope, jsthis, _args_);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// The scope doubles as this, and no arguments are passed; none of the bodies read _args_.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		switch (functionId) {
		default:
			return "";
		case 1:
			return "";
		case 2:
			return "";
		}
	}

	@Override
	public int getLanguageVersion() {
		return 0;
	}

	@Override
	public int getParamAndVarCount() {
		// The 3 counts win, tab1 and tabGroup for the script; the handlers declare none.
		switch (functionId) {
		default:
			return 3;
		case 1:
			break;
		case 2:
			break;
		}
		return 0;
	}

	@Override
	public int getParamCount() {
		switch (functionId) {
		default:
			return 0;
		case 1:
			break;
		case 2:
			break;
		}
		return 0;
	}

	@Override
	public boolean getParamOrVarConst(int index) {
		switch (functionId) {
		default: {
			switch (index) {
			default:
				break;
			}
			break;
		}
		case 1:
			break;
		case 2:
			break;
		}
		return false;
	}

	@Override
	public String getParamOrVarName(int index) {
		// Index 0, and any index other than 1 or 2, yields win.
		switch (functionId) {
		default: {
			switch (index) {
			case 1:
				return "tab1";
			case 2:
				return "tabGroup";
			default:
				return "win";
			}
		}
		case 1:
			break;
		case 2:
			break;
		}
		return null;
	}
}
