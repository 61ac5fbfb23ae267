/*
 * Stand-in for the Titanium host (plain Java, no Android): the launch activity, which runs
 * app.js in the application's root context.
 */
package org.appcelerator.titanium;

import org.appcelerator.kroll.KrollRuntime;

public class TiRootActivity
{
	public void onCreate()
	{
		TiContext root = TiApplication.getInstance().getRootContext();
		KrollRuntime.get().guard(() -> root.run("app.js"));
		KrollRuntime.get().runPending();
	}
}
