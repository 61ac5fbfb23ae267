/*
 * Drives the account screens as a user would and checks both the rendered screen text and the
 * stored rows, which the tests read back through JavaScript. Each test begins with an empty app
 * store and a fresh copy of the server data. The helpers tap numbered screen lines by their text,
 * so they depend on labels such as "Add account" and on the order of fields in each form.
 */
package in.meltanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class AccountsTest extends ServerTest
{
	/**
	 * Starts from the main window: menu() opens the options menu and menu(2) picks its second
	 * entry, which the first test shows leads to "Manage accounts".
	 */
	private void openAccounts()
	{
		app.screen.menu();
		app.screen.menu(2);
	}

	/** From the add-account form: the gateway list, whose first fetch ends in a dialog that closes it, then a gateway. */
	private void chooseGateway(String gateway)
	{
		app.tap("Click to choose a gateway");
		// A list already fetched in this test shows no dialog, so a later call taps the gateway
		// directly.
		if (app.screenText().contains("[AlertDialog] Update success")) {
			app.screen.back();
			app.tap("Click to choose a gateway");
		}
		app.tap(gateway);
	}

	/** Adds an account from the accounts window: gateway list, details, tick, the form, submit. */
	private void addAccount(String gateway, String user, String password)
	{
		app.tap("Add account");
		chooseGateway(gateway);
		// Fails early with the whole screen if the gateway choice did not open its details.
		assertTrue(app.screenText().contains("== Details for gateway =="), app.screenText());
		app.tap("[tick]");
		// find returns the first line still showing an empty field. Once the user name is typed
		// into it, the next lookup lands on the password field, so the two type calls must stay in
		// this order.
		app.screen.type(app.find("field: \"\""), user);
		app.screen.type(app.find("field: \"\""), password);
		app.tap("[correct]");
	}

	@Test
	void accountsAreListedFromTheMenuAndFromTheSettings()
	{
		// Inserts the account straight into the store, so only the two ways of reaching the list
		// are tested here.
		app.js("meltanex.db.accounts.addAccount('Home', 1, '{}', '{}', 0)");
		openAccounts();
		// "Add account" stays at 1 and stored accounts follow it from 2.
		assertTrue(app.screenText().contains("== Manage accounts ==\n  1. Add account >\n  2. Home >"), app.screenText());
		app.tap("Settings");
		app.tap("Manage Accounts");
		assertTrue(app.screenText().contains("== Manage accounts ==\n  1. Add account >\n  2. Home >"), app.screenText());
	}

	@Test
	void addingTwoAccountsStoresThemWithTheirGatewayScripts()
	{
		openAccounts();
		addAccount("QuickSMS", "alice", "wonderland");
		addAccount("WorldText", "bob", "builder");
		String screen = app.screenText();
		// An account added through the form gets the name "My <gateway> account".
		assertTrue(screen.contains("2. My QuickSMS account >\n  3. My WorldText account >"), screen);
		// The first account added (id 1) becomes the default, and adding the second leaves it
		// unchanged.
		assertEquals("1", app.jsText("String(Ti.App.Properties.getInt('defaultGatewayId'))"));
		// Account 2 keeps gateway 2, the field names of that gateway (userid) and a copy of the
		// gateway script, whose about.name identifies it.
		assertEquals("2|bob|WorldText", app.jsText("var d = meltanex.db.accounts.getAccountDetails(2)[0];"
				+ "d.gatewayId + '|' + d.params.userid + '|' + JSON.parse(d.gatewayJson).about.name"));
		assertTrue(app.runtime.errors.isEmpty(), app.runtime.errors.toString());
	}

	@Test
	void aRequiredFieldLeftEmptyIsRefused()
	{
		openAccounts();
		app.tap("Add account");
		chooseGateway("QuickSMS");
		app.tap("[tick]");
		// Only the first empty field, the user name, is filled, so the required password is
		// missing.
		app.screen.type(app.find("field: \"\""), "alice");
		app.tap("[correct]");
		assertTrue(app.screenText().contains("[AlertDialog] Validation error - The field password is a required field"),
				app.screenText());
		// The refused form stores nothing.
		assertEquals("0", app.jsText("String(meltanex.db.accounts.getAllAccounts().length)"));
	}

	@Test
	void anAccountIsEditedThenDeleted()
	{
		openAccounts();
		addAccount("QuickSMS", "alice", "wonderland");
		app.tap("My QuickSMS account");
		// Both fields are found by the value they currently show, then overwritten.
		app.screen.type(app.find("My QuickSMS account"), "Work");
		app.screen.type(app.find("alice"), "alicia");
		app.tap("[correct]");
		assertTrue(app.screenText().contains("2. Work >"), app.screenText());
		// The QuickSMS gateway stores the user under the key username.
		assertEquals("alicia", app.jsText("meltanex.db.accounts.getAccountDetails(1)[0].params.username"));

		app.tap("Work");
		app.screen.menu();
		// The first menu entry of an opened account deletes it.
		app.screen.menu(1);
		assertFalse(app.screenText().contains("Work"), app.screenText());
		assertEquals("0", app.jsText("String(meltanex.db.accounts.getAllAccounts().length)"));
	}

	private String openCatalogue()
	{
		// Goes back until the main window shows, so each call starts from the same place wherever
		// the previous step stopped.
		while (!app.screenText().contains("Compose message")) {
			app.screen.back();
		}
		// A last update time of 0 makes opening the gateway list fetch the catalogue again rather
		// than reuse the stored one.
		app.js("Ti.App.Properties.setInt('lastGatewayUpdateTime', 0)");
		openAccounts();
		app.tap("Add account");
		app.tap("Click to choose a gateway");
		return app.screenText();
	}

	@Test
	void theCatalogueFollowsTheServerAndIsKeptWhenTheServerFails() throws IOException
	{
		String fetched = openCatalogue();
		assertTrue(fetched.contains("2. WorldText | Sends through a WorldText account. Numbers go out without a leading + or 0."
				+ " | By Meltanex team | Rating : 3"), fetched);
		// The count comes from the catalogue served by the stub, which holds two gateways.
		assertTrue(fetched.contains("[AlertDialog] Update success - The update was performed successfully. 2 gateways have been added."), fetched);
		app.screen.back();
		assertTrue(app.screenText().contains("== Add account =="), app.screenText());
		Path catalogue = dir.resolve("server/gateways.json");
		// Edits the test's copy of the server data. The server reads it on each request, so the
		// next fetch sees the new name without a restart.
		Files.writeString(catalogue, Files.readString(catalogue).replace("\"WorldText\"", "\"TextLink\""));
		String refreshed = openCatalogue();
		assertTrue(refreshed.contains("2. TextLink"), refreshed);

		// A body that is not JSON must give an error while the list already stored stays in place.
		Files.writeString(catalogue, "<html>busy</html>");
		String garbage = openCatalogue();
		assertTrue(garbage.contains("Update error : Server sent an invalid response."), garbage);
		assertTrue(garbage.contains("2. TextLink"), garbage);

		// With the server stopped, the request fails before any reply, which gives a different
		// message from the invalid-body case.
		server.stop(0);
		String down = openCatalogue();
		assertTrue(down.contains("[AlertDialog] Network error - Could not reach"), down);
		assertTrue(down.contains("2. TextLink"), down);
	}

	@Test
	void settingsAreStoredOnDoneAndFollowNewAccounts()
	{
		openAccounts();
		addAccount("QuickSMS", "alice", "wonderland");
		app.tap("Settings");
		// Counts closeSettings events, so the test can check that leaving the settings fires
		// exactly one.
		app.js("var closed = 0; Ti.App.addEventListener('closeSettings', function () { closed++; })");
		app.tap("Manage Accounts");
		addAccount("WorldText", "bob", "builder");
		app.screen.back();
		// Tapping an account in the settings makes it the default, which is why the last check
		// expects 2.
		app.tap("My WorldText account");
		// Both sliders start at 25. After the first is set to 50, the next lookup of "25" finds
		// the second slider. The two switches that follow use the same trick.
		app.screen.set(app.find("slider: 25"), "50");
		app.screen.set(app.find("slider: 25"), "30");
		app.screen.set(app.find("switch: on"), "off");
		app.screen.set(app.find("switch: on"), "off");
		app.screen.type(app.find("..cont.."), "(more)");
		// Leaving the settings stores every value at once and returns to the account list.
		app.screen.back();
		assertTrue(app.screenText().contains("== Manage accounts =="), app.screenText());
		assertEquals("1", app.jsText("String(closed)"));
		assertEquals("2|50|30|0|0|(more)", app.jsText("var p = Ti.App.Properties; [p.getInt('defaultGatewayId'),"
				+ "p.getInt('maxThreads'), p.getInt('maxMessagesPerThread'), p.getInt('autoClearQueue'),"
				+ "p.getInt('silentAutoClearQueue'), p.getString('sliceSuffix')].join('|')"));
	}
}
