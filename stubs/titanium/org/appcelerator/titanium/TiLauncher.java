/*
 * Stand-in for the Titanium host (plain Java, no Android): the launcher and the text screen.
 * launch() does what Android and Titanium do at start: it creates the named Application, calls
 * onCreate() (which boots the modules), then creates the Activity, whose TiRootActivity part
 * runs app.js. The screen prints the top window (title, its views and table rows numbered),
 * open dialogs, notifications and the clipboard; loop() reads one command a line:
 * tap N, type N TEXT, set N VALUE, menu, menu N, back, wait MS, quit.
 */
package org.appcelerator.titanium;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import ti.modules.titanium.ui.TableViewProxy;
import ti.modules.titanium.ui.WindowProxy;

/**
 * Turns lines of text into what a device user would do to the running scripts. launch creates the
 * named Application and Activity by reflection and calls their onCreate, whereas on Android the
 * system creates both. render prints the top window, open dialogs, notifications and the
 * clipboard, and numbers each view or table row it prints. tap, type and set then fire click or
 * change events on the view with that number, where Android delivers real touches and key presses.
 * Each command then runs the tasks its events posted before the screen is printed again.
 */
public class TiLauncher
{
	private final KrollRuntime runtime;
	/** What the numbers of the last screen stand for: a view, or a table and a row index. */
	private final List<Object[]> numbered = new ArrayList<>();
	private final List<KrollProxy> menuItems = new ArrayList<>();

