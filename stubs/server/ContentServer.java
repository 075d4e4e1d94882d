// Stand-in for the native app's content server (the real one can't be had): a loopback HTTP server
// answering the ApiConfig paths from an in-memory store seeded from stubs/server/content-seed.json.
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
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers are {"rspcode":0,"errormsg":"","result":...}; a refused request gets HTTP 4xx with
 * {"rspcode":status,"errormsg":why}. Parameters come in the query or as a form body. Likes and
 * collections are kept in memory by user and show in later answers (counts, islike, iscollect).
 * Start: {@code java -cp target/classes:<gson> server.ContentServer [port]} (see README).
 */
public class ContentServer {
    /** The seed data, relative to the project folder. */
    public static final String SEED = "stubs/server/content-seed.json";
    /** The seed's picture names by kind (screenshot, cover, news/list/review banner, icon) and their placeholder. */
    static final String[][] IMAGES = {{"g\\d+_\\d+\\.jpg", "screenshot.jpg"}, {"g\\d+\\.jpg", "cover.jpg"},
            {"[nlr]\\d+\\.jpg", "banner.jpg"}, {"p_\\w+\\.png", "icon.png"}};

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
    /** The store's news (newest first), games and game lists by id. */
    private final Map<String, JsonObject> news = new LinkedHashMap<>();
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, JsonObject> lists = new LinkedHashMap<>();
    /** "type:id" (1 news, 2 game, L game list) -> the users who like it. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** "userid:type" (1 news, 2 game) -> the ids the user collected, in the order added. */
    private final Map<String, Set<String>> collections = new HashMap<>();

