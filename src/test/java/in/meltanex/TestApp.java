package in.meltanex;

import java.nio.file.Path;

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
