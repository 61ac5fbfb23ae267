/*
 * Stands in for the gateway catalogue server (sms-gateway.example) and for the SMS provider
 * (sms-provider.example) that the gateway scripts post to. The app reaches it through the JVM
 * proxy setting (http.proxyHost/http.proxyPort), so requests may carry an absolute URI; only the
 * path counts.
 *
 *   GET  /gateway/list                                 dataDir/gateways.json
 *   GET  /jsonlogic/<name>/<version>[/<appVersion>]    dataDir/jsonlogic/<name>.json
 *   POST /provider/login   user, password              "OK logged in as <user>" | "ERR bad credentials"
 *   POST /provider/send    user, password, to, text    "OK sent to <to>" | "ERR ..."
 *   anything else                                      404
 *
 * Provider fields come form-encoded in the body or in the query string. Accounts are
 * dataDir/provider-accounts.json, a flat JSON object {"user": "password", ...} (no escapes).
 * Each delivered SMS is appended to the outbox file as one line: number TAB text (backslash,
 * tab and line breaks escaped as \\ \t \n \r).
 */
package gatewayserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GatewayServer {
    private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]+");
    private static final Pattern ACCOUNT = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"");
    private static final Object OUTBOX_LOCK = new Object();

    private GatewayServer() {
    }

    public static HttpServer start(int port, Path dataDir, Path outbox) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir, outbox);
            } catch (RuntimeException | IOException e) {
                reply(exchange, 500, "text/plain", "ERR " + e);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path dataDir = Path.of(args.length > 1 ? args[1] : "stubs/server/data");
        Path outbox = Path.of(args.length > 2 ? args[2] : "target/outbox.txt");
        HttpServer server = start(port, dataDir, outbox);
        System.out.println("Gateway server on port " + server.getAddress().getPort()
                + ", data " + dataDir + ", outbox " + outbox);
    }

    private static void handle(HttpExchange ex, Path dataDir, Path outbox) throws IOException {
        String method = ex.getRequestMethod();
        String[] parts = ex.getRequestURI().getPath().split("/");
        boolean get = method.equals("GET");
        if (get && parts.length == 3 && parts[1].equals("gateway") && parts[2].equals("list")) {
            serveFile(ex, dataDir.resolve("gateways.json"));
        } else if (get && (parts.length == 4 || parts.length == 5) && parts[1].equals("jsonlogic")
                && NAME.matcher(parts[2]).matches()) {
            serveFile(ex, dataDir.resolve("jsonlogic").resolve(parts[2] + ".json"));
        } else if ((get || method.equals("POST")) && parts.length == 3 && parts[1].equals("provider")
                && (parts[2].equals("login") || parts[2].equals("send"))) {
            Map<String, String> form = formFields(ex);
            reply(ex, 200, "text/plain; charset=utf-8", provider(parts[2], form, dataDir, outbox));
        } else {
            reply(ex, 404, "text/plain", "Not found");
        }
    }

    private static String provider(String action, Map<String, String> form, Path dataDir, Path outbox)
            throws IOException {
        String user = form.get("user");
        String password = form.get("password");
        if (user == null || password == null || !password.equals(accounts(dataDir).get(user))) {
            return "ERR bad credentials";
        }
        if (action.equals("login")) {
            return "OK logged in as " + user;
        }
        String to = form.getOrDefault("to", "").trim();
        String text = form.getOrDefault("text", "");
        if (to.isEmpty() || text.isEmpty()) {
            return "ERR missing number or text";
        }
        String line = escape(to) + "\t" + escape(text) + "\n";
        synchronized (OUTBOX_LOCK) {
            if (outbox.getParent() != null) {
                Files.createDirectories(outbox.getParent());
            }
            Files.writeString(outbox, line, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "OK sent to " + to;
    }

    private static Map<String, String> accounts(Path dataDir) throws IOException {
        Map<String, String> accounts = new HashMap<>();
        Matcher m = ACCOUNT.matcher(Files.readString(dataDir.resolve("provider-accounts.json")));
        while (m.find()) {
            accounts.put(m.group(1), m.group(2));
        }
        return accounts;
    }

    private static Map<String, String> formFields(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String source : new String[] {query, body}) {
            if (source == null || source.isEmpty()) {
                continue;
            }
            for (String pair : source.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
    }

    private static void serveFile(HttpExchange ex, Path file) throws IOException {
        if (Files.isRegularFile(file)) {
            reply(ex, 200, "application/json; charset=utf-8", Files.readString(file));
        } else {
            reply(ex, 404, "text/plain", "Not found");
        }
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
