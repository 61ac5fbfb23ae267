/*
 * Starts the app and checks the main window, the options menu and the hidden queue window, using a
 * temporary folder for each test. The variant test starts each build twice on the same folder to
 * show that threads and properties are kept.
 */
package in.meltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.appcelerator.kroll.KrollProxy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StartTest
{
	@TempDir
	Path dir;

	@ParameterizedTest
	@ValueSource(strings = { "MeltanexFreeSms", "MeltanexFreeSmsLite", "MeltanexLite" })
	void eachVariantShowsItsThreadsAgainOnTheNextStart(String variant)
	{
		TestApp app = TestApp.start(dir, variant);
		String first = app.screenText();
		assertTrue(first.contains("1. Compose message | Start Composing a new message"), first);
		// Each of the three variants shows an ad on the main window.
		assertTrue(first.contains("(ad)"), first);
		app.js("meltanex.db.messages.addMessage(undefined, 'Ann <555>', 'first');"
				+ "meltanex.db.messages.addMessage(undefined, 'Bob <777>', 'second');"
				+ "Ti.App.Properties.setString('note', 'kept')");
		assertTrue(app.runtime.errors.isEmpty(), app.runtime.errors.toString());

		TestApp again = TestApp.start(dir, variant);
		String screen = again.screenText();
		// Threads are listed newest first, after "Compose message" at 1.
		assertTrue(screen.contains("2. Bob <777> | second"), screen);
		assertTrue(screen.contains("3. Ann <555> | first"), screen);
		assertEquals("kept", again.jsText("Ti.App.Properties.getString('note')"));
		assertTrue(again.runtime.errors.isEmpty(), again.runtime.errors.toString());
	}

	@Test
	void backOnTheMainWindowEndsTheApp()
	{
		TestApp app = TestApp.start(dir);
		app.screen.back();
		assertTrue(app.runtime.exited);
	}

	@Test
	void settingsMenuShowsThePreferencesBoundToTheProperties()
	{
		TestApp app = TestApp.start(dir);
		// The first menu entry, index 0 in the list, is chosen with menu(1).
		assertEquals("Settings", app.screen.menu().get(0));
		app.screen.menu(1);
		String screen = app.screenText();
		assertTrue(screen.contains("== Settings =="), screen);
		// "[x]" marks a ticked checkbox. Tapping the row clears both the mark and the property.
		assertTrue(screen.contains("Notify when a message is sent [x]"), screen);
		app.tap("Notify when a message is sent");
		assertEquals("false", app.jsText("String(Ti.App.Properties.getBool('android_notification'))"));
		assertFalse(app.screenText().contains("Notify when a message is sent [x]"));
	}

	@Test
	void contactTheDeveloperOpensTheEmail()
	{
		TestApp app = TestApp.start(dir);
		app.screen.menu();
		// The third menu entry opens an email dialog filled with recipient, subject and body.
		app.screen.menu(3);
		String screen = app.screenText();
		assertTrue(screen.contains("[EmailDialog] To: developer@support.example | Subject: Query about Meltanex"), screen);
		assertTrue(screen.contains("I have a question for you"), screen);
	}

	@Test
	void hiddenQueueWindowRunsWithTheStoresAndItsListeners()
	{
		TestApp app = TestApp.start(dir);
		// The queue window is found among the runtime's windows by its url.
		KrollProxy queue = app.runtime.windows.stream().filter(w -> "/meltanex/ui/old/clearQueue.js".equals(w.text("url")))
				.findFirst().orElseThrow();
		assertTrue(queue.hidden());
		// The window's properties hold the same store objects that the root script uses, not
		// copies.
		assertEquals(app.js("meltanex.db.messages"), queue.prop("messageDB"));
		assertEquals(app.js("meltanex.db.accounts"), queue.prop("accounts"));
		// Its meltanex.send listener takes the message; with no account it says so.
		app.js("var m = meltanex.db.messages.addMessage(undefined, 'Ann <555>', 'hi');"
				+ "Ti.App.fireEvent('meltanex.send', {id: m.id, mode: 'queue'})");
		assertTrue(app.screenText().contains("Default account does not exist"), app.screenText());
	}
}
