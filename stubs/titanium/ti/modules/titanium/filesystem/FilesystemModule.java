/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Filesystem, naming files in the
 * application's Resources folder.
 */
package ti.modules.titanium.filesystem;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class FilesystemModule extends KrollModule
{
	public FilesystemModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		api.put("resourcesDirectory", api, "Resources/");
		KrollFunction.define(api, "getFile", (a, t) -> {
			StringBuilder path = new StringBuilder();
			for (Object part : a) {
				path.append(path.length() == 0 || path.toString().endsWith("/") ? "" : "/").append(ScriptRuntime.toString(part));
			}
			// Only nativePath is set here, whereas Titanium's File object also has methods such as
			// read and exists.
			Scriptable file = ctx.newObject();
			file.put("nativePath", file, path.toString());
			return file;
		});
	}
}
