/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Platform, which no script uses.
 */
package ti.modules.titanium.platform;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class PlatformModule extends KrollModule
{
	public PlatformModule(TiContext context)
	{
		super(context);
	}
}
