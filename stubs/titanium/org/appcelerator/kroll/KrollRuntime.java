/*
 * Stand-in for the Titanium host (plain Java, no Android): the one JavaScript thread. It holds
 * the Rhino context, a task queue with its own clock (setTimeout, setInterval, window opening,
 * HTTP callbacks run as tasks; time passes only through advance), the Ti.App listeners of every
 * context, the open windows and what the text screen shows besides them.
 */
package org.appcelerator.kroll;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public final class KrollRuntime
{
	private static KrollRuntime instance;

	private static final class Task
	{
		long at, seq, interval;
		int id;
		Runnable body;
	}

	public final Context cx;
	public final Path dataDir;
	private final PriorityQueue<Task> tasks = new PriorityQueue<>(
			Comparator.comparingLong((Task t) -> t.at).thenComparingLong(t -> t.seq));
	private final Map<String, List<Object>> appListeners = new LinkedHashMap<>();
	private long now, seq;
	private int lastTaskId;

	/** Open windows, oldest first. */
	public final List<KrollProxy> windows = new ArrayList<>();
	/** Alerts, activity indicators and the e-mail dialog while they are shown. */
	public final List<KrollProxy> dialogs = new ArrayList<>();
	/** Posted notifications by id. */
	public final Map<Integer, KrollProxy> notifications = new LinkedHashMap<>();
	/** Script errors, as the red error screen of a debug build would show them. */
	public final List<String> errors = new ArrayList<>();
	public KrollProxy activeTab;
	public String clipboard;
	public boolean exited;

	private KrollRuntime(Path dataDir)
	{
		this.dataDir = dataDir;
		try {
			Files.createDirectories(dataDir);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Context current = Context.getCurrentContext();
		cx = current != null ? current : Context.enter();
		cx.setOptimizationLevel(-1);
		cx.setLanguageVersion(Context.VERSION_1_8);
	}

	/** Starts a new runtime for an application whose data lives in dataDir. */
	public static KrollRuntime start(Path dataDir)
	{
		instance = new KrollRuntime(dataDir);
		return instance;
	}

	public static KrollRuntime get()
	{
		return instance;
	}

	/** Runs body after delay ms of the app's time, and every interval ms after that when interval > 0. */
	public int schedule(Runnable body, long delay, long interval)
	{
		Task t = new Task();
		t.at = now + Math.max(0, delay);
		t.seq = seq++;
		t.interval = interval > 0 ? interval : 0;
		t.id = ++lastTaskId;
		t.body = body;
		tasks.add(t);
		return t.id;
	}

	public int post(Runnable body)
	{
		return schedule(body, 0, 0);
	}

	public void cancel(int id)
	{
		tasks.removeIf(t -> t.id == id);
	}

	/** Runs the tasks that are due now, and those they post. */
	public void runPending()
	{
		advance(0);
	}

	/** Lets ms milliseconds of the app's time pass, running each task when it is due. */
	public void advance(long ms)
	{
		long end = now + ms;
		Task t;
		while (!exited && (t = tasks.peek()) != null && t.at <= end) {
			tasks.poll();
			now = t.at;
			if (t.interval > 0) {
				t.at = now + t.interval;
				t.seq = seq++;
				tasks.add(t);
			}
			guard(t.body);
		}
		now = Math.max(now, end);
	}

	/** Runs body; a script error is logged and kept, and does not stop the thread. */
	public void guard(Runnable body)
	{
		try {
			body.run();
		} catch (RhinoException e) {
			error(e.details() + " (" + e.sourceName() + ":" + e.lineNumber() + ")\n" + e.getScriptStackTrace());
		} catch (RuntimeException e) {
			error(String.valueOf(e));
		}
	}

	/** Calls a script function with its own top-level scope; errors are kept as for a task. */
	public Object call(Object fn, Scriptable thisObj, Object... args)
	{
		if (!(fn instanceof Function)) {
			return null;
		}
		Function f = (Function) fn;
		Scriptable scope = ScriptableObject.getTopLevelScope(f);
		Object[] result = new Object[1];
		guard(() -> result[0] = f.call(cx, scope, thisObj == null ? scope : thisObj, args));
		return result[0];
	}

	public void error(String message)
	{
		errors.add(message);
		log("ERROR", message);
		System.err.println("[ERROR] " + message);
	}

	public void log(String level, String message)
	{
		try {
			Files.writeString(dataDir.resolve("log.txt"), "[" + level + "] " + message + "\n",
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			System.err.println("[" + level + "] " + message);
		}
	}

	public void addAppListener(String name, Object fn)
	{
		appListeners.computeIfAbsent(name, k -> new ArrayList<>()).add(fn);
	}

	public void removeAppListener(String name, Object fn)
	{
		appListeners.getOrDefault(name, new ArrayList<>()).remove(fn);
	}

	/** Ti.App.fireEvent: every listener, in every context, gets the same event object. */
	public void fireAppEvent(String name, Scriptable event)
	{
		for (Object fn : new ArrayList<>(appListeners.getOrDefault(name, List.of()))) {
			call(fn, null, event);
		}
	}

	/** The window that the screen shows: the newest open window that is not hidden. */
	public KrollProxy topWindow()
	{
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (!windows.get(i).hidden()) {
				return windows.get(i);
			}
		}
		return null;
	}
}
