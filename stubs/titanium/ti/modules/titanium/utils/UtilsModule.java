/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Utils, which no script uses.
 */
package ti.modules.titanium.utils;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class UtilsModule extends KrollModule
{
	public UtilsModule(TiContext context)
	{
		super(context);
	}
}
