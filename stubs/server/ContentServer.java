package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the native app's content server (the real one can't be had): a loopback HTTP server
 * answering the ApiConfig paths from an in-memory store seeded from stubs/server/content-seed.json.
 * Answers are {"rspcode":0,"errormsg":"","result":...}; a refused request gets HTTP 4xx with
 * {"rspcode":status,"errormsg":why}. Parameters come in the query or as a form body.
 * Start: {@code java -cp target/classes:<gson> server.ContentServer [port]} (see README).
 */
public class ContentServer {
    /** The seed data, relative to the project folder. */
    public static final String SEED = "stubs/server/content-seed.json";

    /** A refused request: its HTTP status and reason. */
    static class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Answers one path: returns the result, or throws Refused. */
    interface Route {
        Object answer(Map<String, String> params, HttpExchange exchange) throws Refused;
    }

    private final Gson gson = new Gson();
    final JsonObject store;
    final Map<String, Route> routes = new LinkedHashMap<>();
    /** nickname -> user id, and user id -> user. */
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    /** The uploaded log rows by type (-100 net, -200 crash, -300 track), in arrival order. */
    private final Map<String, JsonArray> logs = new HashMap<>();

    ContentServer(JsonObject store) {
        this.store = store;
        routes.put("/api/app/checkUpdate", (p, ex) -> checkUpdate(ex));
        routes.put("/api/user/login", (p, ex) -> login(p));
        routes.put("/api/user/info", (p, ex) -> user(p));
        routes.put("/api/log/upload", this::logUpload);
        routes.put("/api/log/received", (p, ex) -> logs.getOrDefault(required(p, "type"), new JsonArray()));
    }

    public static HttpServer start(int port) throws IOException {
        JsonObject store = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        ContentServer content = new ContentServer(store);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", content::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ContentServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** Serves until standard input ends, at most an hour. */
    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("ContentServer on http://127.0.0.1:" + server.getAddress().getPort());
        Thread stdin = new Thread(() -> {
            try {
                while (System.in.read() != -1) {
                    // read until the end
                }
            } catch (IOException ignored) {
            }
        });
        stdin.setDaemon(true);
        stdin.start();
        stdin.join(TimeUnit.HOURS.toMillis(1));
        server.stop(0);
        System.exit(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals(apkPath())) {
                send(exchange, 200, "application/vnd.android.package-archive", apk());
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                throw new Refused(404, "no such path: " + path);
            }
            Object result;
            synchronized (this) {
                result = route.answer(params(exchange), exchange);
            }
            JsonObject body = new JsonObject();
            body.addProperty("rspcode", 0);
            body.addProperty("errormsg", "");
            body.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
            send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Refused e) {
            JsonObject body = new JsonObject();
            body.addProperty("rspcode", e.status);
            body.addProperty("errormsg", e.getMessage());
            send(exchange, e.status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The query's parameters, then a form body's. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String required(Map<String, String> params, String name) throws Refused {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(400, "missing " + name);
        }
        return value.trim();
    }

    private JsonObject app() {
        return store.getAsJsonObject("app");
    }

    private String apkPath() {
        return app().get("apkpath").getAsString();
    }

    /** The newest version, with the APK's URL on this server as the client reached it. */
    private JsonObject checkUpdate(HttpExchange exchange) {
        JsonObject app = app();
        JsonObject result = new JsonObject();
        result.add("versioncode", app.get("versioncode"));
        result.add("versionname", app.get("versionname"));
        result.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + apkPath());
        result.add("update", app.get("update"));
        result.add("force", app.get("force"));
        result.add("log", app.get("log"));
        return result;
    }

    /** The APK of the newest version: a package holding its version name. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(app().get("versionname").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** Login by nickname: the same nickname gets the same user id. */
    private JsonObject login(Map<String, String> params) throws Refused {
        String nickname = required(params, "nickname");
        String userId = userIds.get(nickname);
        if (userId == null) {
            userId = String.valueOf(10001 + userIds.size());
            userIds.put(nickname, userId);
            JsonObject user = new JsonObject();
            user.addProperty("userid", userId);
            user.addProperty("nickname", nickname);
            users.put(userId, user);
        }
        JsonObject result = new JsonObject();
        result.addProperty("userid", userId);
        return result;
    }

    JsonObject user(Map<String, String> params) throws Refused {
        JsonObject user = users.get(required(params, "userid"));
        if (user == null) {
            throw new Refused(404, "no such user");
        }
        return user;
    }

    /** A log upload: a JSON array of rows, kept under its type and printed. */
    private Object logUpload(Map<String, String> params, HttpExchange exchange) throws Refused {
        String type = required(params, "type");
        JsonArray rows;
        try {
            rows = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException | RuntimeException e) {
            throw new Refused(400, "the body is no JSON array");
        }
        logs.computeIfAbsent(type, k -> new JsonArray()).addAll(rows);
        System.out.println("ContentServer: log upload " + type + " from user '" + params.get("userid") + "': " + rows);
        return rows.size();
    }
}
