/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Android. Intents are plain objects;
 * a posted notification is shown on the text screen until it is cancelled.
 */
package ti.modules.titanium.android;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class AndroidModule extends KrollModule
{
	public AndroidModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollRuntime runtime = KrollRuntime.get();
		for (String type : new String[] { "Intent", "PendingIntent", "Notification" }) {
			KrollFunction.define(api, "create" + type, (a, t) -> new KrollProxy(ctx.scope, type, KrollFunction.arg(a, 0)));
		}
		Object[][] constants = { { "FLAG_ACTIVITY_CLEAR_TOP", 0x04000000 }, { "FLAG_ACTIVITY_SINGLE_TOP", 0x20000000 },
				{ "PENDING_INTENT_FOR_ACTIVITY", 0 }, { "FLAG_UPDATE_CURRENT", 0x08000000 }, { "DEFAULT_LIGHTS", 4 },
				{ "FLAG_AUTO_CANCEL", 16 } };
		for (Object[] c : constants) {
			api.put((String) c[0], api, c[1]);
		}
		// currentActivity is an empty object here, whereas in Titanium it is the running activity,
		// with methods such as finish.
		api.put("currentActivity", api, ctx.newObject());
		Scriptable manager = ctx.newObject();
		KrollFunction.define(manager, "notify", (a, t) -> runtime.notifications.put((int) ScriptRuntime.toNumber(a[0]), (KrollProxy) a[1]));
		KrollFunction.define(manager, "cancelAll", (a, t) -> {
			runtime.notifications.clear();
			return null;
		});
		api.put("NotificationManager", api, manager);
	}
}
