/*
 * Stand-in for the Titanium host (plain Java, no Android): a JavaScript function whose body is
 * Java, for the members that the modules and proxies offer to the scripts.
 */
package org.appcelerator.kroll;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class KrollFunction extends BaseFunction
{
	public interface Body
	{
		Object call(Object[] args, Scriptable thisObj);
	}

	private final Body body;

	public KrollFunction(Scriptable scope, Body body)
	{
		super(ScriptableObject.getTopLevelScope(scope), ScriptableObject.getFunctionPrototype(scope));
		this.body = body;
	}

	@Override
	public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		Object result = body.call(args, thisObj);
		return result == null ? Context.getUndefinedValue() : result;
	}

	/** Puts a function named name on target. */
	public static void define(Scriptable target, String name, Body body)
	{
		ScriptableObject.putProperty(target, name, new KrollFunction(target, body));
	}

	/** The argument at index, or undefined when it was not passed. */
	public static Object arg(Object[] args, int index)
	{
		return index < args.length ? args[index] : Context.getUndefinedValue();
	}
}
