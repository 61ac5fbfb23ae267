/*
 * Stand-in for the Titanium host (plain Java, no Android): runs one compiled script on its own,
 * in the root context of the application named by the system property ti.application, then
 * shows the text screen.
 */
package org.appcelerator.titanium;

import org.appcelerator.kroll.KrollRuntime;
import org.mozilla.javascript.Script;

public class TiScriptRunner
{
	public static void main(Script script, String[] args)
	{
		TiLauncher launcher = TiLauncher.launch(System.getProperty("ti.application"), null);
		KrollRuntime runtime = KrollRuntime.get();
		runtime.guard(() -> TiApplication.getInstance().getRootContext().exec(script));
		runtime.runPending();
		launcher.loop(System.in, System.out);
	}
}
