/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.App, with its events that reach
 * the listeners of every context, and Ti.App.Properties on the application's properties file.
 */
package ti.modules.titanium.app;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProperties;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class AppModule extends KrollModule
{
	public AppModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollRuntime runtime = KrollRuntime.get();
		KrollFunction.define(api, "addEventListener", (a, t) -> {
			runtime.addAppListener(ScriptRuntime.toString(a[0]), a[1]);
			return null;
		});
		KrollFunction.define(api, "removeEventListener", (a, t) -> {
			runtime.removeAppListener(ScriptRuntime.toString(a[0]), a[1]);
			return null;
		});
		KrollFunction.define(api, "fireEvent", (a, t) -> {
			Object data = KrollFunction.arg(a, 1);
			runtime.fireAppEvent(ScriptRuntime.toString(a[0]), data instanceof Scriptable ? (Scriptable) data : ctx.newObject());
			return null;
		});
		TiProperties store = TiApplication.getInstance().getSystemProperties();
		// Only string, int and bool accessors exist here, whereas Titanium's Ti.App.Properties
		// also has getDouble, hasProperty and removeProperty.
		Scriptable properties = ctx.newObject();
		KrollFunction.define(properties, "getString", (a, t) -> orDefault(store.getString(key(a)), a));
		KrollFunction.define(properties, "getInt", (a, t) -> orDefault(store.getInt(key(a)), a));
		KrollFunction.define(properties, "getBool", (a, t) -> orDefault(store.getBool(key(a)), a));
		KrollFunction.define(properties, "setString", (a, t) -> {
			store.setString(key(a), ScriptRuntime.toString(a[1]));
			return null;
		});
		KrollFunction.define(properties, "setInt", (a, t) -> {
			store.setInt(key(a), ScriptRuntime.toInt32(a[1]));
			return null;
		});
		KrollFunction.define(properties, "setBool", (a, t) -> {
			store.setBool(key(a), ScriptRuntime.toBoolean(a[1]));
			return null;
		});
		api.put("Properties", api, properties);
	}

	private static String key(Object[] args)
	{
		return ScriptRuntime.toString(args[0]);
	}

	/** The stored value; else the default argument when one is given; else null. */
	private static Object orDefault(Object value, Object[] args)
	{
		return value != null ? value : args.length > 1 ? args[1] : null;
	}
}
