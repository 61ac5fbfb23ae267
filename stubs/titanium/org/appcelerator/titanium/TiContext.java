/*
 * Stand-in for the Titanium host (plain Java, no Android): one script context, that is one
 * global scope with its own Ti object (Ti and Titanium), built from the application's modules.
 * A script path resolves to its compiled class in <app id>.js, else to its JavaScript source
 * under Resources/. Ti.include resolves against the including script's folder and runs in this
 * scope; window urls resolve against the folder of this context's own script.
 */
package org.appcelerator.titanium;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

public class TiContext
{
	public final Scriptable scope;
	public final String baseDir;
	public final KrollProxy currentWindow;
	private final Deque<String> includeDirs = new ArrayDeque<>();
	private Scriptable ti;

	/** A context for the script in folder baseDir ("" is the root) whose window is currentWindow. */
	public TiContext(String baseDir, KrollProxy currentWindow)
	{
		this.baseDir = baseDir;
		this.currentWindow = currentWindow;
		scope = KrollRuntime.get().cx.initStandardObjects();
	}

	public Scriptable newObject()
	{
		return KrollRuntime.get().cx.newObject(scope);
	}

	public Scriptable newArray(Object[] items)
	{
		return KrollRuntime.get().cx.newArray(scope, items);
	}

	/** Runs the script at path (relative to Resources/) in this scope. */
	public void run(String path)
	{
		includeDirs.push(path.substring(0, path.lastIndexOf('/') + 1));
		try {
			exec(load(path));
		} finally {
			includeDirs.pop();
		}
	}

	/** Runs a script in this scope, giving the scope its Ti object first. */
	public void exec(Script script)
	{
		if (ti == null) {
			init();
		}
		script.exec(KrollRuntime.get().cx, scope);
	}

	/** Resolves p against folder dir; a leading / means the Resources root. */
	public static String resolve(String dir, String p)
	{
		String path = p.startsWith("/") ? p.substring(1) : dir + p;
		return URI.create("file:///" + path).normalize().getPath().substring(1);
	}

	private static Script load(String path)
	{
		String id = TiApplication.getInstance().getAppInfo().getId();
		String className = id + ".js." + path.replaceFirst("\\.js$", "").replace('/', '_');
		try {
			return (Script) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ClassNotFoundException e) {
			try (InputStream in = TiContext.class.getClassLoader().getResourceAsStream("Resources/" + path)) {
				if (in == null) {
					throw new EvaluatorException("Script not found: " + path);
				}
				String source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				return KrollRuntime.get().cx.compileString(source, path, 1, null);
			} catch (IOException io) {
				throw new EvaluatorException(io.toString());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void init()
	{
		TiApplication app = TiApplication.getInstance();
		KrollRuntime runtime = KrollRuntime.get();
		ti = newObject();
		for (KrollModule module : app.getModules()) {
			ti.put(module.getName(), ti, module.createApi(this));
		}
		KrollFunction.define(ti, "include", (a, t) -> {
			for (Object p : a) {
				run(resolve(includeDirs.isEmpty() ? baseDir : includeDirs.peek(), ScriptRuntime.toString(p)));
			}
			return null;
		});
		scope.put("Ti", scope, ti);
		scope.put("Titanium", scope, ti);
		KrollFunction.define(scope, "alert", (a, t) -> {
			KrollProxy dialog = new KrollProxy(scope, "AlertDialog", null);
			dialog.put("message", dialog, ScriptRuntime.toString(KrollFunction.arg(a, 0)));
			runtime.dialogs.add(dialog);
			return null;
		});
		KrollFunction.define(scope, "setTimeout", (a, t) -> runtime.schedule(
				() -> runtime.call(a[0], null), (long) ScriptRuntime.toNumber(KrollFunction.arg(a, 1)), 0));
		KrollFunction.define(scope, "setInterval", (a, t) -> {
			long ms = Math.max(1, (long) ScriptRuntime.toNumber(KrollFunction.arg(a, 1)));
			return runtime.schedule(() -> runtime.call(a[0], null), ms, ms);
		});
		KrollFunction.Body clear = (a, t) -> {
			runtime.cancel((int) ScriptRuntime.toNumber(KrollFunction.arg(a, 0)));
			return null;
		};
		KrollFunction.define(scope, "clearTimeout", clear);
		KrollFunction.define(scope, "clearInterval", clear);
		KrollFunction.define(scope, "require", (a, t) -> {
			String id = ScriptRuntime.toString(a[0]);
			KrollModuleInfo info = KrollModule.getModuleInfo(id);
			KrollModule module = app.requireModule(this, info != null ? info
					: new KrollModuleInfo(id, id, null, null, null, null, null, null));
			if (module == null) {
				throw ScriptRuntime.constructError("Error", "Requested module not found: " + id);
			}
			return module.createApi(this);
		});
	}
}
