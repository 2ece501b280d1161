package pcssd;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the structured-data web service, which cannot be had here: a small HTTP server on
 * 127.0.0.1 that does the service's work in memory for the requests the client library sends
 * (…/table and …/data, query access_token, v, method and type, form field param holding JSON).
 * Start it with: StructuredDataServer PORT ACCESS_TOKEN
 */
public class StructuredDataServer {

    /** An error reply: HTTP status, error_code and error_msg. */
    static class ServiceError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ServiceError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** A table with its live and recycled records and its change log (sequence to key). */
    static class TableData {
        final JsonObject column;
        final JsonObject index;
        final long ctime;
        long mtime;
        final Map<String, JsonObject> live = new LinkedHashMap<>();
        final Map<String, JsonObject> recycled = new LinkedHashMap<>();
        final Map<String, Long> changes = new HashMap<>();

        TableData(JsonObject column, JsonObject index, long time) {
            this.column = column;
            this.index = index;
            this.ctime = time;
            this.mtime = time;
        }
    }

    private final HttpServer server;
    private final String accessToken;
    private final Map<String, TableData> tables = new LinkedHashMap<>();
    private final Map<String, TableData> recycledTables = new LinkedHashMap<>();
    private long requestId;
    private long lastTime;
    private long sequence;

    public StructuredDataServer(int port, String accessToken) throws IOException {
        this.accessToken = accessToken;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StructuredDataServer server = new StructuredDataServer(Integer.parseInt(args[0]), args[1]);
        server.start();
        System.out.println("Structured-data stand-in on http://127.0.0.1:" + server.getPort() + "/rest/2.0/structure/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int status = 200;
        long id = ++requestId;
        try {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!accessToken.equals(query.get("access_token"))) {
                throw new ServiceError(401, 1001, "invalid access token");
            }
            JsonObject param = form.containsKey("param") ? JsonParser.parseString(form.get("param")).getAsJsonObject() : new JsonObject();
            String path = exchange.getRequestURI().getPath();
            String method = String.valueOf(query.get("method"));
            if (path.endsWith("/table")) {
                reply = table(method, param);
            } else if (path.endsWith("/data") && "by-condition".equals(query.get("type"))) {
                reply = byCondition(method, param);
            } else if (path.endsWith("/data")) {
                reply = data(method, param);
            } else {
                throw new ServiceError(404, 1002, "unknown path " + path);
            }
        } catch (ServiceError e) {
            status = e.status;
            reply = new JsonObject();
            reply.addProperty("error_code", e.code);
            reply.addProperty("error_msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = new JsonObject();
            reply.addProperty("error_code", 1003);
            reply.addProperty("error_msg", "invalid param: " + e);
        }
        reply.addProperty("request_id", id);
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /** Milliseconds, strictly rising, so every change gets its own modification time. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---- tables ----

    private JsonObject table(String method, JsonObject param) throws ServiceError {
        if (method.equals("list")) {
            JsonArray list = new JsonArray();
            for (String name : tables.keySet()) {
                list.add(describe(name));
            }
            JsonObject reply = new JsonObject();
            reply.add("tables", list);
            return reply;
        }
        String name = param.get("table").getAsString();
        switch (method) {
            case "create": {
                if (tables.containsKey(name) || recycledTables.containsKey(name)) {
                    throw new ServiceError(409, 2002, "table exists: " + name);
                }
                JsonObject column = param.has("column") ? param.getAsJsonObject("column") : new JsonObject();
                JsonObject index = param.has("index") ? param.getAsJsonObject("index") : new JsonObject();
                tables.put(name, new TableData(column, index, now()));
                return describe(name);
            }
            case "describe":
                return describe(name);
            case "alter": {
                TableData table = table(name);
                JsonObject lastindex = table.index.deepCopy();
                if (param.has("add_index")) {
                    for (Map.Entry<String, JsonElement> e : param.getAsJsonObject("add_index").entrySet()) {
                        table.index.add(e.getKey(), e.getValue());
                    }
                }
                if (param.has("drop_index")) {
                    for (String index : param.getAsJsonObject("drop_index").keySet()) {
                        if (table.index.remove(index) == null) {
                            throw new ServiceError(404, 2003, "index does not exist: " + index);
                        }
                    }
                }
                table.mtime = now();
                JsonObject reply = describe(name);
                reply.add("lastindex", lastindex);
                return reply;
            }
            case "drop": {
                TableData table = table(name);
                JsonObject reply = describe(name);
                tables.remove(name);
                if (!param.has("op") || !param.get("op").getAsString().equals("permanent")) {
                    recycledTables.put(name, table);
                }
                return reply;
            }
            case "restore": {
                TableData table = recycledTables.remove(name);
                if (table == null) {
                    throw new ServiceError(404, 2001, "table is not in the recycle bin: " + name);
                }
                tables.put(name, table);
                return describe(name);
            }
            default:
                throw new ServiceError(400, 1002, "unknown method: " + method);
        }
    }

    private TableData table(String name) throws ServiceError {
        TableData table = tables.get(name);
        if (table == null) {
            throw new ServiceError(404, 2001, "table does not exist: " + name);
        }
        return table;
    }

    private JsonObject describe(String name) throws ServiceError {
        TableData table = table(name);
        JsonObject reply = new JsonObject();
        reply.addProperty("table", name);
        reply.add("column", table.column);
        reply.add("index", table.index);
        reply.addProperty("ctime", table.ctime);
        reply.addProperty("mtime", table.mtime);
        reply.addProperty("status", 0);
        return reply;
    }

    // ---- records by key ----

    private JsonObject data(String method, JsonObject param) throws ServiceError {
        TableData table = table(param.get("table").getAsString());
        List<JsonObject> result = new ArrayList<>();
        JsonArray items = param.has("records") ? param.getAsJsonArray("records") : new JsonArray();
        switch (method) {
            case "insert":
                for (JsonElement item : items) {
                    JsonObject record = item.getAsJsonObject();
                    checkRequired(table, record);
                    if (record.has("_key") && (table.live.containsKey(key(record)) || table.recycled.containsKey(key(record)))) {
                        throw new ServiceError(409, 3004, "record exists: " + key(record));
                    }
                }
                for (JsonElement item : items) {
                    JsonObject record = item.getAsJsonObject().deepCopy();
                    if (!record.has("_key")) {
                        record.addProperty("_key", UUID.randomUUID().toString());
                    }
                    long time = now();
                    record.addProperty("_ctime", time);
                    record.addProperty("_mtime", time);
                    table.live.put(key(record), record);
                    changed(table, key(record));
                    result.add(record);
                }
                return recordSet(result, result.size());
            case "select":
            case "listrecycle":
                return select(method.equals("select") ? table.live : table.recycled, param);
            case "update": {
                boolean replace = param.has("op") && param.get("op").getAsString().equals("replace");
                for (JsonElement item : items) {
                    JsonObject record = item.getAsJsonObject().getAsJsonObject("record");
                    checkMatch(table, key(record), item.getAsJsonObject());
                    if (replace) {
                        checkRequired(table, record);
                    }
                }
                for (JsonElement item : items) {
                    JsonObject fields = item.getAsJsonObject().getAsJsonObject("record");
                    JsonObject old = table.live.get(key(fields));
                    JsonObject record = replace ? new JsonObject() : old;
                    for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                        record.add(e.getKey(), e.getValue());
                    }
                    record.add("_ctime", old.get("_ctime"));
                    record.addProperty("_mtime", now());
                    table.live.put(key(record), record);
                    changed(table, key(record));
                    result.add(record);
                }
                return recordSet(result, result.size());
            }
            case "delete": {
                boolean permanent = param.has("op") && param.get("op").getAsString().equals("permanent");
                for (JsonElement item : items) {
                    String key = key(item.getAsJsonObject());
                    if (!(permanent && table.recycled.containsKey(key))) {
                        checkMatch(table, key, item.getAsJsonObject());
                    }
                }
                for (JsonElement item : items) {
                    String key = key(item.getAsJsonObject());
                    JsonObject record = table.live.remove(key);
                    table.recycled.remove(key);
                    if (!permanent) {
                        table.recycled.put(key, record);
                    }
                    changed(table, key);
                    JsonObject deleted = new JsonObject();
                    deleted.addProperty("_key", key);
                    result.add(deleted);
                }
                return recordSet(result, result.size());
            }
            case "restore":
                for (JsonElement item : items) {
                    if (!table.recycled.containsKey(key(item.getAsJsonObject()))) {
                        throw new ServiceError(404, 3001, "record is not in the recycle bin: " + key(item.getAsJsonObject()));
                    }
                }
                for (JsonElement item : items) {
                    JsonObject record = table.recycled.remove(key(item.getAsJsonObject()));
                    record.addProperty("_mtime", now());
                    table.live.put(key(record), record);
                    changed(table, key(record));
                    result.add(record);
                }
                return recordSet(result, result.size());
            case "diff":
                return diff(table, param);
            default:
                throw new ServiceError(400, 1002, "unknown method: " + method);
        }
    }

    private static String key(JsonObject record) {
        return record.get("_key").getAsString();
    }

    private void changed(TableData table, String key) {
        table.changes.put(key, ++sequence);
    }

    private static void checkRequired(TableData table, JsonObject record) throws ServiceError {
        for (Map.Entry<String, JsonElement> e : table.column.entrySet()) {
            JsonElement required = e.getValue().getAsJsonObject().get("required");
            if (required != null && required.getAsBoolean() && (!record.has(e.getKey()) || record.get(e.getKey()).isJsonNull())) {
                throw new ServiceError(400, 3003, "required column is missing: " + e.getKey());
            }
        }
    }

    /** The key must be live and, where if-match is given, its _mtime must equal it. */
    private static void checkMatch(TableData table, String key, JsonObject item) throws ServiceError {
        JsonObject record = table.live.get(key);
        if (record == null) {
            throw new ServiceError(404, 3001, "record does not exist: " + key);
        }
        if (item.has("if-match") && item.get("if-match").getAsLong() != record.get("_mtime").getAsLong()) {
            throw new ServiceError(412, 3002, "if-match does not match the record's _mtime: " + key);
        }
    }

    private static JsonObject recordSet(List<JsonObject> records, long count) {
        JsonObject reply = new JsonObject();
        reply.addProperty("count", count);
        JsonArray list = new JsonArray();
        records.forEach(list::add);
        reply.add("records", list);
        return reply;
    }

    private static JsonObject select(Map<String, JsonObject> records, JsonObject param) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records.values()) {
            if (matches(record, param.get("condition"))) {
                found.add(record);
            }
        }
        if (param.has("order_by")) {
            List<Map.Entry<String, JsonElement>> order = new ArrayList<>();
            for (JsonElement item : param.getAsJsonArray("order_by")) {
                order.addAll(item.getAsJsonObject().entrySet());
            }
            found.sort((a, b) -> {
                for (Map.Entry<String, JsonElement> o : order) {
                    int c = compare(a.get(o.getKey()), b.get(o.getKey()));
                    if (c != 0) {
                        return o.getValue().getAsString().equals("desc") ? -c : c;
                    }
                }
                return 0;
            });
        }
        long start = param.has("start") ? param.get("start").getAsLong() : 0;
        long limit = param.has("limit") ? param.get("limit").getAsLong() : 100;
        List<JsonObject> page = new ArrayList<>();
        for (long i = start; i < found.size() && i < start + limit; i++) {
            page.add(project(found.get((int) i), param));
        }
        JsonObject reply = recordSet(page, found.size());
        reply.addProperty("start", start);
        reply.addProperty("limit", limit);
        return reply;
    }

