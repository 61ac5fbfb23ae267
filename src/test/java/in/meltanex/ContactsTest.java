/*
 * Checks that the contact picker lists an address book from a JSON file and that the picked
 * contacts receive the message through gateway 1. The test sets the system property that points at
 * the file and clears it at the end.
 */
package in.meltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ContactsTest extends ServerTest
{
	@Test
	void contactsArePickedFromTheAddressBookAndReceiveTheMessage() throws Exception
	{
		Path book = dir.resolve("book.json");
		// The entries cover a contact with two numbers, a lower-case name, one with no phone and
		// one with only a work number.
		Files.writeString(book, "[{\"fullName\": \"Zoe Park\", \"phone\": {\"mobile\": [\"0044 7700 1\"]}, \"recordId\": 1},"
				+ "{\"fullName\": \"Adam Bell\", \"phone\": {\"mobile\": [\"555 100\"], \"home\": [\"555 200\"]}, \"recordId\": 2},"
				+ "{\"fullName\": \"al Bo\", \"phone\": {\"mobile\": [\"555 400\"]}, \"recordId\": 5},"
				+ "{\"fullName\": \"Nobody Here\", \"phone\": {}, \"recordId\": 3},"
				+ "{\"fullName\": \"Anna Cole\", \"phone\": {\"work\": [\"555 300\"]}, \"recordId\": 4}]");
		System.setProperty("ti.contacts.file", book.toString());
		try {
			account(1, "{\"username\":\"alice\",\"password\":\"wonderland\"}");
			app.tap("Compose message");
			app.tap("[Contacts]");
			String picker = app.screenText();
			// The picker groups entries by initial without regard to case, so "al Bo" falls under
			// A. It gives a contact with several numbers one row per label and leaves out the
			// contact who has none.
			assertTrue(picker.contains("== Contacts ==\n   -- A --\n  1. Adam Bell (mobile)\n  2. Adam Bell (home)\n"
					+ "  3. al Bo\n  4. Anna Cole\n   -- Z --\n  5. Zoe Park\n"), picker);
			app.tap("Zoe Park");
			app.tap("[Contacts]");
			app.tap("Adam Bell (home)");
			// Picked contacts are joined into the recipient field as "Name <number>" separated by
			// ", ".
			assertEquals(1, app.find("field: \"Zoe Park <0044 7700 1>, Adam Bell (home) <555 200>\""));
			app.screen.type(app.find("Type your message"), "see you");
			app.tap("[Send]");
			app.screen.waitMs(1000);
			// The gateway turns the leading 00 into + and drops spaces: "0044 7700 1" becomes
			// "+4477001" and "555 200" becomes "555200".
			assertEquals("+4477001\tsee you\n555200\tsee you\n", outbox());
		} finally {
			// The property is cleared even on failure, so a later test cannot read this file.
			System.clearProperty("ti.contacts.file");
		}
	}
}
