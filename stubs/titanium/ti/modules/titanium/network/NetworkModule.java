/*
 * Stand-in for the Titanium host (plain Java, no Android): Ti.Network.createHTTPClient, real HTTP
 * with java.net.HttpURLConnection (the JVM's http.proxyHost/http.proxyPort settings apply). The
 * request runs as a task after the calling script; onload or onerror (status >= 400 or no
 * connection) is then called with the client as this. send(object) posts its fields
 * form-encoded, an object field as JSON.
 */
package ti.modules.titanium.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.titanium.TiContext;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class NetworkModule extends KrollModule
{
	public NetworkModule(TiContext context)
	{
		super(context);
	}

	@Override
	protected void populate(TiContext ctx, Scriptable api)
	{
		KrollFunction.define(api, "createHTTPClient", (a, t) -> {
			KrollProxy client = new KrollProxy(ctx.scope, "HTTPClient", KrollFunction.arg(a, 0));
			client.put("readyState", client, 0);
			client.put("status", client, 0);
			client.put("connected", client, false);
			String[] request = new String[2];
			KrollFunction.define(client, "open", (b, u) -> {
				request[0] = ScriptRuntime.toString(b[0]);
				request[1] = ScriptRuntime.toString(b[1]);
				client.put("readyState", client, 1);
				return null;
			});
			// Only open and send exist here, whereas Titanium's HTTPClient also has
			// setRequestHeader, getResponseHeader and abort.
			KrollFunction.define(client, "send", (b, u) -> {
				String body = form(ctx, KrollFunction.arg(b, 0));
				KrollRuntime.get().post(() -> send(ctx, client, request[0], request[1], body));
				return null;
			});
			return client;
		});
	}

	private static String form(TiContext ctx, Object data)
	{
		if (data == null || data instanceof Undefined) {
			return null;
		}
		if (!(data instanceof Scriptable)) {
			return ScriptRuntime.toString(data);
		}
		Scriptable fields = (Scriptable) data;
		StringBuilder body = new StringBuilder();
		for (Object id : fields.getIds()) {
			Object value = fields.get(String.valueOf(id), fields);
			String text = value instanceof Scriptable
					? String.valueOf(ScriptableObject.callMethod((Scriptable) ScriptableObject.getProperty(ctx.scope, "JSON"),
							"stringify", new Object[] { value }))
					: ScriptRuntime.toString(value);
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(id), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(text, StandardCharsets.UTF_8));
		}
		return body.toString();
	}

	private static void send(TiContext ctx, KrollProxy client, String method, String url, String body)
	{
		Scriptable event = ctx.newObject();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			Object timeout = client.prop("timeout");
			int ms = timeout == null ? 15000 : (int) ScriptRuntime.toNumber(timeout);
			conn.setConnectTimeout(ms);
			conn.setReadTimeout(ms);
			conn.setRequestMethod(method);
			if (body != null && !"GET".equals(method)) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
			client.put("status", client, status);
			client.put("responseText", client, text);
			// responseData is the same text here, whereas Titanium gives a Blob.
			client.put("responseData", client, text);
			client.put("connected", client, true);
			client.put("location", client, url);
			// readyState jumps straight to 4 and onreadystatechange is never called, whereas
			// Titanium calls it at each change of state.
			client.put("readyState", client, 4);
			if (status >= 400) {
				event.put("error", event, "HTTP " + status);
				KrollRuntime.get().call(client.prop("onerror"), client, event);
			} else {
				KrollRuntime.get().call(client.prop("onload"), client, event);
			}
		} catch (IOException e) {
			client.put("readyState", client, 4);
			event.put("error", event, e.toString());
			KrollRuntime.get().call(client.prop("onerror"), client, event);
		}
	}
}