    /** Keeps the system columns and the projected ones; no projection keeps all. */
    private static JsonObject project(JsonObject record, JsonObject param) {
        if (!param.has("projection")) {
            return record;
        }
        JsonObject projected = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (e.getKey().startsWith("_") || param.getAsJsonArray("projection").contains(new JsonPrimitive(e.getKey()))) {
                projected.add(e.getKey(), e.getValue());
            }
        }
        return projected;
    }

    /** Numbers compare as numbers, other values as text; a missing value comes first. */
    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) {
            return Boolean.compare(a != null && !a.isJsonNull(), b != null && !b.isJsonNull());
        }
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareTo(b.getAsString());
    }

    /** No condition matches every record; a condition on a missing column does not match. */
    private static boolean matches(JsonObject record, JsonElement condition) {
        if (condition == null || condition.isJsonNull()) {
            return true;
        }
        boolean and = condition.getAsJsonObject().get("type").getAsString().equals("and");
        for (JsonElement item : condition.getAsJsonObject().getAsJsonArray("conditions")) {
            JsonObject c = item.getAsJsonObject();
            JsonElement value = record.get(c.get("column").getAsString());
            boolean hit = value != null && !value.isJsonNull() && test(compare(value, c.get("value")), c.get("operator").getAsString());
            if (hit != and) {
                return hit;
            }
        }
        return and;
    }

    private static boolean test(int c, String operator) {
        switch (operator) {
            case "=": return c == 0;
            case "!=": return c != 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            case ">": return c > 0;
            case ">=": return c >= 0;
            default: throw new IllegalArgumentException("unknown operator " + operator);
        }
    }

    /**
     * Cursor "null" gives every live record with reset true; an earlier cursor gives the records
     * changed since, a deleted one as {_key, _isdelete: 1}.
     */
    private JsonObject diff(TableData table, JsonObject param) {
        String cursor = param.has("cursor") ? param.get("cursor").getAsString() : "null";
        boolean reset = cursor.equals("null");
        long since = reset ? 0 : Long.parseLong(cursor);
        JsonArray entries = new JsonArray();
        if (reset) {
            table.live.values().forEach(r -> entries.add(project(r, param)));
        } else {
            for (Map.Entry<String, Long> change : table.changes.entrySet()) {
                if (change.getValue() > since) {
                    JsonObject record = table.live.get(change.getKey());
                    if (record == null) {
                        record = new JsonObject();
                        record.addProperty("_key", change.getKey());
                        record.addProperty("_isdelete", 1);
                    }
                    entries.add(project(record, param));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("table", param.get("table").getAsString());
        reply.addProperty("cursor", String.valueOf(sequence));
        reply.addProperty("has_more", false);
        reply.addProperty("reset", reset);
        reply.add("entries", entries);
        return reply;
    }

    // ---- records by condition ----

    private JsonObject byCondition(String method, JsonObject param) throws ServiceError {
        TableData table = table(param.get("table").getAsString());
        if (!param.has("condition")) {
            throw new ServiceError(400, 1003, "a condition is required");
        }
        JsonElement condition = param.get("condition");
        int affected = 0;
        switch (method) {
            case "update": {
                JsonObject action = param.has("action") ? param.getAsJsonObject("action") : new JsonObject();
                for (JsonObject record : table.live.values()) {
                    if (!matches(record, condition)) {
                        continue;
                    }
                    for (Map.Entry<String, JsonElement> a : action.entrySet()) {
                        Map.Entry<String, JsonElement> op = a.getValue().getAsJsonObject().entrySet().iterator().next();
                        record.add(a.getKey(), apply(record.get(a.getKey()), op.getKey(), op.getValue()));
                    }
                    record.addProperty("_mtime", now());
                    changed(table, key(record));
                    affected++;
                }
                break;
            }
            case "delete":
            case "restore": {
                Map<String, JsonObject> from = method.equals("delete") ? table.live : table.recycled;
                Map<String, JsonObject> to = method.equals("delete") ? table.recycled : table.live;
                for (JsonObject record : new ArrayList<>(from.values())) {
                    if (matches(record, condition)) {
                        from.remove(key(record));
                        if (method.equals("restore")) {
                            record.addProperty("_mtime", now());
                        }
                        to.put(key(record), record);
                        changed(table, key(record));
                        affected++;
                    }
                }
                break;
            }
            default:
                throw new ServiceError(400, 1002, "unknown method: " + method);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("affected", affected);
        return reply;
    }

    /** "=" sets the value; "+=" and "-=" add to or take from the number held (none counts as 0). */
    private static JsonElement apply(JsonElement old, String operator, JsonElement value) {
        if (operator.equals("=")) {
            return value == null ? JsonNull.INSTANCE : value;
        }
        if (!operator.equals("+=") && !operator.equals("-=")) {
            throw new IllegalArgumentException("unknown action " + operator);
        }
        double base = old == null || old.isJsonNull() ? 0 : old.getAsDouble();
        double result = operator.equals("+=") ? base + value.getAsDouble() : base - value.getAsDouble();
        return result == Math.rint(result) ? new JsonPrimitive((long) result) : new JsonPrimitive(result);
    }
}
