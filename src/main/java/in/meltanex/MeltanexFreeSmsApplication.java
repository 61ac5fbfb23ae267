/*
 * Wires the Free SMS build into the Titanium runtime. onCreate installs MeltanexFreeSmsAppInfo and
 * ApplicationStylesheet between the base class's post hooks. bootModules fills the inherited
 * modules list with the core modules and declares admob only through its metadata. requireModule
 * builds the admob module on demand when the base lookup returns nothing. The id ti.admob declared
 * in bootModules is the same id that requireModule matches, so the two must change together.
 */
package in.meltanex;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

import ti.admob.AdmobModule;
import ti.modules.titanium.accelerometer.AccelerometerModule;
import ti.modules.titanium.analytics.AnalyticsModule;
import ti.modules.titanium.android.AndroidModule;
import ti.modules.titanium.android.calendar.CalendarModule;
import ti.modules.titanium.api.APIModule;
import ti.modules.titanium.app.AppModule;
import ti.modules.titanium.contacts.ContactsModule;
import ti.modules.titanium.database.DatabaseModule;
import ti.modules.titanium.facebook.FacebookModule;
import ti.modules.titanium.filesystem.FilesystemModule;
import ti.modules.titanium.geolocation.GeolocationModule;
import ti.modules.titanium.gesture.GestureModule;
import ti.modules.titanium.json.JSONModule;
import ti.modules.titanium.locale.LocaleModule;
import ti.modules.titanium.map.MapModule;
import ti.modules.titanium.media.MediaModule;
import ti.modules.titanium.network.NetworkModule;
import ti.modules.titanium.platform.PlatformModule;
import ti.modules.titanium.ui.UIModule;
import ti.modules.titanium.utils.UtilsModule;
import ti.modules.titanium.xml.XMLModule;
import ti.modules.titanium.yahoo.YahooModule;

/**
 * Application for the Free SMS variant: it supplies MeltanexFreeSmsAppInfo and the shared
 * stylesheet, and lists the bundled modules.
 */
public final class MeltanexFreeSmsApplication extends TiApplication
{
	private static final String TAG = "MeltanexFreeSmsApplication";

	public void onCreate()
	{
		// Base setup runs first. appInfo is assigned before postAppInfo and stylesheet before
		// postOnCreate, so each hook runs with the field just before it already set.
		super.onCreate();

		appInfo = new MeltanexFreeSmsAppInfo(this);
		postAppInfo();
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}

	protected void bootModules(TiContext context)
	{
		modules.add(new GeolocationModule(context));
		modules.add(new LocaleModule(context));
		modules.add(new AppModule(context));
		modules.add(new APIModule(context));
		modules.add(new XMLModule(context));
		modules.add(new NetworkModule(context));
		modules.add(new AccelerometerModule(context));
		modules.add(new ContactsModule(context));
		modules.add(new AnalyticsModule(context));
		modules.add(new MediaModule(context));
		modules.add(new PlatformModule(context));
		modules.add(new JSONModule(context));
		modules.add(new AndroidModule(context));
		// Runs right after AndroidModule is added. It attaches CalendarModule to AndroidModule by
		// class instead of adding a separate instance to modules.
		KrollModule.addExternalChildModule(AndroidModule.class, CalendarModule.class);
		modules.add(new UtilsModule(context));
		modules.add(new MapModule(context));
		modules.add(new YahooModule(context));
		modules.add(new FacebookModule(context));
		modules.add(new DatabaseModule(context));
		modules.add(new UIModule(context));
		modules.add(new FilesystemModule(context));
		modules.add(new GestureModule(context));

		// Only metadata is registered here. No AdmobModule instance exists until requireModule is
		// asked for the id ti.admob.
		KrollModule.addModuleInfo(
				new KrollModuleInfo(
						"admob",
						"ti.admob",
						"34c65ff0-30c1-4d21-8778-a77a6bbcf639",
						"1.0",
						"Titanium Admob module for Android",
						"Module Author",
						"Apache 2.0",
						"Copyright (c) 2011 by Example Studio"
						)
				);
	}

	public KrollModule requireModule(TiContext context, KrollModuleInfo moduleInfo) {
		KrollModule module = super.requireModule(context, moduleInfo);
		// A module the base class resolves is returned unchanged. Only a null result falls through
		// to the local admob case.
		if (module == null) {
			String id = moduleInfo.getId();
			if ("ti.admob".equals(id)) {
				module = new AdmobModule(context);
			}
			// A newly built module is appended to modules before it is returned. Any other
			// unresolved id yields null.
			if (module != null) {
				modules.add(module);
			} else {
				return null;
			}
		}
		return module;
	}

}
