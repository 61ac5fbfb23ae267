/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Contacts. The phone's address book
 * is a JSON file named by the system property ti.contacts.file: an array of persons
 * {fullName, phone: {label: [numbers]}, recordId}. With no file the book is empty.
 */
package ti.modules.titanium.contacts;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;

public class ContactsModule extends KrollModule
{
	public ContactsModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollFunction.define(api, "getAllPeople", (a, t) -> {
			String file = System.getProperty("ti.contacts.file");
			if (file == null) {
				return ctx.newArray(new Object[0]);
			}
			try {
				return NativeJSON.parse(KrollRuntime.get().cx, ctx.scope, Files.readString(Path.of(file)), null);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