	private TiLauncher(KrollRuntime runtime)
	{
		this.runtime = runtime;
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 2) {
			System.err.println("usage: TiLauncher <Application class> <Activity class>");
			System.exit(2);
		}
		launch(args[0], args[1]).loop(System.in, System.out);
	}

	/** Starts the application and, when activityClass is given, its activity. */
	public static TiLauncher launch(String applicationClass, String activityClass)
	{
		try {
			TiApplication app = (TiApplication) Class.forName(applicationClass).getDeclaredConstructor().newInstance();
			app.onCreate();
			if (activityClass != null) {
				((TiRootActivity) Class.forName(activityClass).getDeclaredConstructor().newInstance()).onCreate();
			}
			return new TiLauncher(KrollRuntime.get());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public KrollRuntime runtime()
	{
		return runtime;
	}

	/** Shows the screen and runs commands until quit, the end of input, or the app ends. */
	public void loop(InputStream input, PrintStream out)
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(input));
		try {
			out.print(render());
			String line;
			while (!runtime.exited && (line = in.readLine()) != null) {
				line = line.trim();
				if (line.equals("quit")) {
					break;
				}
				try {
					String reply = command(line);
					if (!runtime.exited) {
						out.print(reply != null ? reply : render());
					}
				} catch (RuntimeException e) {
					out.println("? " + e.getMessage());
				}
			}
			if (runtime.exited) {
				out.println("(the app has ended)");
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs one command of the text screen; answers the menu listing for "menu", else null. */
	public String command(String line)
	{
		String[] w = line.split("\\s+", 3);
		switch (w[0]) {
		case "tap":
			tap(Integer.parseInt(w[1]));
			return null;
		case "type":
			type(Integer.parseInt(w[1]), w.length > 2 ? w[2] : "");
			return null;
		case "set":
			set(Integer.parseInt(w[1]), w[2]);
			return null;
		case "menu":
			if (w.length > 1) {
				menu(Integer.parseInt(w[1]));
				return null;
			}
			StringBuilder s = new StringBuilder("Menu:\n");
			List<String> items = menu();
			for (int i = 0; i < items.size(); i++) {
				s.append(String.format("%3d. %s%n", i + 1, items.get(i)));
			}
			return s.toString();
		case "back":
			back();
			return null;
		case "wait":
			waitMs(Long.parseLong(w[1]));
			return null;
		default:
			throw new IllegalArgumentException("commands: tap N, type N TEXT, set N VALUE, menu, menu N, back, wait MS, quit");
		}
	}

	public void tap(int n)
	{
		Object[] item = item(n);
		if (item[1] != null) {
			((TableViewProxy) item[0]).click((Integer) item[1]);
		} else {
			((KrollProxy) item[0]).fire("click", null);
		}
		runtime.runPending();
	}

	public void type(int n, String text)
	{
		change((KrollProxy) item(n)[0], text);
	}

	/** Sets a switch (on/off) or a slider (a number). */
	public void set(int n, String value)
	{
		KrollProxy view = (KrollProxy) item(n)[0];
		change(view, "Switch".equals(view.type) ? (Object) (value.equals("on") || value.equals("true"))
				: (Object) Double.valueOf(value));
	}

	private void change(KrollProxy view, Object value)
	{
		view.put("value", view, value);
		Scriptable event = runtime.cx.newObject(view.getParentScope());
		event.put("value", event, value);
		view.fire("change", event);
		runtime.runPending();
	}

	/** The titles of the options menu that the top window's activity builds. */
	public List<String> menu()
	{
		menuItems.clear();
		KrollProxy win = runtime.topWindow();
		Object build = win == null ? null : ScriptableObject.getProperty((Scriptable) win.prop("activity"), "onCreateOptionsMenu");
		Scriptable menu = runtime.cx.newObject(win == null ? null : win.getParentScope());
		if (win != null) {
			KrollFunction.define(menu, "add", (a, t) -> {
				KrollProxy item = new KrollProxy(menu, "MenuItem", a[0]);
				menuItems.add(item);
				return item;
			});
			Scriptable event = runtime.cx.newObject(menu);
			event.put("menu", event, menu);
			runtime.call(build, null, event);
		}
		List<String> titles = new ArrayList<>();
		for (KrollProxy item : menuItems) {
			titles.add(item.text("title"));
		}
		return titles;
	}

	/** Clicks item n (from 1) of the options menu. */
	public void menu(int n)
	{
		if (menuItems.isEmpty()) {
			menu();
		}
		if (n < 1 || n > menuItems.size()) {
			throw new IllegalArgumentException("no menu item " + n);
		}
		menuItems.get(n - 1).fire("click", null);
		runtime.runPending();
	}

	/** Closes the newest dialog; else sends android:back to the top window, or closes it. */
	public void back()
	{
		if (!runtime.dialogs.isEmpty()) {
			KrollProxy dialog = runtime.dialogs.remove(runtime.dialogs.size() - 1);
			Scriptable event = runtime.cx.newObject(dialog.getParentScope());
			Object cancel = dialog.prop("cancel");
			event.put("index", event, cancel == null ? 0 : cancel);
			dialog.fire("click", event);
		} else {
			KrollProxy win = runtime.topWindow();
			if (win != null && win.hasListeners("android:back")) {
				win.fire("android:back", null);
			} else if (win != null) {
				((WindowProxy) win).close();
			}
		}
		runtime.runPending();
	}

	public void waitMs(long ms)
	{
		runtime.advance(ms);
	}

	private Object[] item(int n)
	{
		if (n < 1 || n > numbered.size()) {
			throw new IllegalArgumentException("no item " + n + " on the screen");
		}
		return numbered.get(n - 1);
	}

	/** The text screen; it also fixes what the numbers of tap, type and set stand for. */
	public String render()
	{
		numbered.clear();
		StringBuilder s = new StringBuilder("\n");
		KrollProxy win = runtime.topWindow();
		if (win == null) {
			s.append("(no window)\n");
		} else {
			String title = win.text("title");
			s.append("== ").append(title == null ? "" : title).append(" ==\n");
			for (KrollProxy view : win.children) {
				view(s, view);
			}
		}
		for (KrollProxy d : runtime.dialogs) {
			s.append("[").append(d.type).append("] ");
			if ("EmailDialog".equals(d.type)) {
				Object to = d.prop("toRecipients");
				s.append("To: ").append(to instanceof Scriptable ? String.join(", ", list((Scriptable) to)) : "")
						.append(" | Subject: ").append(d.text("subject")).append(" | ").append(plain(d.text("messageBody")));
			} else {
				s.append(join(" - ", d.text("title"), d.text("message")));
			}
			s.append("\n");
		}
		for (Map.Entry<Integer, KrollProxy> n : runtime.notifications.entrySet()) {
			s.append("[Notification ").append(n.getKey()).append("] ")
					.append(join(": ", n.getValue().text("contentTitle"), n.getValue().text("contentText"))).append("\n");
		}
		if (runtime.clipboard != null) {
			s.append("[Clipboard] ").append(runtime.clipboard.replace("\n", "\n            ")).append("\n");
		}
		return s.append("> ").toString();
	}

	private void view(StringBuilder s, KrollProxy v)
	{
		if (v.hidden()) {
			return;
		}
		switch (v.type) {
		case "TableView":
			TableViewProxy table = (TableViewProxy) v;
			for (int i = 0; i < table.rows.size(); i++) {
				KrollProxy row = table.rows.get(i);
				if (row.text("header") != null && !row.text("header").isEmpty()) {
					s.append("   -- ").append(row.text("header")).append(" --\n");
				}
				List<String> texts = new ArrayList<>();
				texts.add(row.text("title") != null ? row.text("title") : plain(row.text("html")));
				for (KrollProxy child : row.children) {
					if ("Label".equals(child.type)) {
						texts.add(child.text("text"));
					}
				}
				line(s, new Object[] { table, i }, join(" | ", texts.toArray(new String[0]))
						+ (row.flag("hasCheck") ? " [x]" : "") + (row.flag("hasChild") ? " >" : ""));
				for (KrollProxy child : row.children) {
					if (!"Label".equals(child.type)) {
						view(s, child);
					}
				}
			}
			return;
		case "Label":
			line(s, new Object[] { v, null }, v.text("text"));
			return;
		case "Button":
			String image = v.text("image") != null ? v.text("image") : v.text("backgroundImage");
			line(s, new Object[] { v, null }, "[" + (v.text("title") != null && !v.text("title").isEmpty() ? v.text("title")
					: image != null ? image.replaceAll(".*/|\\.png$", "") : "button") + "]");
			return;
		case "TextField":
			String value = v.text("value") == null ? "" : v.text("value");
			line(s, new Object[] { v, null }, "field: \"" + (v.flag("passwordMask") ? value.replaceAll(".", "*") : value)
					+ "\"" + (v.text("hintText") != null ? " (" + v.text("hintText") + ")" : ""));
			return;
		case "Switch":
			line(s, new Object[] { v, null }, "switch: " + (v.flag("value") ? "on" : "off"));
			return;
		case "Slider":
			line(s, new Object[] { v, null }, "slider: " + v.text("value") + " (" + v.text("min") + "-" + v.text("max") + ")");
			return;
		case "AdView":
			s.append("     (ad)\n");
			return;
		default:
			for (KrollProxy child : v.children) {
				view(s, child);
			}
		}
	}

	private void line(StringBuilder s, Object[] target, String text)
	{
		numbered.add(target);
		s.append(String.format("%3d. %s%n", numbered.size(), text == null ? "" : text.replace("\n", "\n     ")));
	}

	private static String plain(String html)
	{
		return html == null ? null : html.replaceAll("<br\\s*/?>", "\n").replaceAll("<[^>]*>", "").replace("&lt;", "<")
				.replace("&gt;", ">").replace("&quot;", "\"").replace("&#039;", "'").replace("&amp;", "&").trim();
	}

	private static String join(String glue, String... parts)
	{
		List<String> kept = new ArrayList<>();
		for (String p : parts) {
			if (p != null && !p.isEmpty()) {
				kept.add(p);
			}
		}
		return String.join(glue, kept);
	}

	private static List<String> list(Scriptable array)
	{
		List<String> items = new ArrayList<>();
		for (Object id : array.getIds()) {
			items.add(String.valueOf(array.get((Integer) id, array)));
		}
		return items;
	}
}
