/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Gesture. There is no device to
 * turn, so its events never fire.
 */
package ti.modules.titanium.gesture;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class GestureModule extends KrollModule
{
	public GestureModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollFunction.define(api, "addEventListener", (a, t) -> null);
	}
}
