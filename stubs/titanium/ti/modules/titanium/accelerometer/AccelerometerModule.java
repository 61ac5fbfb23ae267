/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Accelerometer, which no script uses.
 */
package ti.modules.titanium.accelerometer;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;

public class AccelerometerModule extends KrollModule
{
	public AccelerometerModule(TiContext context)
	{
		super(context);
	}
}
