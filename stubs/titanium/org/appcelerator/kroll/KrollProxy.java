/*
 * Stand-in for the Titanium host (plain Java, no Android): a proxy such as a window, a view or a
 * table row. It keeps every property a script sets on it, dispatches its own events, answers
 * the generic setX/getX accessors of Titanium proxies, and holds its child views.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class KrollProxy extends ScriptableObject
{
	public final String type;
	public final List<KrollProxy> children = new ArrayList<>();
	private final Map<String, List<Object>> listeners = new LinkedHashMap<>();

	public KrollProxy(Scriptable scope, String type, Object options)
	{
		setParentScope(ScriptableObject.getTopLevelScope(scope));
		setPrototype(ScriptableObject.getObjectPrototype(scope));
		this.type = type;
		KrollFunction.define(this, "addEventListener", (a, t) -> {
			addListener(ScriptRuntime.toString(a[0]), a[1]);
			return null;
		});
		KrollFunction.define(this, "removeEventListener", (a, t) -> {
			listeners.getOrDefault(ScriptRuntime.toString(a[0]), new ArrayList<>()).remove(a[1]);
			return null;
		});
		KrollFunction.define(this, "fireEvent", (a, t) -> {
			fire(ScriptRuntime.toString(a[0]), KrollFunction.arg(a, 1));
			return null;
		});
		KrollFunction.define(this, "add", (a, t) -> {
			children.add((KrollProxy) a[0]);
			return null;
		});
		KrollFunction.define(this, "remove", (a, t) -> {
			children.remove(a[0]);
			return null;
		});
		Scriptable size = Context.getCurrentContext().newObject(getParentScope());
		size.put("width", size, 0);
		size.put("height", size, 0);
		put("size", this, size);
		if (options instanceof Scriptable) {
			Scriptable opts = (Scriptable) options;
			for (Object id : opts.getIds()) {
				String key = String.valueOf(id);
				put(key, this, opts.get(key, opts));
			}
		}
	}

	@Override
	public String getClassName()
	{
		return "Ti." + type;
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		Object value = super.get(name, start);
		if (value == NOT_FOUND && name.length() > 3 && Character.isUpperCase(name.charAt(3))
				&& (name.startsWith("set") || name.startsWith("get"))) {
			String prop = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			boolean setter = name.startsWith("set");
			return new KrollFunction(this, (a, t) -> {
				if (setter) {
					put(prop, this, KrollFunction.arg(a, 0));
					return null;
				}
				return prop(prop);
			});
		}
		return value;
	}

	public void addListener(String name, Object fn)
	{
		listeners.computeIfAbsent(name, k -> new ArrayList<>()).add(fn);
	}

	/** Calls the listeners for name with the event object data (or a new one), source set. */
	public void fire(String name, Object data)
	{
		Scriptable event = data instanceof Scriptable ? (Scriptable) data
				: Context.getCurrentContext().newObject(getParentScope());
		if (!ScriptableObject.hasProperty(event, "source")) {
			ScriptableObject.putProperty(event, "source", this);
		}
		if (!ScriptableObject.hasProperty(event, "type")) {
			ScriptableObject.putProperty(event, "type", name);
		}
		for (Object fn : new ArrayList<>(listeners.getOrDefault(name, List.of()))) {
			KrollRuntime.get().call(fn, this, event);
		}
	}

	public boolean hasListeners(String name)
	{
		return !listeners.getOrDefault(name, List.of()).isEmpty();
	}

	/** The property's value, or null when it is missing, null or undefined. */
	public Object prop(String name)
	{
		Object v = ScriptableObject.getProperty(this, name);
		return v == NOT_FOUND || v instanceof Undefined ? null : v;
	}

	public String text(String name)
	{
		Object v = prop(name);
		return v == null ? null : ScriptRuntime.toString(v);
	}

	public boolean flag(String name)
	{
		Object v = prop(name);
		return v != null && ScriptRuntime.toBoolean(v);
	}

	/** A window or view set invisible, or fully transparent. */
	public boolean hidden()
	{
		Object opacity = prop("opacity");
		return Boolean.FALSE.equals(prop("visible")) || (opacity != null && ScriptRuntime.toNumber(opacity) == 0);
	}
}
