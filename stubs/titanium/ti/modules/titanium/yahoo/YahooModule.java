/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Yahoo, which no script uses.
 */
package ti.modules.titanium.yahoo;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class YahooModule extends KrollModule
{
	public YahooModule(TiContext context)
	{
		super(context);
	}
}
