package jobapi;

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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the job API that WebApi calls, which can't be reached here. It serves
 * ROOT/{state,city,category}/list.php, ROOT/job/search.php and ROOT/job/detail.php, with ROOT
 * http://127.0.0.1:PORT/v1/, filtering the states, cities, categories and jobs of a JSON file.
 * Usage: JobApiServer [port [data file]]; defaults 8080 and stubs/jobs.json.
 */
public class JobApiServer {

    private static final String[] JOB_FIELDS = {"id", "jobTitle", "company", "city", "source", "dateHuman", "summary"};
    private static final String[] LIST_FIELDS = {"id", "name"};

    private final JsonObject data;
    private final HttpServer server;

    public JobApiServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        JobApiServer server = new JobApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/jobs.json");
        System.out.println("Job API stand-in at " + server.root());
    }

    /** The URL that the system property webapi.root takes to point the app here. */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath().substring("/v1/".length());
        JsonArray result = null;
        int status = 200;
        if (query.get("api").isEmpty()) {
            status = 401;
        } else if (path.equals("state/list.php")) {
            result = only(LIST_FIELDS, select("states", state -> same(query.get("cc"), state, "cc")));
        } else if (path.equals("city/list.php")) {
            result = only(LIST_FIELDS, select("cities", city -> same(query.get("state"), city, "state")));
        } else if (path.equals("category/list.php")) {
            result = select("categories", category -> true);
        } else if (path.equals("job/search.php")) {
            result = only(JOB_FIELDS, select("jobs", job -> same(query.get("cc"), job, "cc")
                    && contains(query.get("keyword"), job, "jobTitle", "company", "summary", "categoryName")
                    && contains(query.get("location"), job, "city", "stateName")));
        } else if (path.equals("job/detail.php")) {
            result = only(JOB_FIELDS, select("jobs", job -> text(job, "id").equals(query.getOrDefault("id", ""))));
            status = result.size() == 0 ? 404 : 200;
        } else {
            status = 404;
        }
        JsonObject answer = new JsonObject();
        if (status == 200) {
            answer.add("result", limit(result, Integer.parseInt(query.getOrDefault("limit", "-1"))));
        } else {
            answer.addProperty("error", status == 401 ? "api key required" : "not found");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        query.put("api", "");
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /** The items of the data's list that pass the filter. */
    private JsonArray select(String list, Predicate<JsonObject> filter) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (filter.test(item.getAsJsonObject())) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** The items as the API gives them: the given fields alone. */
    private static JsonArray only(String[] fields, JsonArray found) {
        JsonArray items = new JsonArray();
        for (JsonElement item : found) {
            JsonObject copy = new JsonObject();
            for (String field : fields) {
                copy.add(field, item.getAsJsonObject().get(field));
            }
            items.add(copy);
        }
        return items;
    }

    private static JsonArray limit(JsonArray items, int limit) {
        JsonArray first = new JsonArray();
        for (int i = 0; i < items.size() && (limit < 0 || i < limit); i++) {
            first.add(items.get(i));
        }
        return first;
    }

    /** An empty or missing wanted value matches anything, else the item's field equals it. */
    private static boolean same(String wanted, JsonObject item, String field) {
        return wanted == null || wanted.isEmpty() || wanted.equals(text(item, field));
    }

    /** An empty or missing wanted text matches anything, else one field holds it, ignoring case. */
    private boolean contains(String wanted, JsonObject job, String... fields) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        for (String field : fields) {
            if (lower(field(job, field)).contains(lower(wanted))) {
                return true;
            }
        }
        return false;
    }

    /** A job's field, or the name of its category or of its city's state. */
    private String field(JsonObject job, String field) {
        if (field.equals("categoryName")) {
            return name("categories", text(job, "category"));
        }
        if (field.equals("stateName")) {
            for (JsonElement city : data.getAsJsonArray("cities")) {
                if (text(city.getAsJsonObject(), "name").equals(text(job, "city"))) {
                    return name("states", text(city.getAsJsonObject(), "state"));
                }
            }
            return "";
        }
        return text(job, field);
    }

    private String name(String list, String id) {
        JsonArray found = select(list, item -> text(item, "id").equals(id));
        return found.size() == 0 ? "" : text(found.get(0).getAsJsonObject(), "name");
    }

    private static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String lower(String text) {
        return text.toLowerCase(Locale.ROOT);
    }
}
