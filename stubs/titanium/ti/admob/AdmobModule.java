/*
 * Stand-in for the ti.admob module (plain Java, no Android): its ad view is an empty view 50
 * high that never receives an ad.
 */
package ti.admob;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class AdmobModule extends KrollModule
{
	public AdmobModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		api.put("AD_RECEIVED", api, "ad_received");
		KrollFunction.define(api, "createView", (a, t) -> {
			KrollProxy view = new KrollProxy(ctx.scope, "AdView", KrollFunction.arg(a, 0));
			view.put("height", view, 50);
			return view;
		});
	}
}
