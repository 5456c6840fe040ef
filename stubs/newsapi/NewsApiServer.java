/*
 * STAND-IN for the news reader's API servers (api.newsreader.example, api.news-reader.example,
 * api.news.example), which can't be had here. A small HTTP server on 127.0.0.1 that loads sites,
 * articles, events, sponsored items, video categories, lottery results and weather from a JSON
 * data file (news-data.json beside it) and computes each answer from them, in the JSON shapes the
 * app's models read. It serves every path ApiClient asks for:
 *   /reader/api/v1.0/website, website/videocat, articlev2, articlev2/personal, articles/info,
 *   articles/relative, articles/relative_video, articles/like, articles/getAllPush,
 *   articles/tintaitro, admin/events, admin/eventinfo, kqxs, weather;
 *   /api/v1.0/articles/mostread, articles/mostlike.
 * Lists are newest first; "last" is the paging cursor (-1: from the start, and in a reply: no
 * more pages). Likes and reads (articles/info) are counted in memory, on top of the data file's
 * "likes" and "views". The app's db24h token is accepted as sent.
 * Start: java newsapi.NewsApiServer <data file> <port>, or start(dataFile, port) / stop().
 * The app is pointed at it with the system property newsapi.url (see com.androidnetworking).
 */
package newsapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

public class NewsApiServer {

