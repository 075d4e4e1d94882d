// Stand-in for the ad SDK's config server (the maker's ad service), on loopback.
package server;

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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Answers from stubs/server/ad-config.json:
 * GET /init: the SDK's init values (the keys DnGlobal.setInitValue reads);
 * GET /ad/position?positionId=ID: the position's waterfall {result, message, data:[entry]}, each
 * entry with a fresh request id; an unknown position gets an empty list.
 */
public class AdConfigServer {

    public static final String CONFIG = "stubs/server/ad-config.json";

    public static HttpServer start(int port) throws IOException {
        final JsonObject config = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(CONFIG)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/init", ex -> send(ex, 200, config.get("init")));
        server.createContext("/ad/position", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String positionId = query != null && query.startsWith("positionId=")
                    ? URLDecoder.decode(query.substring("positionId=".length()), "UTF-8") : "";
            JsonElement entries = config.getAsJsonObject("positions").get(positionId);
            JsonObject answer = new JsonObject();
            JsonArray data = new JsonArray();
            String reqId = UUID.randomUUID().toString();
            if (entries != null) {
                for (JsonElement e : entries.getAsJsonArray()) {
                    JsonObject entry = e.getAsJsonObject().deepCopy();
                    entry.addProperty("reqid", reqId);
                    data.add(entry);
                }
            }
            answer.addProperty("result", entries != null ? 200 : 404);
            answer.addProperty("message", entries != null ? "ok" : "no such position: " + positionId);
            answer.add("data", data);
            send(ex, 200, answer);
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Args: [port (default 8093)] [seconds to run (default 3600)]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8093;
        long seconds = args.length > 1 ? Long.parseLong(args[1]) : 3600;
        HttpServer server = start(port);
        System.out.println("AdConfigServer on http://127.0.0.1:" + server.getAddress().getPort() + " for " + seconds + " s");
        Thread.sleep(seconds * 1000);
        server.stop(0);
    }
}
