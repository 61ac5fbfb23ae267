/*
 * Exercises the message and account stores directly through JavaScript, with no server and no
 * screen. Each test starts the app on its own temporary folder, and the message test starts it a
 * second time on the same folder to show that rows and limits survive a restart.
 */
package in.meltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTest
{
	@TempDir
	Path dir;

	@Test
	void messagesKeepThreadsLogsAndLimits()
	{
		TestApp app = TestApp.start(dir);
		// Builds three threads: Ann (a1, then a2 as a reply), Bob (b1) and Cy (c1). It then sets
		// the limits to 2 threads and 1 message per thread, appends two log entries to message 1
		// and moves message 2 out of the queued status.
		app.js("var db = meltanex.db.messages, a = db.addMessage(undefined, 'Ann <1>', 'a1');"
				+ "db.addMessage(undefined, 'Bob <2>', 'b1'); db.addMessage(a.thread_id, 'Ann <1>', 'a2');"
				+ "db.addMessage(undefined, 'Cy <3>', 'c1');"
				+ "Ti.App.Properties.setInt('maxThreads', 2); Ti.App.Properties.setInt('maxMessagesPerThread', 1);"
				+ "db.updateMessageLog(1, 'first'); db.updateMessageLog(1, 'second'); db.updateMessageStatus(2, 'sending')");
		// Threads come newest first and are cut to 2. Ann's thread outranks Bob's because a2 was
		// added after b1, so Bob's is left out.
		assertEquals("Cy <3>:c1,Ann <1>:a2", app.jsText("db.getAllThreads().map(function (t) { return t.recipients + ':' + t.lastMessage; })"));
		// Only the latest message of the thread is returned under the one-message limit.
		assertEquals("a2", app.jsText("db.getMessagesByThread(a.thread_id).map(function (m) { return m.message; })"));
		// Each updateMessageLog call appends an object to the stored JSON array instead of
		// replacing it.
		assertEquals("[{\"message\":\"first\"},{\"message\":\"second\"}]", app.jsText("db.getMessageById(1)[0].gateway_response"));
		// New messages start queued; message 2 is missing because its status was changed.
		assertEquals("1,3,4", app.jsText("db.getMessagesByStatus('queued').map(function (m) { return m.id; })"));

		TestApp again = TestApp.start(dir);
		assertEquals("1,3,4", again.jsText("meltanex.db.messages.getMessagesByStatus('queued').map(function (m) { return m.id; })"));
		again.js("meltanex.db.messages.deleteMessageById(4)");
		// With Cy's only message deleted, Bob's thread shows again, so the limit trimmed the
		// listing but not the stored rows.
		assertEquals("Ann <1>,Bob <2>", again.jsText("meltanex.db.messages.getAllThreads().map(function (t) { return t.recipients; })"));
	}

	@Test
	void accountsKeepParamsScriptsAndTheCatalogue()
	{
		TestApp app = TestApp.start(dir);
		// The second updateGateways call replaces the catalogue, so gateway 7 from the first call
		// is gone, and it reports two inserted.
		app.js("var acc = meltanex.db.accounts;"
				+ "acc.updateGateways([{id: 7, name: 'Old', description: 'd', author: 'x', rating: 1, countries: 'All', numberFormat: 2, params: []}]);"
				+ "var out = acc.updateGateways([{id: 1, name: 'One', description: 'd1', author: 'a', rating: 4, countries: 'India', numberFormat: 3,"
				+ " params: [{label: 'User', hintText: 'h', variableName: 'user', required: true, type: 'text'}]},"
				+ " {id: 2, name: 'Two', description: 'd2', author: 'b', rating: 3, countries: 'All', numberFormat: 0, params: []}]);"
				+ "var id = acc.addAccount('Home', 1, '{\"user\":\"ann\"}', '{\"about\":{\"version\":0}}', 0)");
		assertEquals("2|One,Two", app.jsText("out.inserted + '|' + acc.getAllGateways().map(function (g) { return g.name; })"));
		// numberFormat comes back as a number and the params as objects with a boolean required
		// flag.
		assertEquals("true|user|true", app.jsText("var g = acc.getGatewayDetails(1)[0];"
				+ "(g.numberFormat === 3) + '|' + g.params[0].variableName + '|' + g.params[0].required"));
		assertEquals("ann|0", app.jsText("var d = acc.getAccountDetails(id)[0]; d.params.user + '|' + acc.getJsonVersionForAccount(id)"));
		// Replaces the script and its version, then renames the account and moves it to gateway 2
		// with new params.
		app.js("acc.updateJsonForAccount(id, '{\"about\":{\"version\":2}}'); acc.updateJsonVersionForAccount(id, 2);"
				+ "acc.editAccount(id, 'Work', 2, '{\"user\":\"bo\"}')");
		assertEquals("Work|2|bo|2|2", app.jsText("var d = acc.getAccountDetails(id)[0];"
				+ "[d.name, d.gatewayId, d.params.user, JSON.parse(d.gatewayJson).about.version, d.gatewayJsonVersion].join('|')"));
		app.js("acc.deleteAccount(id)");
		// A deleted account gives an empty details array rather than an error.
		assertEquals("0|0", app.jsText("acc.getAccountDetails(id).length + '|' + acc.getAllAccounts().length"));
	}
}
