// Part of the stand-in server: what it holds. It starts from seed.json (what teachers and schools create:
// grades, subjects, teachers, schools, classes, papers, ...) and keeps what the app sends in the same tables.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Scanner;

public class Store {

    private final JsonObject tables;
    private int nextId = 1000;
    final StandInServer server;

    Store(StandInServer server) {
        this.server = server;
        tables = read("seed.json");
        // Each area may keep its seed in a file of its own; its tables join those of seed.json.
        for (String area : new String[]{"find", "mine", "chat"}) {
            if (Store.class.getResource("seed-" + area + ".json") != null) {
                for (java.util.Map.Entry<String, JsonElement> e : read("seed-" + area + ".json").entrySet()) {
                    table(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
    }

    private JsonObject read(String name) {
        try (Scanner in = new Scanner(Store.class.getResourceAsStream(name), "UTF-8")) {
            // Pictures in the seed are named "{host}/pictures/NAME.png": this server draws them.
            return new JsonParser().parse(in.useDelimiter("\\A").next().replace("{host}", server.host())).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(name + " is missing or broken", e);
        }
    }

    /** A table by name, made empty when the seed has none. */
    public JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    public int nextId() {
        return nextId++;
    }

    /** The first row whose field equals the value (compared as text). */
    public JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** Every row whose field equals the value (compared as text). */
    public JsonArray findAll(String table, String field, Object value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    /** A new row with a fresh id under the given field, added to the table. */
    public JsonObject insert(String table, String idField) {
        JsonObject row = new JsonObject();
        row.addProperty(idField, nextId());
        table(table).add(row);
        return row;
    }
}