    ContentServer(JsonObject store) {
        this.store = store;
        index("news", "nid", news);
        index("games", "id", games);
        index("gamelists", "listid", lists);
        routes.put("/api/app/checkUpdate", (p, ex) -> checkUpdate(ex));
        routes.put("/api/user/login", (p, ex) -> login(p));
        routes.put("/api/log/upload", this::logUpload);
        routes.put("/api/log/received", (p, ex) -> logs.getOrDefault(required(p, "type"), new JsonArray()));
        routes.put("/api/user/logout", (p, ex) -> logout(p));
        routes.put("/api/home/tabs", (p, ex) -> store.get("tabs"));
        routes.put("/api/home/recommend", (p, ex) -> recommend());
        routes.put("/api/news/channel", (p, ex) -> channel(p));
        routes.put("/api/hope/list", (p, ex) -> hope());
        routes.put("/api/user/collections", (p, ex) -> collections(p));
        routes.put("/api/game/library", (p, ex) -> library(p));
        routes.put("/api/game/topList", (p, ex) -> topList());
        routes.put("/api/game/list", (p, ex) -> gameList(p));
        routes.put("/api/game/list/like", (p, ex) -> mark(likes,
                "L:" + find(lists, required(p, "listid")).get("listid").getAsString(), required(p, "userid"), p));
        routes.put("/api/game/details", (p, ex) -> gameDetails(p));
        routes.put("/api/news/details", (p, ex) -> newsDetails(p));
        routes.put("/api/user/collect", (p, ex) -> mark(collections, required(p, "userid") + ":" + type(p),
                p.get("id").trim(), p));
        routes.put("/api/user/like", (p, ex) -> mark(likes, type(p) + ":" + p.get("id").trim(), required(p, "userid"), p));
        routes.put("/api/search/game", (p, ex) -> search(p, games, "name", "enname"));
        routes.put("/api/search/news", (p, ex) -> search(p, news, "titlefull", "titlefull"));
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
            if (path.startsWith("/img/")) {
                image(exchange, path.substring(path.lastIndexOf('/') + 1));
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
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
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
        // The download is a zip holding only assets/version.txt with the seed's version name, so
        // it shows which version was fetched but, having no AndroidManifest.xml or code, cannot be
        // installed, unlike the package a real update server serves.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(app().get("versionname").getAsString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A picture the seed names (/img/[<W>_<H>/]<name>): the placeholder in stubs/server/img of its kind. */
    private void image(HttpExchange exchange, String name) throws IOException, Refused {
        // Each picture the seed names gets one shared placeholder file for its kind, and only the
        // last path segment is matched, so any size folder is dropped: two different screenshots
        // look the same, and a 316_228 request gets the full placeholder instead of a scaled copy
        // of the real picture.
        if (store.toString().contains("/" + name + "\"")) {
            for (String[] kind : IMAGES) {
                if (name.matches(kind[0])) {
                    send(exchange, 200, kind[1].endsWith(".png") ? "image/png" : "image/jpeg",
                            Files.readAllBytes(Paths.get("stubs/server/img", kind[1])));
                    return;
                }
            }
        }
        throw new Refused(404, "no such image: " + name);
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

    private void index(String name, String key, Map<String, JsonObject> into) {
        for (JsonElement item : store.getAsJsonArray(name)) {
            into.put(item.getAsJsonObject().get(key).getAsString(), item.getAsJsonObject());
        }
    }

    private static JsonObject find(Map<String, JsonObject> items, String id) throws Refused {
        JsonObject item = items.get(id);
        if (item == null) {
            throw new Refused(404, "no such item: " + id);
        }
        return item;
    }

    private static int number(Map<String, String> params, String name, int fallback) throws Refused {
        String value = params.get(name);
        try {
            int n = value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            if (n < 1) {
                throw new Refused(400, "bad " + name + ": " + value);
            }
            return n;
        } catch (NumberFormatException e) {
            throw new Refused(400, "bad " + name + ": " + value);
        }
    }

    /** Page "page" (from 1) of "size" (10) items. */
    private static JsonArray page(List<JsonObject> items, Map<String, String> params) throws Refused {
        int size = number(params, "size", 10);
        int from = (number(params, "page", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonObject copy(JsonObject from, String... names) {
        JsonObject to = new JsonObject();
        for (String name : names) {
            if (from.has(name)) {
                to.add(name, from.get(name));
            }
        }
        return to;
    }

    private int likeCount(String key) {
        return likes.getOrDefault(key, Collections.emptySet()).size();
    }

    private boolean has(Map<String, Set<String>> marks, String key, String value) {
        return marks.getOrDefault(key, Collections.emptySet()).contains(value);
    }

    /** The param "type" (1 news, 2 game), once "id" names one of that type. */
    private String type(Map<String, String> params) throws Refused {
        String type = required(params, "type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Refused(400, "bad type: " + type);
        }
        find(type.equals("1") ? news : games, required(params, "id"));
        return type;
    }

    /** Action 1 (like, collect) puts value under key in marks, action 2 takes it out. */
    private static JsonObject mark(Map<String, Set<String>> marks, String key, String value, Map<String, String> params)
            throws Refused {
        String action = required(params, "action");
        if (action.equals("1")) {
            marks.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(value);
        } else if (action.equals("2")) {
            marks.getOrDefault(key, Collections.emptySet()).remove(value);
        } else {
            throw new Refused(400, "bad action: " + action);
        }
        return new JsonObject();
    }

    private JsonObject logout(Map<String, String> params) throws Refused {
        user(params);
        return new JsonObject();
    }

    private int praise(JsonObject n) {
        return n.get("praisecount").getAsInt() + likeCount("1:" + n.get("nid").getAsString());
    }

    /** A channel list row (ChannelNewsListBean). */
    private JsonObject newsRow(JsonObject n) {
        JsonObject row = copy(n, "nid", "titlefull", "publishdate", "banner", "commentcount", "sourcedesc", "author");
        row.addProperty("praisecount", praise(n));
        return row;
    }

    /** A recommend item (RecommendListBean's NewsBean, BannerBean, EvaluationBean). */
    private JsonObject newsCard(String nid) {
        JsonObject n = news.get(nid);
        JsonObject card = copy(n, "url", "authorid", "author", "titleshort");
        card.add("id", n.get("nid"));
        card.add("title", n.get("titlefull"));
        card.addProperty("locationlink", "");
        card.add("pic", n.get("banner"));
        card.add("date", n.get("publishdate"));
        card.addProperty("praisecount", praise(n));
        if (n.has("reviewscore")) {
            card.addProperty("reviewscore", n.get("reviewscore").getAsDouble());
        }
        return card;
    }

    private JsonArray newsCards(String section) {
        JsonArray cards = new JsonArray();
        for (JsonElement nid : store.getAsJsonObject("recommend").getAsJsonArray(section)) {
            cards.add(newsCard(nid.getAsString()));
        }
        return cards;
    }

    private JsonObject recommend() {
        JsonObject result = new JsonObject();
        for (String section : new String[]{"banner", "information", "evaluation", "news"}) {
            result.add(section, newsCards(section));
        }
        result.add("gamelist", gameLists(""));
        result.add("tab", store.get("tabs"));
        return result;
    }

    private JsonArray channel(Map<String, String> params) throws Refused {
        String tab = required(params, "tab");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : news.values()) {
            if (n.get("channel").getAsString().equals(tab)) {
                rows.add(newsRow(n));
            }
        }
        if (rows.isEmpty()) {
            throw new Refused(404, "no such channel: " + tab);
        }
        return page(rows, params);
    }

    /** A cover picture (covers, coverPic, screenshots) for an image path. */
    private static JsonObject picture(String src, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("index", "0");
        p.addProperty("src", src);
        p.addProperty("type", "image");
        p.addProperty("size", 0);
        p.addProperty("width", "");
        p.addProperty("height", "");
        p.addProperty("desc", desc);
        p.addProperty("format", "jpg");
        return p;
    }

    private static JsonObject cover(JsonObject g) {
        JsonObject c = g.getAsJsonObject("cover");
        return picture(c.get("preurl").getAsString() + c.get("path").getAsString(), g.get("name").getAsString());
    }

    /** A game row (SearchGameBean, the collections' games, GameListDetailsBean's games). */
    private static JsonObject gameRow(JsonObject g) {
        JsonObject row = copy(g, "id", "name", "enname", "score", "cover", "themes");
        JsonArray covers = new JsonArray();
        covers.add(cover(g));
        row.add("covers", covers);
        return row;
    }

    /** A game card (top lists, upcoming games, the library's new games). */
    private JsonObject gameCard(String id) {
        JsonObject g = games.get(id);
        JsonObject card = copy(g, "id", "tags", "reviewscore", "date");
        card.add("title", g.get("name"));
        card.add("title_alt", g.get("enname"));
        card.add("pic", g.get("cover"));
        card.addProperty("url", "");
        card.addProperty("locationlink", "");
        return card;
    }

    private JsonArray gameCards(Iterable<JsonElement> ids) {
        JsonArray cards = new JsonArray();
        for (JsonElement id : ids) {
            cards.add(gameCard(id.getAsString()));
        }
        return cards;
    }

    private JsonArray hope() {
        JsonArray cards = gameCards(store.getAsJsonArray("hope"));
        for (JsonElement card : cards) {
            card.getAsJsonObject().addProperty("reviewscore", card.getAsJsonObject().get("reviewscore").getAsInt());
        }
        return cards;
    }

    private JsonObject topList() {
        List<JsonObject> released = new ArrayList<>();
        for (JsonObject g : games.values()) {
            if (g.get("reviewscore").getAsDouble() > 0) {
                released.add(g);
            }
        }
        released.sort((a, b) -> Double.compare(b.get("reviewscore").getAsDouble(), a.get("reviewscore").getAsDouble()));
        JsonArray best = new JsonArray();
        for (JsonObject g : released) {
            best.add(g.get("id"));
        }
        JsonObject result = new JsonObject();
        result.add("hotSell", gameCards(best));
        result.add("popularity", gameCards(store.getAsJsonArray("popularity")));
        result.add("bestInHope", gameCards(store.getAsJsonArray("hope")));
        return result;
    }

    /** The game lists as the library and the recommend feed show them, isLike for the user. */
    private JsonArray gameLists(String userId) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : lists.values()) {
            JsonObject row = copy(l, "listid", "name", "summary", "banner", "owner");
            row.addProperty("likenum", l.get("likenum").getAsInt() + likeCount("L:" + l.get("listid").getAsString()));
            row.addProperty("isLike", has(likes, "L:" + l.get("listid").getAsString(), userId));
            JsonArray names = new JsonArray();
            for (JsonElement id : l.getAsJsonArray("games")) {
                names.add(games.get(id.getAsString()).get("name"));
            }
            row.add("games", names);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject library(Map<String, String> params) {
        JsonObject result = new JsonObject();
        result.add("recommend", gameCards(store.getAsJsonObject("library").getAsJsonArray("recommend")));
        JsonArray scores = new JsonArray();
        for (JsonElement platform : store.getAsJsonArray("platforms")) {
            JsonObject score = platform.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonObject g : games.values()) {
                count += g.getAsJsonArray("tags").contains(score.get("title")) ? 1 : 0;
            }
            score.addProperty("count", count);
            scores.add(score);
        }
        result.add("platformscore", scores);
        result.add("gamelist", gameLists(params.getOrDefault("userid", "")));
        return result;
    }

    private JsonObject gameList(Map<String, String> params) throws Refused {
        JsonObject l = find(lists, required(params, "listid"));
        String key = "L:" + l.get("listid").getAsString();
        JsonObject result = copy(l, "name", "summary", "banner");
        result.add("creator", l.get("owner"));
        result.addProperty("likecount", l.get("likenum").getAsInt() + likeCount(key));
        result.addProperty("islike", has(likes, key, params.getOrDefault("userid", "")));
        JsonArray rows = new JsonArray();
        for (JsonElement id : l.getAsJsonArray("games")) {
            rows.add(gameRow(games.get(id.getAsString())));
        }
        result.add("games", rows);
        return result;
    }

    private static JsonObject desc(String field, JsonElement value) {
        JsonObject d = new JsonObject();
        d.addProperty(field, value.getAsString());
        return d;
    }

    private static JsonObject detail(String title, JsonArray desc) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.add("desc", desc);
        return d;
    }

    private JsonObject gameDetails(Map<String, String> params) throws Refused {
        JsonObject g = find(games, required(params, "id"));
        String id = g.get("id").getAsString();
        JsonObject header = copy(g, "name", "enname");
        header.add("desc", g.get("summary"));
        header.add("coverPic", cover(g));
        header.add("headPic", cover(g));
        header.addProperty("iscollect", has(collections, params.getOrDefault("userid", "") + ":2", id));
        JsonArray themes = new JsonArray();
        JsonArray platforms = new JsonArray();
        for (JsonElement theme : g.getAsJsonArray("themes")) {
            themes.add(desc("name", theme));
        }
        for (JsonElement tag : g.getAsJsonArray("tags")) {
            platforms.add(desc("name", tag));
        }
        JsonObject about = new JsonObject();
        about.add("summary_text", g.get("summary"));
        about.add("themes", themes);
        JsonArray details = new JsonArray();
        details.add(detail("平台", platforms));
        JsonArray date = new JsonArray();
        date.add(desc("date", g.get("date")));
        details.add(detail("发售日期", date));
        details.addAll(g.getAsJsonArray("detail"));
        JsonArray screenshots = new JsonArray();
        for (JsonElement src : g.getAsJsonArray("screenshots")) {
            screenshots.add(picture(src.getAsString(), g.get("name").getAsString()));
        }
        JsonArray related = new JsonArray();
        for (JsonObject n : news.values()) {
            if (n.getAsJsonArray("games").contains(g.get("id"))) {
                JsonObject row = copy(n, "url", "commentcount");
                JsonObject banner = n.getAsJsonObject("banner");
                row.addProperty("pic", banner.get("preurl").getAsString() + "/316_228" + banner.get("path").getAsString());
                row.add("title", n.get("titlefull"));
                row.add("author", n.getAsJsonArray("author").get(0));
                row.addProperty("likecount", praise(n));
                row.add("timestamp", n.get("publishdate"));
                row.add("id", n.get("nid"));
                related.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("header", header);
        result.add("gameDetails", about);
        result.add("detail", details);
        result.add("screenshots", screenshots);
        result.add("valuation", g.has("valuation") ? g.get("valuation") : new JsonArray());
        result.add("news", related);
        return result;
    }

    private JsonObject newsDetails(Map<String, String> params) throws Refused {
        JsonObject n = find(news, required(params, "id"));
        String nid = n.get("nid").getAsString();
        String userId = params.getOrDefault("userid", "");
        JsonObject result = copy(n, "titlefull", "contentraw", "banner", "author", "sourcedesc", "publishdate",
                "typeid", "reviewmaf", "reviewbanner", "reviewscore", "reviewsummary");
        result.add("preurl", n.getAsJsonObject("banner").get("preurl"));
        result.add("content_img", new JsonArray());
        result.addProperty("islike", has(likes, "1:" + nid, userId));
        result.addProperty("likenum", praise(n));
        result.addProperty("iscollect", has(collections, userId + ":1", nid));
        JsonArray related = new JsonArray();
        for (JsonElement id : n.getAsJsonArray("games")) {
            JsonObject g = games.get(id.getAsString());
            JsonObject row = copy(g, "id", "themes");
            row.add("cover", g.get("cover"));
            JsonObject names = new JsonObject();
            names.add("zh_CN", g.get("name"));
            names.add("en_US", g.get("enname"));
            row.add("names", names);
            row.addProperty("first_release_date", g.get("date").getAsString());
            row.add("game_modes", new JsonArray());
            row.add("genres", g.get("themes"));
            related.add(row);
            if (!result.has("gameid")) {
                result.addProperty("gameid", g.get("id").getAsString());
                result.add("gamename", g.get("name"));
                result.add("engamename", g.get("enname"));
            }
        }
        result.add("games", related);
        return result;
    }

    private JsonObject collections(Map<String, String> params) throws Refused {
        String userId = required(params, "userid");
        JsonArray gameRows = new JsonArray();
        JsonArray newsRows = new JsonArray();
        for (String id : collections.getOrDefault(userId + ":2", Collections.emptySet())) {
            gameRows.add(gameRow(games.get(id)));
        }
        for (String nid : collections.getOrDefault(userId + ":1", Collections.emptySet())) {
            JsonObject n = news.get(nid);
            JsonObject row = copy(n, "nid", "titlefull", "banner", "sourcedesc", "publishdate");
            row.add("commentnum", n.get("commentcount"));
            newsRows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("games", total(gameRows));
        result.add("news", total(newsRows));
        return result;
    }

    private static JsonObject total(JsonArray rows) {
        JsonObject t = new JsonObject();
        t.addProperty("total", rows.size());
        t.add("arr", rows);
        return t;
    }

    /** Items whose field a or b holds the keyword (any case), as search rows, by page. */
    private JsonArray search(Map<String, String> params, Map<String, JsonObject> items, String a, String b)
            throws Refused {
        String keyword = required(params, "keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if (item.get(a).getAsString().toLowerCase(Locale.ROOT).contains(keyword)
                    || item.get(b).getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                if (items == games) {
                    rows.add(gameRow(item));
                } else {
                    JsonObject row = newsRow(item);
                    row.add("displaydate", item.get("publishdate"));
                    row.add("description", item.get("description"));
                    row.add("cms_url", item.get("url"));
                    rows.add(row);
                }
            }
        }
        return page(rows, params);
    }

    /** A log upload: a JSON array of rows, kept under its type and printed. */
    private Object logUpload(Map<String, String> params, HttpExchange exchange) throws Refused {
        String type = required(params, "type");
        JsonArray rows;
        try {
            rows = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException | RuntimeException e) {
            throw new Refused(400, "the body is no JSON array");
        }
        logs.computeIfAbsent(type, k -> new JsonArray()).addAll(rows);
        System.out.println("ContentServer: log upload " + type + " from user '" + params.get("userid") + "': " + rows);
        return rows.size();
    }
}
