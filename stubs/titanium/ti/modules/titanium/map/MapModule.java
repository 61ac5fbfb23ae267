/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Map, which no script uses.
 */
package ti.modules.titanium.map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class MapModule extends KrollModule
{
	public MapModule(TiContext context)
	{
		super(context);
	}
}
