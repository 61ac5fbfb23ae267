package in.meltanex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;

import gatewayserver.GatewayServer;

import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiLauncher;
import org.mozilla.javascript.Context;

/** Starts a variant the way the launcher does, on a data folder of the test's own. */
final class TestApp
{
	final TiLauncher screen;
	final KrollRuntime runtime;

	private TestApp(TiLauncher screen)
	{
		this.screen = screen;
		this.runtime = screen.runtime();
	}

	static TestApp start(Path dataDir, String variant)
	{
		System.setProperty("ti.data.dir", dataDir.toString());
		return new TestApp(TiLauncher.launch("in.meltanex." + variant + "Application", "in.meltanex." + variant + "Activity"));
	}

	static TestApp start(Path dataDir)
	{
		return start(dataDir, "MeltanexFreeSms");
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

	/** Evaluates JavaScript in the app.js context, where meltanex is a global. */
	Object js(String source)
	{
		Object result = runtime.cx.evaluateString(TiApplication.getInstance().getRootContext().scope, source, "test", 1, null);
		runtime.runPending();
		return result;
	}

	/** Sets a global of the app.js context. */
	void set(String name, Object value)
	{
		TiApplication.getInstance().getRootContext().scope.put(name, TiApplication.getInstance().getRootContext().scope, value);
	}

	String jsText(String source)
	{
		return Context.toString(js(source));
	}

	String screenText()
	{
		return screen.render();
	}

	/** The number that the screen gives the first line containing text. */
	int find(String text)
	{
		String[] lines = screen.render().split("\n");
		for (String line : lines) {
			String t = line.trim();
			int dot = t.indexOf(". ");
			if (dot > 0 && t.substring(0, dot).matches("\\d+") && t.contains(text)) {
				return Integer.parseInt(t.substring(0, dot));
			}
		}
		throw new AssertionError("no line with " + text + " in\n" + String.join("\n", lines));
	}

	void tap(String text)
	{
		screen.tap(find(text));
	}
}
