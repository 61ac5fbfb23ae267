/*
 * Stand-in for the Titanium host (plain Java, no Android): a table view. Its rows are row
 * proxies; a plain dictionary given as a row becomes a row that keeps all its properties.
 */
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

public class TableViewProxy extends KrollProxy
{
	public final List<KrollProxy> rows = new ArrayList<>();

	public TableViewProxy(Scriptable scope, Object options)
	{
		super(scope, "TableView", options);
		Object data = prop("data");
		if (data != null) {
			setData(data);
		}
		KrollFunction.define(this, "setData", (a, t) -> {
			setData(KrollFunction.arg(a, 0));
			return null;
		});
		KrollFunction.define(this, "appendRow", (a, t) -> {
			rows.add(row(a[0]));
			return null;
		});
		KrollFunction.define(this, "updateRow", (a, t) -> {
			rows.set((int) ScriptRuntime.toNumber(a[0]), row(a[1]));
			return null;
		});
		KrollFunction.define(this, "deleteRow", (a, t) -> {
			rows.remove((int) ScriptRuntime.toNumber(a[0]));
			return null;
		});
	}

	public void setData(Object data)
	{
		rows.clear();
		if (data instanceof Scriptable) {
			Scriptable list = (Scriptable) data;
			long n = (long) ScriptRuntime.toNumber(ScriptRuntime.getObjectProp(list, "length", Context.getCurrentContext()));
			for (int i = 0; i < n; i++) {
				rows.add(row(list.get(i, list)));
			}
		}
	}

	private KrollProxy row(Object item)
	{
		return item instanceof KrollProxy ? (KrollProxy) item : new KrollProxy(getParentScope(), "TableViewRow", item);
	}

	/** A tap on row index: 'click' on the row, then on the table, with row, rowData and index. */
	public void click(int index)
	{
		KrollProxy row = rows.get(index);
		Scriptable event = Context.getCurrentContext().newObject(getParentScope());
		event.put("row", event, row);
		event.put("rowData", event, row);
		event.put("index", event, index);
		event.put("source", event, row);
		row.fire("click", event);
		fire("click", event);
	}
}
