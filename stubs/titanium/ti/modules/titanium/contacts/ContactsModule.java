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
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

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
				Scriptable json = (Scriptable) ScriptableObject.getProperty(ctx.scope, "JSON");
				return ScriptableObject.callMethod(json, "parse", new Object[] { Files.readString(Path.of(file)) });
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
