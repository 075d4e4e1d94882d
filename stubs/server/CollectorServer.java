// Stand-in for the analytics collector (the tree names no server): a loopback HTTP server.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A POST to /collect takes one batch of the analytics SDK (a JSON object) and keeps it; a GET of
 * /collect returns every batch kept so far, as a JSON array.
 */
public class CollectorServer {
    /** The batches received, in order. */
    public static final List<String> received = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/collect", CollectorServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] answer;
        int code = 200;
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.add(body);
            }
            System.out.println("collector: " + body);
            answer = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(ex.getRequestMethod())) {
            synchronized (received) {
                answer = ("[" + String.join(",", received) + "]").getBytes(StandardCharsets.UTF_8);
            }
        } else {
            code = 405;
            answer = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /** Args: [port (8790)] [minutes to run (10)]; it stops by itself after that. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        long minutes = args.length > 1 ? Long.parseLong(args[1]) : 10;
        HttpServer server = start(port);
        System.out.println("collector on http://127.0.0.1:" + server.getAddress().getPort() + "/collect for " + minutes + " min");
        Thread.sleep(minutes * 60000L);
        server.stop(0);
    }
}
