/*
 * Stand-in for the Titanium host (plain Java, no Android): a module of the Ti object. Its name
 * is its class name less "Module" (UIModule is Ti.UI); createApi builds the members that one
 * script context sees. Modules that no script uses keep this class's empty object.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.Scriptable;

public class KrollModule
{
	private static final Map<Class<?>, List<Class<?>>> externalChildren = new HashMap<>();
	private static final Map<String, KrollModuleInfo> moduleInfos = new HashMap<>();

	protected final TiContext context;

	public KrollModule(TiContext context)
	{
		this.context = context;
	}

	public static void addExternalChildModule(Class<?> parent, Class<?> child)
	{
		List<Class<?>> children = externalChildren.computeIfAbsent(parent, k -> new ArrayList<>());
		if (!children.contains(child)) {
			children.add(child);
		}
	}

	public static void addModuleInfo(KrollModuleInfo info)
	{
		moduleInfos.put(info.getId(), info);
	}

	public static KrollModuleInfo getModuleInfo(String id)
	{
		return moduleInfos.get(id);
	}

	public String getName()
	{
		return getClass().getSimpleName().replaceFirst("Module$", "");
	}

	public String getId()
	{
		return "ti." + getName().toLowerCase();
	}

	/** The module's members as the scripts of context ctx see them, with its child modules. */
	public Scriptable createApi(TiContext ctx)
	{
		Scriptable api = ctx.newObject();
		populate(ctx, api);
		for (Class<?> child : externalChildren.getOrDefault(getClass(), List.of())) {
			try {
				KrollModule module = (KrollModule) child.getConstructor(TiContext.class).newInstance(context);
				api.put(module.getName(), api, module.createApi(ctx));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return api;
	}

	protected void populate(TiContext ctx, Scriptable api)
	{
	}
}
