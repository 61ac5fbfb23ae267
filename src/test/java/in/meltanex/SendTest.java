/*
 * Sends messages end to end through the stub server and checks the outbox file, where each
 * delivered SMS is a line of number, tab and text, as well as the thread screen and the stored
 * message log. The waits leave time for the sends, which the outbox shows finishing after the tap
 * that starts them.
 */
package in.meltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class SendTest extends ServerTest
{
	@Test
	void aNewMessageToTwoRecipientsIsSentThroughTheGateway() throws IOException
	{
		// Gateway 1 with credentials the stub accepts, so both provider calls succeed.
		account(1, "{\"username\":\"alice\",\"password\":\"wonderland\"}");
		compose("Ann <0044 123>, Bob <555 01>", "hello there");
		app.screen.waitMs(1000);
		// Each recipient gets its own send, in the order typed. "0044 123" becomes "+44123" and
		// "555 01" becomes "55501".
		assertEquals("+44123\thello there\n55501\thello there\n", outbox());
		String screen = app.screenText();
		assertTrue(screen.contains("hello there [send success]"), screen);
		// One notification covers the whole message and names every recipient.
		assertTrue(screen.contains("[Notification 13] Ann <0044 123>, Bob <555 01>: Your message was sent successfully."), screen);
		app.screen.back();
		// The new thread is listed below "Compose message" with its last text.
		assertTrue(app.screenText().contains("2. Ann <0044 123>, Bob <555 01> | hello there"), app.screenText());
		assertTrue(app.runtime.errors.isEmpty(), app.runtime.errors.toString());
	}

	@Test
	void aWrongPasswordFailsWithTheProvidersAnswerInTheLog() throws IOException
	{
		// The stub rejects this password at login, so nothing reaches the outbox.
		account(1, "{\"username\":\"alice\",\"password\":\"rabbit\"}");
		compose("Ann <555>", "hi");
		app.screen.waitMs(1000);
		assertEquals("", outbox());
		assertTrue(app.screenText().contains("hi [send failure]"), app.screenText());
		// The first log entry holds the provider's answer to the login.
		assertEquals("send failure|login: ERR bad credentials", app.jsText("var m = meltanex.db.messages.getMessageById(1)[0];"
				+ "m.status + '|' + JSON.parse(m.gateway_response)[0].message"));
	}

	@Test
	void anUnreachableProviderFailsTheMessage() throws IOException
	{
		account(1, "{\"username\":\"alice\",\"password\":\"wonderland\"}");
		// Stopping the server before composing makes the connection fail, not the login.
		server.stop(0);
		compose("Ann <555>", "hi");
		app.screen.waitMs(1000);
		String screen = app.screenText();
		assertTrue(screen.contains("hi [send failure]"), screen);
		assertTrue(screen.contains("[Notification 13] Ann <555>: Message was not sent"), screen);
	}

	@Test
	void anAccountWithoutItsGatewayScriptFailsTheMessage() throws IOException
	{
		account(1, "{}");
		// A second account with a null script replaces the default, while the catalogue stored by
		// account(1, ...) stays.
		app.js("Ti.App.Properties.setInt('defaultGatewayId', meltanex.db.accounts.addAccount('Bare', 1, '{}', null, 0))");
		compose("Ann <555>", "hi");
		app.screen.waitMs(1000);
		assertTrue(app.screenText().contains("hi [send failure]"), app.screenText());
	}

	@Test
	void aRecipientWithNoDigitsOrAnEmptyMessageIsRefused() throws IOException
	{
		account(1, "{\"username\":\"alice\",\"password\":\"wonderland\"}");
		// Text of only spaces is refused with a dialog before anything is sent.
		compose("Ann <555>", "  ");
		assertTrue(app.screenText().contains("[AlertDialog] Please type a message"), app.screenText());
		app.screen.back();
		app.screen.type(app.find("Type your message"), "hi");
		app.screen.type(app.find("Ann <555>"), "Ann <call me>");
		app.tap("[Send]");
		// A recipient with no digits is refused, and the message shows as failed instead of
		// queued.
		assertTrue(app.screenText().contains("Contact \"Ann <call me>\" doesn't have a valid number."), app.screenText());
		assertTrue(app.screenText().contains("hi [send failure]"), app.screenText());
		assertEquals("", outbox());
		// Restarts on the same data folder. The outbox then holds only the new message, so the
		// refused one is not sent later.
		app = TestApp.start(dir.resolve("app"));
		compose("Bob <555>", "hello");
		app.screen.waitMs(1000);
		assertEquals("555\thello\n", outbox());
		assertFalse(app.screenText().contains("call me"), app.screenText());
	}

	@Test
	void aReplyIsSentInAnExistingThread() throws IOException
	{
		account(1, "{\"username\":\"alice\",\"password\":\"wonderland\"}");
		// The event makes the main window list the thread added behind its back.
		app.js("meltanex.db.messages.addMessage(undefined, 'Ann <555>', 'earlier');"
				+ "meltanex.db.messages.updateMessageStatus(1, 'send success'); Ti.App.fireEvent('refreshThreadView')");
		app.tap("Ann <555> | earlier");
		assertTrue(app.screenText().contains("earlier [send success]"), app.screenText());
		app.screen.type(app.find("Type your message"), "again");
		app.tap("[Send]");
		app.screen.waitMs(1000);
		assertTrue(app.screenText().contains("earlier [send success]"), app.screenText());
		assertTrue(app.screenText().contains("again [send success]"), app.screenText());
		assertEquals("555\tagain\n", outbox());
		// The reply joins thread 1 instead of opening a new one.
		assertEquals("1", app.jsText("String(meltanex.db.messages.getMessageById(2)[0].thread_id)"));
	}

	@Test
	void messageDetailsShowTheLogAndResendCopyAndDelete() throws IOException
	{
		account(1, "{\"username\":\"alice\",\"password\":\"wonderland\"}");
		compose("Ann <555>", "hi");
		app.screen.waitMs(1000);
		app.tap("hi [send success]");
		app.screen.waitMs(600);
		String details = app.screenText();
		assertTrue(details.contains("3. Status: SEND SUCCESS"), details);
		assertTrue(details.contains("send: OK sent to 555"), details);
		// The menu list is 0-based while menu(n) is 1-based, so "Resend" at index 2 is chosen by
		// menu(3).
		assertEquals("Resend", app.screen.menu().get(2));
		app.screen.menu(3);
		app.screen.waitMs(1000);
		// Resend sends the same text to the same number a second time.
		assertEquals("555\thi\n555\thi\n", outbox());
		app.screen.menu();
		app.screen.menu(4);
		// The copied log includes the login answer.
		assertTrue(app.runtime.clipboard.contains("login: OK logged in as alice\n"), app.runtime.clipboard);
		app.screen.menu();
		app.screen.menu(5);
		app.screen.waitMs(1000);
		assertFalse(app.screenText().contains("hi ["), app.screenText());
		assertEquals("0", app.jsText("String(meltanex.db.messages.getMessageById(1).length)"));
	}

	@Test
	void queuedMessagesAreSentOneAfterAnother() throws IOException
	{
		// Gateway 2 drops the leading +, so "+44 1" goes out as "441".
		account(2, "{\"userid\":\"bob\",\"pin\":\"builder\"}");
		compose("+44 1", "one");
		app.screen.type(app.find("Type your message"), "two");
		// The later messages are sent before the first has finished, and the outbox shows all
		// three delivered in order.
		app.tap("[Send]");
		app.screen.type(app.find("Type your message"), "three");
		app.tap("[Send]");
		app.screen.waitMs(3000);
		assertEquals("441\tone\n441\ttwo\n441\tthree\n", outbox());
		String screen = app.screenText();
		assertTrue(screen.contains("one [send success]") && screen.contains("three [send success]"), screen);
	}
}
