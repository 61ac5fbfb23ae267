/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Facebook, which no script uses.
 */
package ti.modules.titanium.facebook;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class FacebookModule extends KrollModule
{
	public FacebookModule(TiContext context)
	{
		super(context);
	}
}
