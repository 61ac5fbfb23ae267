/*
 * Runs a Titanium startup script as a Rhino function, and the same class also serves as its two
 * event handlers: functionId 1 or 2 picks a handler body, and any other id runs the top-level
 * body. The top-level body includes meltanex.js and runs the messages startup hook. It builds
 * meltanex.app.mainWindow, binds win, tab1 and tabGroup as script variables, and opens the tab
 * group. It then registers handler 1 for the open event of win and handler 2 for the die event of
 * Ti.App. Both handlers resolve win, tab1 and meltanex by name in the scope captured when they
 * were built.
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
 * Each instance's functionId selects both the body that call runs and the answers the variable and
 * parameter getters give Rhino.
 */
public class app extends NativeFunction implements Script {

	/**
	 * Set on each handler instance to the script instance that created it in runScript.
	 */
	private app enclosingScript;
	private Object[] constants;
	/**
	 * 0 for the top-level script (no-arg constructor), 1 for the open handler, 2 for the die
	 * handler.
	 */
	private int functionId;

	private static Object runScript(app script, Context cx, Scriptable scope,
			Scriptable jsthis, Object[] args) {
		// initScript declares the variables named by getParamAndVarCount and getParamOrVarName
		// (win, tab1, tabGroup) in scope. The setName calls below can then find them through bind.
		ScriptRuntime.initScript(script, jsthis, cx, scope, false);
		// meltanex/meltanex.js must be included first, since every later step reads the global meltanex
		// and its db, app and ui members.
		OptRuntime.call1(
				ScriptRuntime.getPropFunctionAndThis(
						ScriptRuntime.name(cx, scope, "Ti"), "include", cx,
						scope),
				ScriptRuntime.lastStoredScriptable(cx),
				"meltanex/meltanex.js", cx, scope);
		// Startup work on meltanex.db.messages runs before any window is built.
		OptRuntime
				.callProp0(
						ScriptRuntime.getObjectProp(ScriptRuntime
								.getObjectProp(
										ScriptRuntime.name(cx, scope,
												"meltanex"), "db", cx,
										scope), "messages", cx,
								scope), "onStartup", cx,
						scope);
		// The open handler reads meltanex.app.mainWindow, so it has to be set before the tab group
		// is opened below.
		ScriptRuntime.setObjectProp(
				ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope,
						"meltanex"), "app", cx, scope),
				"mainWindow",
				OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime
						.name(cx, scope, "meltanex"), "ui", cx,
						scope), "createApplicationWindow", cx,
						scope), cx);

		// bind locates the scope object holding the declared win variable, and setName stores the
		// new window there, so handler 2 can later look it up by name.
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope, "win"),
						OptRuntime.call1(
								ScriptRuntime.getPropFunctionAndThis(
										ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx, scope,
														"Ti"), "UI", cx,
												scope),
										"createWindow", cx, scope),
								ScriptRuntime
										.lastStoredScriptable(cx),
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
										scope), cx,
								scope), cx, scope,
						"win");

		// The title shown here is only an initial label, and the tab's window is the win just
		// stored.
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope, "tab1"),
						OptRuntime
								.call1(
										ScriptRuntime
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
																		scope),
														"createTab", cx,
														scope),
										ScriptRuntime
												.lastStoredScriptable(cx),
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
												scope), cx,
										scope), cx,
								scope, "tab1");
		// create the tab group as the root of the application and bind it by
		// name in the scope.
		ScriptRuntime
				.setName(
						ScriptRuntime.bind(cx, scope, "tabGroup"),
						OptRuntime.call1(
								ScriptRuntime.getPropFunctionAndThis(
										ScriptRuntime.getObjectProp(
												ScriptRuntime.name(cx, scope,
														"Titanium"), "UI", cx,
												scope),
										"createTabGroup", cx, scope),
								ScriptRuntime
										.lastStoredScriptable(cx),
								ScriptRuntime.newObjectLiteral(
										new Object[] { "backgroundColor" },
										new Object[] { "white" }, new int[] { 0 },
										cx, scope), cx,
								scope), cx, scope,
						"tabGroup");
		// setActiveTab passes index zero (OptRuntime.zeroObj), which selects tab1 only because it
		// is the first and only tab added here.
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope,
												"tabGroup"), "addTab", cx,
										scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.name(cx, scope, "tab1"), cx,
						scope);
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope,
												"tabGroup"), "setActiveTab",
										cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						OptRuntime.zeroObj, cx, scope);
		// Exposes the meltanex namespace on win itself.
		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope,
				"win"), "meltanex", ScriptRuntime.name(cx, scope, "meltanex"), cx);
		// we directly open the tab group itself.
		OptRuntime
				.call1(
						ScriptRuntime
								.getPropFunctionAndThis(
										ScriptRuntime.name(cx, scope,
												"tabGroup"), "open", cx,
										scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "navBarHidden" },
								new Object[] { Boolean.TRUE }, new int[] { 0 },
								cx, scope), cx,
						scope);
		// getPropFunctionAndThis stores the receiver in the context, so lastStoredScriptable has
		// to be read right after it, before another lookup replaces that value.
		Callable winAddEventListener = ScriptRuntime
				.getPropFunctionAndThis(
						ScriptRuntime.name(cx, scope, "win"),
						"addEventListener", cx,
						scope);
		Scriptable winThis = ScriptRuntime.lastStoredScriptable(cx);
		// Handler 1 keeps scope as its parent scope and later resolves tab1 and meltanex through it.
		app openHandler = new app(scope, cx, 1);
		openHandler.enclosingScript = script;
		// When win fires open, handler 1 opens meltanex.app.mainWindow inside tab1 without
		// animation.
		OptRuntime.call2(winAddEventListener, winThis, "open", openHandler,
				cx, scope);
		Callable appAddEventListener = ScriptRuntime
				.getPropFunctionAndThis(
						ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope,
										"Ti"), "App", cx,
								scope),
						"addEventListener", cx,
						scope);
		Scriptable appThis = ScriptRuntime.lastStoredScriptable(cx);
		// Handler 2 closes win when the application fires die.
		app dieHandler = new app(scope, cx, 2);
		dieHandler.enclosingScript = script;
		// The script's result is whatever the die registration call returns.
		return OptRuntime.call2(appAddEventListener, appThis, "die",
				dieHandler, cx, scope);
	}

	/**
	 * Takes no event arguments. Its return value is undefined whatever the opened window call
	 * returns.
	 */
	private static Object openTabHandler(app script, Context cx,
			Scriptable scope, Scriptable jsthis, Object[] args) {
		// Replaces the scope it is called with by the parent scope set in the constructor, so tab1
		// and meltanex are read from the script's scope. If mainWindow was never set, undefined is
		// passed on.
		scope = script.getParentScope();
		OptRuntime
				.call2(
						ScriptRuntime.getPropFunctionAndThis(
								ScriptRuntime.name(cx, scope, "tab1"), "open",
								cx, scope),
						ScriptRuntime.lastStoredScriptable(cx),
						ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(
								ScriptRuntime.name(cx, scope, "meltanex"),
								"app", cx, scope), "mainWindow",
								cx, scope),
						ScriptRuntime.newObjectLiteral(
								new Object[] { "animated" },
								new Object[] { Boolean.FALSE }, new int[] { 0 },
								cx, scope), cx,
						scope);
		return Undefined.instance;
	}

	private static Object closeWindowHandler(app script, Context cx,
			Scriptable scope, Scriptable jsthis, Object[] args) {
		// Resolves win from the captured scope, so it closes whatever window win holds at die
		// time.
		scope = script.getParentScope();
		OptRuntime
				.callProp0(
						ScriptRuntime.name(cx, scope, "win"),
						"close", cx, scope);
		return Undefined.instance;
	}

	/**
	 * Used by main for the top-level script; it does not call initScriptFunction.
	 */
	public app() {
		functionId = 0;
	}

	/**
	 * Any id other than 2, including 1, goes through initOpenTabHandler; both init paths set up the function
	 * object the same way.
	 */
	public app(Scriptable scope, Context cx, int functionId) {
		this.functionId = functionId;
		switch (functionId) {
		default:
			initOpenTabHandler(cx, scope);
			break;
		case 2:
			initCloseWindowHandler(cx, scope);
			break;
		}
	}

	private final void initOpenTabHandler(Context cx, Scriptable scope) {
		// initScriptFunction gives this function scope as its parent scope, which is what
		// getParentScope returns in the handlers.
		initScriptFunction(cx, scope);
	}

	private final void initCloseWindowHandler(Context cx, Scriptable scope) {
		// Same setup as the open handler; only functionId differs.
		initScriptFunction(cx, scope);
	}

	public static void main(String args[]) {
		// Hands a top-level instance (id 0) to the Titanium runner, which drives exec and call.
		TiScriptRunner.main(new app(), args);
	}

	@Override
	public final Object call(final Context cx, final Scriptable scope,
			final Scriptable jsthis, final Object[] args) {
		// Without an active top call, doTopCall sets one up and calls back into call, which then
		// reaches the switch.
		if (!ScriptRuntime.hasTopCall(cx)) {
			return ScriptRuntime.doTopCall(this, cx, scope, jsthis, args);
		}
		// Ids other than 1 and 2, such as 0 from the no-arg constructor, run the top-level body.
		switch (functionId) {
		default:
			return runScript(this, cx, scope, jsthis, args);
		case 1:
			// Anonymous Handler
			return openTabHandler(this, cx, scope, jsthis, args);
		case 2:
			// Anonymous Handler
			return closeWindowHandler(this, cx, scope, jsthis, args);
		}
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// The scope doubles as this, and no arguments are passed; none of the bodies read args.
		return call(cx, scope, scope, null);
	}

	@Override
	public String getFunctionName() {
		// Every id reports an empty name, so all three bodies appear as anonymous functions.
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
		// Only the top-level body reports variables. It reports three, and initScript walks
		// indexes 0 to 2 through getParamOrVarName; the handlers report none.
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
		// No body declares parameters, so arguments passed by the event system are not bound to
		// names.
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
		// None of the declared variables is constant, for any id or index.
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
		// For the top-level body, index 1 gives tab1, index 2 gives tabGroup, and index 0 falls to
		// the default, win. The handlers declare nothing and get null.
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
