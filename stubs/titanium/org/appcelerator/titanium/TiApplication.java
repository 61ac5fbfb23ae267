/*
 * Stand-in for the Titanium host (plain Java, no Android): the application. onCreate opens the
 * data folder (system property ti.data.dir) and its properties; postOnCreate starts the
 * JavaScript thread and boots the modules through the subclass's bootModules.
 */
package org.appcelerator.titanium;

import java.nio.file.Path;
import java.util.ArrayList;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;

public abstract class TiApplication
{
	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected ArrayList<KrollModule> modules = new ArrayList<>();
	private Path dataDir;
	private TiProperties properties;
	private TiContext rootContext;

	public static TiApplication getInstance()
	{
		return instance;
	}

	public void onCreate()
	{
		instance = this;
		dataDir = Path.of(System.getProperty("ti.data.dir", "data"));
		properties = new TiProperties(dataDir.resolve("app.properties"));
	}

	public void postAppInfo()
	{
	}

	public void postOnCreate()
	{
		KrollRuntime.start(dataDir);
		rootContext = new TiContext("", null);
		bootModules(rootContext);
	}

	protected void bootModules(TiContext context)
	{
	}

	/** The booted or required module with the info's id, or null. */
	public KrollModule requireModule(TiContext context, KrollModuleInfo moduleInfo)
	{
		for (KrollModule module : modules) {
			if (module.getId().equals(moduleInfo.getId())) {
				return module;
			}
		}
		return null;
	}

	public TiProperties getSystemProperties()
	{
		return properties;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public ArrayList<KrollModule> getModules()
	{
		return modules;
	}

	public TiContext getRootContext()
	{
		return rootContext;
	}

	public Path getDataDir()
	{
		return dataDir;
	}
}
