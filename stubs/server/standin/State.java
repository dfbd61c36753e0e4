/*
 * Part of the stand-in server (see StandInServer): its in-memory state. Each kind of record is a named table, a
 * list of JSON objects seeded from standin/<table>.json on the class path when that file exists (users, operators,
 * banks, news ...) and empty otherwise (transactions, complaints ...).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class State {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    /** The user who signed in last: GET endpoints, which carry no request, answer for this user. */
    public JsonObject lastUser;

    State(StandInServer server) {
    }

    /** The records of a table, loaded from its seed file on first use. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JsonObject> rows = new ArrayList<>();
            InputStream in = State.class.getResourceAsStream("/standin/" + n + ".json");
            if (in != null) {
                JsonElement el = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (JsonElement e : el.getAsJsonArray()) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return rows;
        });
    }

    /** Adds a record with the next id of its table under the given key, and returns it. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        List<JsonObject> rows = table(table);
        int id = lastIds.getOrDefault(table, 0);
        for (JsonObject r : rows) {
            if (r.has(idKey)) {
                id = Math.max(id, r.get(idKey).getAsInt());
            }
        }
        lastIds.put(table, id + 1);
        row.addProperty(idKey, id + 1);
        rows.add(row);
        return row;
    }

    public JsonObject find(String table, Predicate<JsonObject> p) {
        for (JsonObject r : table(table)) {
            if (p.test(r)) {
                return r;
            }
        }
        return null;
    }

    public List<JsonObject> filter(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : table(table)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    public JsonObject userById(String id) {
        return id == null || id.isEmpty() ? null : find("users", u -> u.get("userId").getAsString().equals(id.trim()));
    }

    public JsonObject userByMobile(String mobile) {
        return mobile == null ? null : find("users", u -> u.get("Mobile").getAsString().equals(mobile.trim()));
    }

    /**
     * The signed-in user a request speaks for: its userId (any casing, or RetailerId), whose Token must match
     * when the request carries one. Null when there is none.
     */
    public JsonObject user(StandInServer.Request r) {
        String id = r.get("userId");
        if (id.isEmpty()) {
            id = r.get("RetailerId");
        }
        JsonObject u = userById(id);
        String token = r.get("Token");
        if (u != null && !token.isEmpty() && !token.equals(str(u, "Token"))) {
            return null;
        }
        return u;
    }

    /** The user a GET speaks for, or a request without an id: the one who signed in last. */
    public JsonObject currentUser(StandInServer.Request r) {
        JsonObject u = user(r);
        return u != null ? u : lastUser;
    }

    /** The user's record as the app keeps it ("user_json"): everything but the password and what starts with "_". */
    public JsonObject loginData(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("Password");
        user.keySet().stream().filter(k -> k.startsWith("_")).forEach(o::remove);
        return o;
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    public static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    /** An amount the app sent, or 0 when it is no number: the endpoints refuse both alike. */
    public static double amount(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    public String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
