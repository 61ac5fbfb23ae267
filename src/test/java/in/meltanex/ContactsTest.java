package in.meltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

class ContactsTest
{
	@TempDir
	Path dir;

	@Test
	void contactsArePickedFromTheAddressBookAndReceiveTheMessage() throws Exception
	{
		Path book = dir.resolve("book.json");
		Files.writeString(book, "[{\"fullName\": \"Zoe Park\", \"phone\": {\"mobile\": [\"0044 7700 1\"]}, \"recordId\": 1},"
				+ "{\"fullName\": \"Adam Bell\", \"phone\": {\"mobile\": [\"555 100\"], \"home\": [\"555 200\"]}, \"recordId\": 2},"
				+ "{\"fullName\": \"Nobody Here\", \"phone\": {}, \"recordId\": 3},"
				+ "{\"fullName\": \"Anna Cole\", \"phone\": {\"work\": [\"555 300\"]}, \"recordId\": 4}]");
		System.setProperty("ti.contacts.file", book.toString());
		HttpServer server = TestApp.server(dir);
		try {
			TestApp app = TestApp.start(dir.resolve("app"));
			app.set("gatewayScript", Files.readString(Path.of("stubs/server/data/jsonlogic/QuickSMS.json")));
			app.set("catalogue", Files.readString(Path.of("stubs/server/data/gateways.json")));
			app.js("meltanex.db.accounts.updateGateways(JSON.parse(catalogue)); Ti.App.Properties.setInt('defaultGatewayId',"
					+ "meltanex.db.accounts.addAccount('Mine', 1, '{\"username\":\"alice\",\"password\":\"wonderland\"}', gatewayScript, 0))");
			app.tap("Compose message");
			app.tap("[Contacts]");
			String picker = app.screenText();
			assertTrue(picker.contains("== Contacts ==\n   -- A --\n  1. Adam Bell (mobile)\n  2. Adam Bell (home)\n"
					+ "  3. Anna Cole\n   -- Z --\n  4. Zoe Park\n"), picker);
			app.tap("Zoe Park");
			app.tap("[Contacts]");
			app.tap("Adam Bell (home)");
			assertEquals(1, app.find("field: \"Zoe Park <0044 7700 1>, Adam Bell (home) <555 200>\""));
			app.screen.type(app.find("Type your message"), "see you");
			app.tap("[Send]");
			app.screen.waitMs(1000);
			assertEquals("+4477001\tsee you\n555200\tsee you\n", Files.readString(dir.resolve("outbox.txt")));
		} finally {
			server.stop(0);
			System.clearProperty("ti.contacts.file");
		}
	}
}