    /** The app's site id of all sites together; as a category id it means all topics. */
    private static final int ALL = 666666;
    /** The app's site id of the videos; its categories are the video categories (sub_video). */
    private static final int VIDEO_SITE = 222222;
    /** Keys of the data file's articles that the API does not send. */
    private static final String[] SERVER_KEYS = {"views", "likes", "push"};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static JsonObject data;
    /** The data file's articles, newest first. */
    private static List<JsonObject> articles;
    private static final Map<String, JsonObject> byId = new HashMap<>();
    private static final Map<String, Integer> likes = new ConcurrentHashMap<>();
    private static final Map<String, Integer> reads = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = start(args[0], Integer.parseInt(args[1]));
        System.out.println("News API stand-in listening on http://127.0.0.1:" + port);
    }

    /** Loads the data file and listens on 127.0.0.1; port 0 takes a free port. Returns the port. */
    public static synchronized int start(String dataFile, int port) throws IOException {
        stop();
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        articles = new ArrayList<>();
        byId.clear();
        likes.clear();
        reads.clear();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            String id = a.get("articleId").getAsString();
            articles.add(a);
            byId.put(id, a);
            likes.put(id, a.has("likes") ? a.get("likes").getAsInt() : 0);
            reads.put(id, a.has("views") ? a.get("views").getAsInt() : 0);
        }
        articles.sort(Comparator.comparingLong(NewsApiServer::pubdate).reversed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", NewsApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        try {
            reply = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
            if (reply == null) {
                status = 404;
                reply = result(404, "no such path", null);
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = result(400, "bad request: " + e.getMessage(), null);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String path, Map<String, String> q) {
        switch (path) {
            case "/reader/api/v1.0/website": {
                JsonObject websites = new JsonObject();
                websites.add("websites", data.get("websites"));
                return result(200, null, websites);
            }
            case "/reader/api/v1.0/website/videocat": {
                JsonObject site = new JsonObject();
                site.addProperty("id", VIDEO_SITE);
                site.add("topic", data.get("videoCategories"));
                return result(200, null, site);
            }
            case "/reader/api/v1.0/articlev2": {
                int source = num(q, "source", ALL);
                int topic = num(q, "topic", ALL);
                return result(200, null, page(a -> source == VIDEO_SITE
                        ? integer(a, "sub_video") == topic
                        : (source == ALL || integer(a, "source") == source)
                                && (topic == ALL || integer(a, "topic") == topic), q, 20));
            }
            case "/reader/api/v1.0/articlev2/personal": {
                String[] sources = q.getOrDefault("sources", "").split(",");
                String[] topics = q.getOrDefault("topics", "").split(",");
                return result(200, null, page(a -> {
                    for (int i = 0; i < Math.min(sources.length, topics.length); i++) {
                        if (sources[i].trim().equals(String.valueOf(integer(a, "source")))
                                && topics[i].trim().equals(String.valueOf(integer(a, "topic")))) {
                            return true;
                        }
                    }
                    return false;
                }, q, 20));
            }
            case "/reader/api/v1.0/articles/info": {
                JsonObject a = byId.get(q.get("articleId"));
                if (a == null) {
                    return result(404, "no such article", null);
                }
                reads.merge(q.get("articleId"), 1, Integer::sum);
                return result(200, null, sent(a));
            }
            case "/reader/api/v1.0/articles/relative":
            case "/reader/api/v1.0/articles/relative_video": {
                JsonObject article = byId.get(q.get("articleId"));
                if (article == null) {
                    return result(404, "no such article", null);
                }
                // Articles of the same topic (videos: of the same video category) but this one.
                String key = path.endsWith("video") ? "sub_video" : "topic";
                int group = num(q, "topicId", 0) > 0 ? num(q, "topicId", 0) : integer(article, key);
                return result(200, null, page(a -> a != article && integer(a, key) == group, q, 10));
            }
            case "/reader/api/v1.0/articles/like": {
                String id = q.get("articleId");
                if (!byId.containsKey(id)) {
                    return result(404, "no such article", null);
                }
                JsonObject liked = new JsonObject();
                liked.addProperty("articleId", id);
                liked.addProperty("likes", likes.merge(id, 1, Integer::sum));
                return result(200, "liked", liked);
            }
            case "/reader/api/v1.0/articles/getAllPush":
                return result(200, null, page(a -> a.has("push") && a.get("push").getAsBoolean(), q, 50));
            case "/reader/api/v1.0/articles/tintaitro":
                return result(200, null, data.get("sponsored"));
            case "/reader/api/v1.0/admin/events": {
                JsonArray events = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("events")) {
                    events.add(event(e.getAsJsonObject(), 5));
                }
                return result(200, null, events);
            }
            case "/reader/api/v1.0/admin/eventinfo": {
                int eventId = num(q, "eventId", -1);
                for (JsonElement e : data.getAsJsonArray("events")) {
                    if (integer(e.getAsJsonObject(), "eventId") == eventId) {
                        return result(200, null, event(e.getAsJsonObject(), Integer.MAX_VALUE));
                    }
                }
                return result(404, "no such event", null);
            }
            case "/reader/api/v1.0/kqxs":
                return lottery(q.getOrDefault("day", ""));
            case "/reader/api/v1.0/weather":
                return weather(LocalDate.parse(q.getOrDefault("day", ""), DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            case "/api/v1.0/articles/mostread":
                return result(200, null, ranked(reads, q));
            case "/api/v1.0/articles/mostlike":
                return result(200, null, ranked(likes, q));
            default:
                return null;
        }
    }

    /**
     * The articles that match, newest first, older than the cursor "last" (a pubdate), at most
     * "length" of them. The reply's last is the pubdate of its last article while more remain.
     */
    private static JsonObject page(Predicate<JsonObject> filter, Map<String, String> q, int defaultLength) {
        long last = Long.parseLong(q.getOrDefault("last", "-1"));
        int length = num(q, "length", defaultLength);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject a : articles) {
            if ((last <= 0 || pubdate(a) < last) && filter.test(a)) {
                matching.add(a);
            }
        }
        List<JsonObject> shown = matching.subList(0, Math.min(length, matching.size()));
        long next = matching.size() > shown.size() && !shown.isEmpty() ? pubdate(shown.get(shown.size() - 1)) : -1;
        return articlePage(shown, next);
    }

    /**
     * Articles counted at least once, most counted first (newest first among equals); here the
     * cursor "last" is the index of the page's first article.
     */
    private static JsonObject ranked(Map<String, Integer> counts, Map<String, String> q) {
        long last = Long.parseLong(q.getOrDefault("last", "-1"));
        int length = num(q, "length", 20);
        List<JsonObject> counted = new ArrayList<>();
        for (JsonObject a : articles) {
            if (counts.get(id(a)) > 0) {
                counted.add(a);
            }
        }
        counted.sort(Comparator.comparingInt((JsonObject a) -> counts.get(id(a))).reversed());
        int from = (int) Math.min(Math.max(last, 0), counted.size());
        int to = Math.min(from + length, counted.size());
        return articlePage(counted.subList(from, to), to < counted.size() ? to : -1);
    }

    private static JsonObject articlePage(List<JsonObject> shown, long last) {
        JsonArray list = new JsonArray();
        for (JsonObject a : shown) {
            list.add(sent(a));
        }
        JsonObject page = new JsonObject();
        page.add("articles", list);
        page.addProperty("last", last);
        return page;
    }

    /** An event with its articles, newest first, at most max of them. */
    private static JsonObject event(JsonObject e, int max) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonElement id : e.getAsJsonArray("articles")) {
            if (byId.containsKey(id.getAsString())) {
                own.add(byId.get(id.getAsString()));
            }
        }
        own.sort(Comparator.comparingLong(NewsApiServer::pubdate).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject a : own.subList(0, Math.min(max, own.size()))) {
            list.add(sent(a));
        }
        JsonObject datum = new JsonObject();
        datum.add("eventId", e.get("eventId"));
        datum.add("eventName", e.get("eventName"));
        datum.add("urlImage", e.get("urlImage"));
        datum.add("contentArticle", list);
        return datum;
    }

    /**
     * The results of one day (dd-MM-yyyy) in the data file's order (North, Central, South), each
     * drawn as an HTML table: a "tinh" cell per province, then one row per prize whose numbers
     * carry the prize as class (giaidb, giai1 ...), province after province.
     */
    private static JsonObject lottery(String day) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        format.setLenient(false);
        long time;
        try {
            if (!day.matches("\\d{2}-\\d{2}-\\d{4}")) {
                throw new ParseException(day, 0);
            }
            time = format.parse(day).getTime();
        } catch (ParseException e) {
            return result(400, "day must be dd-MM-yyyy", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("kqxs")) {
            JsonObject draw = e.getAsJsonObject();
            if (!draw.get("date").getAsString().equals(day)) {
                continue;
            }
            JsonArray provinces = draw.getAsJsonArray("provinces");
            StringBuilder html = new StringBuilder("<table><tr>");
            for (JsonElement p : provinces) {
                html.append("<th class=\"tinh\">").append(p.getAsJsonObject().get("name").getAsString()).append("</th>");
            }
            html.append("</tr>");
            for (String prize : provinces.get(0).getAsJsonObject().getAsJsonObject("prizes").keySet()) {
                html.append("<tr>");
                for (JsonElement p : provinces) {
                    html.append("<td>");
                    for (JsonElement n : p.getAsJsonObject().getAsJsonObject("prizes").getAsJsonArray(prize)) {
                        html.append("<span class=\"").append(prize).append("\">").append(n.getAsString()).append("</span>");
                    }
                    html.append("</td>");
                }
                html.append("</tr>");
            }
            html.append("</table>");
            JsonObject kqxs = new JsonObject();
            kqxs.add("area", draw.get("area"));
            kqxs.addProperty("date", day);
            kqxs.addProperty("publishedTime", time);
            kqxs.addProperty("data", html.toString());
            list.add(kqxs);
        }
        JsonObject lists = new JsonObject();
        lists.addProperty("day", day);
        lists.add("kqxsLists", list);
        return result(200, null, lists);
    }

    /**
     * The forecast from a day on: that day's and the next day's hours, and one row a day for the
     * week. The data file's weather days follow each other in turn, day after day.
     */
    private static JsonObject weather(LocalDate day) {
        JsonArray days = data.getAsJsonArray("weather");
        JsonObject forecast = new JsonObject();
        JsonArray week = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject datum = days.get(Math.floorMod(day.toEpochDay() + i, days.size())).getAsJsonObject();
            if (i < 2) {
                forecast.add(i == 0 ? "today" : "tomorrow", datum.get("hours"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("time", day.plusDays(i).format(DateTimeFormatter.ofPattern("dd/MM")));
            row.add("temperature", datum.get("temperature"));
            row.add("description", datum.get("description"));
            week.add(row);
        }
        forecast.add("week", week);
        return result(200, null, forecast);
    }

    private static JsonObject result(int code, String message, JsonElement body) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        if (message != null) {
            o.addProperty("message", message);
        }
        if (body != null) {
            o.add("data", body);
        }
        return o;
    }

    /** An article as the API sends it: without the data file's server-side keys. */
    private static JsonObject sent(JsonObject a) {
        JsonObject copy = a.deepCopy();
        for (String key : SERVER_KEYS) {
            copy.remove(key);
        }
        return copy;
    }

    private static String id(JsonObject a) {
        return a.get("articleId").getAsString();
    }

    private static long pubdate(JsonObject a) {
        return a.get("pubdate").getAsLong();
    }

    private static int integer(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static int num(Map<String, String> q, String key, int otherwise) {
        String value = q.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }
}
