/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Analytics, which records nothing.
 */
package ti.modules.titanium.analytics;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class AnalyticsModule extends KrollModule
{
	public AnalyticsModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollFunction.define(api, "timedEvent", (a, t) -> null);
	}
}
