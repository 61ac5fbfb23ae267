/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.XML, which no script uses.
 */
package ti.modules.titanium.xml;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class XMLModule extends KrollModule
{
	public XMLModule(TiContext context)
	{
		super(context);
	}
}
