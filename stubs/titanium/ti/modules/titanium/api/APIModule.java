/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.API, whose messages go to the log
 * file of the data folder.
 */
package ti.modules.titanium.api;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class APIModule extends KrollModule
{
	public APIModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		for (String level : new String[] { "info", "warn", "debug", "error" }) {
			KrollFunction.define(api, level, (a, t) -> {
				KrollRuntime.get().log(level.toUpperCase(), ScriptRuntime.toString(KrollFunction.arg(a, 0)));
				return null;
			});
		}
	}
}
