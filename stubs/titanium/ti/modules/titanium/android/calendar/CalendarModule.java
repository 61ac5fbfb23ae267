/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Calendar, which no script uses.
 */
package ti.modules.titanium.android.calendar;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class CalendarModule extends KrollModule
{
	public CalendarModule(TiContext context)
	{
		super(context);
	}
}
