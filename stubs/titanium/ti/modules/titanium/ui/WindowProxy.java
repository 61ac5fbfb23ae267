/*
 * Stand-in for the Titanium host (plain Java, no Android): a window. open() shows it at once and,
 * as a task after the current script, runs its url script in a new context whose
 * Ti.UI.currentWindow is this window, then fires 'open'. close() fires 'close' at once; closing
 * a window with exitOnClose ends the app.
 */
package ti.modules.titanium.ui;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiContext;

public class WindowProxy extends KrollProxy
{
	private final TiContext creator;
	private boolean opened;

	public WindowProxy(TiContext creator, Object options)
	{
		super(creator.scope, "Window", options);
		this.creator = creator;
		put("activity", this, creator.newObject());
		KrollFunction.define(this, "open", (a, t) -> {
			open();
			return null;
		});
		KrollFunction.define(this, "close", (a, t) -> {
			close();
			return null;
		});
	}

	public void open()
	{
		if (opened) {
			return;
		}
		opened = true;
		KrollRuntime runtime = KrollRuntime.get();
		runtime.windows.add(this);
		runtime.post(() -> {
			String url = text("url");
			if (url != null && opened) {
				String path = TiContext.resolve(creator.baseDir, url);
				TiContext context = new TiContext(path.substring(0, path.lastIndexOf('/') + 1), this);
				runtime.guard(() -> context.run(path));
			}
			fire("open", null);
		});
	}

	public void close()
	{
		if (!opened) {
			return;
		}
		opened = false;
		KrollRuntime runtime = KrollRuntime.get();
		runtime.windows.remove(this);
		fire("close", null);
		if (flag("exitOnClose")) {
			runtime.exited = true;
		}
	}
}
