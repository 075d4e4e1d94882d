// Stand-in for the ZK ad server (the maker's ad service can't be had): a loopback HTTP server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * POST /v3/ad/direct answers {"result","message","data":[ad]} with the ad of stubs/server/zkad-ads.json
 * whose "position" is the request's imp.position (no ad for another position: result 0); each ad
 * gets a reqid, the request's position id and tracker URLs back to this server (/track/{imp,click,
 * video_end,download_start,download_end}/<aid>). A POST without "imp" (the install report) is
 * recorded. POST /v2/ad/pre/video answers the config's "preload" videos. GET /files/<name> serves
 * stubs/server/zkad/<name> (a Range request gets 206). Every request is recorded in {@link #HITS}
 * ("METHOD path[ Range][ body]"); GET /received lists them. "{base}" in the config is this server.
 * Start: {@code java -cp target/classes:<gson> server.ZkAdServer [port] [minutes]} (see README).
 */
public class ZkAdServer {
    public static final String CONFIG = "stubs/server/zkad-ads.json";
    public static final String FILES = "stubs/server/zkad";
    /** What the server has received, in arrival order. */
    public static final List<String> HITS = Collections.synchronizedList(new ArrayList<>());

    private final JsonObject config;
    private final Gson gson = new Gson();

    ZkAdServer(JsonObject config) {
        this.config = config;
    }

    public static HttpServer start(int port) throws IOException {
        JsonObject config = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8)).getAsJsonObject();
        ZkAdServer zk = new ZkAdServer(config);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", zk::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ZkAdServer");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String range = ex.getRequestHeaders().getFirst("Range");
            HITS.add(ex.getRequestMethod() + " " + path + (range != null ? " " + range : "") + (body.isEmpty() ? "" : " " + body));
            String base = "http://" + ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
            if (path.equals("/v3/ad/direct")) {
                send(ex, 200, "application/json", ad(body, base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/v2/ad/pre/video")) {
                JsonObject answer = new JsonObject();
                answer.addProperty("result", 1);
                answer.add("data", JsonParser.parseString(config.get("preload").toString().replace("{base}", base)));
                send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()), range);
            } else if (path.equals("/received")) {
                send(ex, 200, "application/json", gson.toJson(new ArrayList<>(HITS)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/track/")) {
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer to an ad request: the configured ad for its position. */
    String ad(String body, String base) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject answer = new JsonObject();
        JsonArray data = new JsonArray();
        answer.add("data", data);
        if (!request.has("imp")) {
            answer.addProperty("result", 1);
            answer.addProperty("message", "report recorded");
            return answer.toString();
        }
        JsonObject imp = request.getAsJsonObject("imp");
        String position = imp.get("position").getAsString();
        JsonObject chosen = null;
        for (JsonElement element : config.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("position").getAsString().equals(position)) {
                chosen = ad;
                break;
            }
        }
        if (chosen == null) {
            answer.addProperty("result", 0);
            answer.addProperty("message", "no ad for position " + position);
            return answer.toString();
        }
        JsonObject ad = JsonParser.parseString(chosen.toString().replace("{base}", base)).getAsJsonObject();
        String aid = ad.get("aid").getAsString();
        ad.remove("position");
        ad.addProperty("reqid", UUID.randomUUID().toString());
        ad.addProperty("positionId", position);
        for (String kind : new String[]{"imp", "click", "video_end", "download_start", "download_end"}) {
            JsonArray urls = new JsonArray();
            urls.add(base + "/track/" + kind + "/" + aid);
            ad.add(kind + "_trackers", urls);
        }
        data.add(ad);
        answer.addProperty("result", 1);
        answer.addProperty("message", "ok");
        return answer.toString();
    }

    /** Serves a file of stubs/server/zkad; "Range: bytes=N-" gets its tail with 206. */
    void file(HttpExchange ex, String name, String range) throws IOException {
        Path file = Paths.get(FILES).resolve(name).normalize();
        if (!file.startsWith(Paths.get(FILES)) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(file);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, data);
            return;
        }
        int from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
        if (from >= data.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        byte[] tail = new byte[data.length - from];
        System.arraycopy(data, from, tail, 0, tail.length);
        send(ex, 206, type, tail);
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    /** Serves on 127.0.0.1 (port 8791 unless given) for the minutes given (10 unless given), then stops. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8791;
        int minutes = args.length > 1 ? Integer.parseInt(args[1]) : 10;
        HttpServer server = start(port);
        System.out.println("ZK ad server on http://127.0.0.1:" + server.getAddress().getPort() + " for " + minutes + " min");
        TimeUnit.MINUTES.sleep(minutes);
        server.stop(0);
        System.exit(0);
    }
}
