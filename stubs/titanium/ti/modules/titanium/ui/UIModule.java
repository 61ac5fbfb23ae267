/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.UI. Views are proxies that keep
 * their properties; the text screen (TiLauncher) shows them. Ti.UI.currentTab is the active tab,
 * Ti.UI.currentWindow the window of the reading context. Ti.UI.Android.openPreferences() shows a
 * window built from res/xml/preferences.xml whose check boxes are bound to the app's properties.
 */
package ti.modules.titanium.ui;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProperties;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UIModule extends KrollModule
{
	/**
	 * Only these view types get create functions here, whereas Titanium's Ti.UI has many more,
	 * such as ImageView and WebView.
	 */
	private static final String[] VIEWS = { "View", "ScrollView", "Label", "Button", "TextField", "Switch",
			"Slider", "TableViewRow" };

	public UIModule(TiContext context)
	{
		super(context);
	}

	@Override
	public Scriptable createApi(TiContext ctx)
	{
		KrollRuntime runtime = KrollRuntime.get();
		Scriptable api = new NativeObject()
		{
			@Override
			public Object get(String name, Scriptable start)
			{
				return "currentTab".equals(name) && runtime.activeTab != null ? runtime.activeTab : super.get(name, start);
			}
		};
		api.setParentScope(ctx.scope);
		api.setPrototype(ScriptableObject.getObjectPrototype(ctx.scope));
		populate(ctx, api);
		return api;
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollRuntime runtime = KrollRuntime.get();
		for (String type : VIEWS) {
			KrollFunction.define(api, "create" + type, (a, t) -> {
				KrollProxy view = new KrollProxy(ctx.scope, type, KrollFunction.arg(a, 0));
				if ("TextField".equals(type)) {
					// focus does nothing here, whereas in Titanium it gives the field input focus
					// and can raise the keyboard.
					KrollFunction.define(view, "focus", (b, u) -> null);
					if (view.prop("value") == null) {
						view.put("value", view, "");
					}
				}
				return view;
			});
		}
		KrollFunction.define(api, "createWindow", (a, t) -> new WindowProxy(ctx, KrollFunction.arg(a, 0)));
		KrollFunction.define(api, "createTableView", (a, t) -> new TableViewProxy(ctx.scope, KrollFunction.arg(a, 0)));
		KrollFunction.define(api, "createTab", (a, t) -> {
			KrollProxy tab = new KrollProxy(ctx.scope, "Tab", KrollFunction.arg(a, 0));
			KrollFunction.define(tab, "open", (b, u) -> {
				((WindowProxy) b[0]).open();
				return null;
			});
			return tab;
		});
		KrollFunction.define(api, "createTabGroup", (a, t) -> {
			KrollProxy group = new KrollProxy(ctx.scope, "TabGroup", KrollFunction.arg(a, 0));
			List<KrollProxy> tabs = new ArrayList<>();
			int[] active = { 0 };
			KrollFunction.define(group, "addTab", (b, u) -> tabs.add((KrollProxy) b[0]));
			// setActiveTab takes only an index here, whereas Titanium also accepts a Tab object.
			KrollFunction.define(group, "setActiveTab", (b, u) -> {
				active[0] = (int) ScriptRuntime.toNumber(b[0]);
				return null;
			});
			KrollFunction.define(group, "open", (b, u) -> {
				runtime.activeTab = tabs.get(active[0]);
				((WindowProxy) runtime.activeTab.prop("window")).open();
				return null;
			});
			return group;
		});
		// Dialogs are shown on the text screen while they are open.
		for (String type : new String[] { "AlertDialog", "ActivityIndicator", "EmailDialog" }) {
			KrollFunction.define(api, "create" + type, (a, t) -> {
				KrollProxy dialog = new KrollProxy(ctx.scope, type, KrollFunction.arg(a, 0));
				KrollFunction.Body show = (b, u) -> runtime.dialogs.contains(dialog) || runtime.dialogs.add(dialog);
				KrollFunction.define(dialog, "show", show);
				KrollFunction.define(dialog, "open", show);
				KrollFunction.define(dialog, "hide", (b, u) -> runtime.dialogs.remove(dialog));
				return dialog;
			});
		}
		api.put("currentWindow", api, ctx.currentWindow);
		api.put("INPUT_BORDERSTYLE_NONE", api, 0);
		api.put("INPUT_BORDERSTYLE_LINE", api, 1);
		api.put("INPUT_BORDERSTYLE_BEZEL", api, 2);
		api.put("INPUT_BORDERSTYLE_ROUNDED", api, 3);
		// The iPhone constants exist on Android too, with no effect.
		Scriptable iPhone = ctx.newObject();
		String[][] constants = { { "SystemButton", "SPINNER", "DONE" }, { "ActivityIndicatorStyle", "PLAIN" },
				{ "TableViewStyle", "GROUPED", "PLAIN" }, { "TableViewCellSelectionStyle", "NONE" } };
		for (String[] group : constants) {
			Scriptable values = ctx.newObject();
			for (int i = 1; i < group.length; i++) {
				values.put(group[i], values, "iphone only");
			}
			iPhone.put(group[0], iPhone, values);
		}
		api.put("iPhone", api, iPhone);
		Scriptable clipboard = ctx.newObject();
		// Only setText and getText exist here, and the text stays in a field of the runtime,
		// whereas Titanium's Clipboard uses the system clipboard and also has hasText and
		// clearText.
		KrollFunction.define(clipboard, "setText", (a, t) -> runtime.clipboard = ScriptRuntime.toString(a[0]));
		KrollFunction.define(clipboard, "getText", (a, t) -> runtime.clipboard);
		api.put("Clipboard", api, clipboard);
		Scriptable android = ctx.newObject();
		KrollFunction.define(android, "openPreferences", (a, t) -> {
			preferencesWindow(ctx).open();
			return null;
		});
		api.put("Android", api, android);
	}

	/** A window with one check-box row per CheckBoxPreference of res/xml/preferences.xml. */
	private static WindowProxy preferencesWindow(TiContext ctx)
	{
		TiProperties properties = TiApplication.getInstance().getSystemProperties();
		WindowProxy win = new WindowProxy(ctx, null);
		TableViewProxy table = new TableViewProxy(ctx.scope, null);
		try (InputStream in = UIModule.class.getClassLoader().getResourceAsStream("res/xml/preferences.xml")) {
			Element screen = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			win.put("title", win, screen.getAttribute("android:title"));
			NodeList boxes = screen.getElementsByTagName("CheckBoxPreference");
			for (int i = 0; i < boxes.getLength(); i++) {
				Element box = (Element) boxes.item(i);
				String key = box.getAttribute("android:key");
				Boolean value = properties.getBool(key);
				KrollProxy row = new KrollProxy(ctx.scope, "TableViewRow", null);
				row.put("title", row, box.getAttribute("android:title"));
				row.put("hasCheck", row, value != null ? value : Boolean.valueOf(box.getAttribute("android:defaultValue")));
				row.put("key", row, key);
				table.rows.add(row);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		table.addListener("click", new KrollFunction(ctx.scope, (a, t) -> {
			KrollProxy row = (KrollProxy) ScriptableObject.getProperty((Scriptable) a[0], "row");
			boolean checked = !row.flag("hasCheck");
			row.put("hasCheck", row, checked);
			properties.setBool(row.text("key"), checked);
			return null;
		}));
		win.children.add(table);
		return win;
	}
}
