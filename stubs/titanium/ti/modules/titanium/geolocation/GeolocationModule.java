/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Geolocation, which no script uses.
 */
package ti.modules.titanium.geolocation;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class GeolocationModule extends KrollModule
{
	public GeolocationModule(TiContext context)
	{
		super(context);
	}
}
