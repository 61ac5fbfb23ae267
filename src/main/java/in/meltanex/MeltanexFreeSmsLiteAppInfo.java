/*
 * Supplies fixed metadata for the Meltanex Free SMS Lite build, version 1.1. Every getter returns
 * a constant, and the constructor writes three system properties into the application's property
 * store when the object is created.
 */
package in.meltanex;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class MeltanexFreeSmsLiteAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * Creating this object writes the fastdev flag, thread stack size and deploy type into the
	 * app's properties. MeltanexFreeSmsLiteApplication does this in onCreate, before postAppInfo.
	 */
	public MeltanexFreeSmsLiteAppInfo(TiApplication app) {
		TiProperties appProperties = app.getSystemProperties();
		appProperties.setBool("ti.android.fastdev", true);

		appProperties.setInt("ti.android.threadstacksize", 32768);
 		appProperties.setString("ti.deploytype", "production");
	}

	public String getId() {
		return "in.meltanex";
	}

	public String getName() {
		return "Meltanex Free SMS Lite";
	}

	public String getVersion() {
		return "1.1";
	}

	public String getPublisher() {
		return "Sample Publisher";
	}

	public String getUrl() {
		return "http://sms-app.example";
	}

	public String getCopyright() {
		return "2011 by Sample Publisher";
	}

	public String getDescription() {
		return "Send free SMS";
	}

	public String getIcon() {
		return "appicon.png";
	}

	public boolean isAnalyticsEnabled() {
		return true;
	}

	public String getGUID() {
		return "YOUR_APP_GUID";
	}
	
	public boolean isFullscreen() {
	    return false;
	}

	public boolean isNavBarHidden() {
	    return false;
	}
}
