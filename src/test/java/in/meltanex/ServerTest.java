package in.meltanex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import gatewayserver.GatewayServer;

/** A test of the app with the stub server running. */
abstract class ServerTest
{
	@TempDir
	Path dir;
	HttpServer server;
	TestApp app;

	@BeforeEach
	void start() throws IOException
	{
		server = server(dir);
		app = TestApp.start(dir.resolve("app"));
	}

	@AfterEach
	void stop()
	{
		server.stop(0);
	}

	/**
	 * Starts the stub server on a copy of its data in dir (outbox dir/outbox.txt) and points the
	 * JVM's HTTP proxy at it, as the README's start command does.
	 */
	static HttpServer server(Path dir) throws IOException
	{
		Path data = dir.resolve("server");
		try (Stream<Path> files = Files.walk(Path.of("stubs/server/data"))) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Files.copy(f, data.resolve(Path.of("stubs/server/data").relativize(f).toString()));
			}
		}
		HttpServer server = GatewayServer.start(0, data, dir.resolve("outbox.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Stores the catalogue and a default account of gateway 1 or 2, with the gateway's own script. */
	void account(int gateway, String params) throws IOException
	{
		String name = gateway == 1 ? "QuickSMS" : "WorldText";
		app.set("gatewayScript", Files.readString(Path.of("stubs/server/data/jsonlogic/" + name + ".json")));
		app.set("catalogue", Files.readString(Path.of("stubs/server/data/gateways.json")));
		app.js("meltanex.db.accounts.updateGateways(JSON.parse(catalogue));"
				+ "Ti.App.Properties.setInt('defaultGatewayId', meltanex.db.accounts.addAccount('Mine', " + gateway
				+ ", '" + params + "', gatewayScript, 0))");
	}

	String outbox() throws IOException
	{
		Path file = dir.resolve("outbox.txt");
		return Files.exists(file) ? Files.readString(file) : "";
	}

	/** From the main window: Compose message, recipients, text, Send. */
	void compose(String to, String text)
	{
		app.tap("Compose message");
		app.screen.type(app.find("To: Name <number>"), to);
		app.screen.type(app.find("Type your message"), text);
		app.tap("[Send]");
	}
}
