/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Media; a sound plays nothing.
 */
package ti.modules.titanium.media;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class MediaModule extends KrollModule
{
	public MediaModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollFunction.define(api, "createSound", (a, t) -> {
			KrollProxy sound = new KrollProxy(ctx.scope, "Sound", KrollFunction.arg(a, 0));
			// play and reset do nothing here, whereas Titanium's play starts the sound.
			KrollFunction.define(sound, "play", (b, u) -> null);
			KrollFunction.define(sound, "reset", (b, u) -> null);
			return sound;
		});
	}
}
