/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Database on SQLite files of the
 * data folder (sqlite-jdbc). execute(sql, args...) binds the values to the ? in order and answers
 * a result set for a query; INTEGER columns read back as numbers and NULL as null.
 */
package ti.modules.titanium.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class DatabaseModule extends KrollModule
{
	private static final Map<String, Connection> connections = new HashMap<>();

	public DatabaseModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		// Only open exists here, whereas Titanium's Ti.Database also has install, which copies a
		// bundled database into place.
		KrollFunction.define(api, "open", (a, t) -> {
			String file = TiApplication.getInstance().getDataDir().resolve(ScriptRuntime.toString(a[0]) + ".sqlite").toString();
			Connection conn = connections.computeIfAbsent(file, f -> {
				try {
					return DriverManager.getConnection("jdbc:sqlite:" + f);
				} catch (SQLException e) {
					throw new IllegalStateException(e);
				}
			});
			KrollProxy db = new KrollProxy(ctx.scope, "DB", null);
			KrollFunction.define(db, "execute", (b, u) -> execute(ctx, db, conn, b));
			// close does nothing here, so the shared connection stays open for the next open of
			// this name, whereas Titanium's close releases the database.
			KrollFunction.define(db, "close", (b, u) -> null);
			return db;
		});
	}

	private static Object execute(TiContext ctx, KrollProxy db, Connection conn, Object[] args)
	{
		Object[] values = args.length == 2 && args[1] instanceof NativeArray ? ((NativeArray) args[1]).toArray()
				: java.util.Arrays.copyOfRange(args, 1, args.length);
		try (PreparedStatement st = conn.prepareStatement(ScriptRuntime.toString(args[0]))) {
			for (int i = 0; i < values.length; i++) {
				Object v = values[i];
				if (v == null || v instanceof Undefined) {
					st.setObject(i + 1, null);
				} else if (v instanceof Number || v instanceof Boolean) {
					double d = v instanceof Boolean ? ((Boolean) v ? 1 : 0) : ((Number) v).doubleValue();
					if (d == Math.rint(d)) {
						st.setLong(i + 1, (long) d);
					} else {
						st.setDouble(i + 1, d);
					}
				} else {
					st.setString(i + 1, ScriptRuntime.toString(v));
				}
			}
			if (!st.execute()) {
				db.put("rowsAffected", db, st.getUpdateCount());
				try (ResultSet id = conn.createStatement().executeQuery("SELECT last_insert_rowid()")) {
					db.put("lastInsertRowId", db, (double) id.getLong(1));
				}
				return null;
			}
			return resultSet(ctx, st.getResultSet());
		} catch (SQLException e) {
			throw ScriptRuntime.constructError("Error", e.getMessage());
		}
	}

	private static KrollProxy resultSet(TiContext ctx, ResultSet rs) throws SQLException
	{
		ResultSetMetaData meta = rs.getMetaData();
		List<String> names = new ArrayList<>();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			names.add(meta.getColumnLabel(i).toLowerCase());
		}
		List<Object[]> rows = new ArrayList<>();
		while (rs.next()) {
			Object[] row = new Object[names.size()];
			for (int i = 0; i < row.length; i++) {
				Object v = rs.getObject(i + 1);
				row[i] = v instanceof Number ? (Object) ((Number) v).doubleValue() : v;
			}
			rows.add(row);
		}
		KrollProxy set = new KrollProxy(ctx.scope, "ResultSet", null);
		int[] at = { 0 };
		set.put("rowCount", set, rows.size());
		set.put("fieldCount", set, names.size());
		KrollFunction.define(set, "isValidRow", (a, t) -> at[0] < rows.size());
		KrollFunction.define(set, "next", (a, t) -> ++at[0] < rows.size());
		// field ignores any second argument here, whereas Titanium's field takes an optional type
		// constant that converts the value.
		KrollFunction.define(set, "field", (a, t) -> rows.get(at[0])[(int) ScriptRuntime.toNumber(a[0])]);
		KrollFunction.define(set, "fieldByName", (a, t) -> {
			int i = names.indexOf(ScriptRuntime.toString(a[0]).toLowerCase());
			if (i < 0) {
				throw ScriptRuntime.constructError("Error", "No field " + a[0]);
			}
			return rows.get(at[0])[i];
		});
		KrollFunction.define(set, "close", (a, t) -> null);
		return set;
	}
}
