/*
 * Stand-in for the app's API server, which can't be had: it answers every method that the app
 * posts, on loopback only, from stubs/data.json, keeping favourites and track views in memory.
 * Start: java stub.ApiServer PORT [DATA_FILE] (see README).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves an HTTP endpoint at /api.php on the loopback address, and the constructor starts it at
 * once. Each request body is split on "&" and "=" into URL-decoded parameters, and the
 * synchronized answer method dispatches on method_name. The reply is always sent with status 200,
 * with the result under the key "ONLINE_RADIO". Rows come from a JSON file that is read once at
 * startup, and listed rows are returned as copies with is_favorite added. Only two kinds of state
 * change, and both stay in memory: single_song raises total_views in the loaded data, and
 * favorite_post toggles a "type:id" entry in a user's set, where the same call adds it and then
 * removes it. Failures and unknown methods return a one-row array with success "0" and a msg.
 * Because getUrl reads the bound port, port 0 takes a free port.
 */
public class ApiServer {

    private final JSONObject data;
    /** Per user id, the favourites as "type:id". */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final HttpServer server;

    public ApiServer(int port, String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/data.json");
        System.out.println("API server on " + server.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        byte[] answer;
        try {
            answer = new JSONObject().put("ONLINE_RADIO", answer(params)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized Object answer(Map<String, String> p) throws JSONException {
        String user = p.getOrDefault("user_id", ""), id = p.getOrDefault("item_id", "");
        switch (p.getOrDefault("method_name", "")) {
            case "get_home":
                List<JSONObject> stations = new ArrayList<>();
                for (JSONObject station : rows("stations")) {
                    if (p.getOrDefault("city_id", station.getString("cid")).equals(station.getString("cid"))
                            && p.getOrDefault("lang_id", station.getString("lid")).equals(station.getString("lid"))) {
                        stations.add(station);
                    }
                }
                JSONArray featured = new JSONArray(), mostViewed = new JSONArray();
                for (JSONObject station : stations) {
                    if (station.getBoolean("featured")) {
                        featured.put(stationRow(station, user));
                    }
                }
                stations.sort((a, b) -> Integer.parseInt(b.optString("views")) - Integer.parseInt(a.optString("views")));
                for (JSONObject station : stations) {
                    mostViewed.put(stationRow(station, user));
                }
                return new JSONObject().put("featured_list", featured).put("most_view_list", mostViewed)
                        .put("ondemand_cat_list", categories());
            case "get_city":
                return data.getJSONArray("cities");
            case "get_language":
                return data.getJSONArray("languages");
            case "get_ondemand_cat":
                return categories();
            case "get_ondemand":
                JSONArray tracks = new JSONArray();
                for (JSONObject track : rows("tracks")) {
                    if (track.getString("cat_id").equals(id)) {
                        tracks.put(copy(track).put("is_favorite", isFavourite(user, "song", track)));
                    }
                }
                return tracks.length() > 0 ? tracks : status("0", "No tracks in this category");
            case "single_song":
                for (JSONObject track : rows("tracks")) {
                    if (track.getString("id").equals(id)) {
                        track.put("total_views", String.valueOf(track.getInt("total_views") + 1));
                        return new JSONArray().put(copy(track).put("is_favorite", isFavourite(user, "song", track)));
                    }
                }
                return status("0", "No such track");
            case "user_login":
                JSONObject login = find("email", p.get("email"));
                if (login == null || !login.getString("password").equals(p.get("password"))) {
                    return status("0", "Email or password is wrong");
                }
                return new JSONArray().put(new JSONObject().put("success", "1")
                        .put("user_id", login.getString("user_id")).put("name", login.getString("name")));
            case "forgot_pass":
                return find("email", p.get("email")) == null ? status("0", "No account has this email")
                        : status("1", "A new password was sent to " + p.get("email"));
            case "user_profile":
                JSONObject profile = find("user_id", user);
                if (profile == null) {
                    return status("0", "No such user");
                }
                JSONObject row = copy(profile).put("success", "1");
                row.remove("password");
                return new JSONArray().put(row);
            case "favorite_post":
                if (find("user_id", user) == null) {
                    return status("0", "No such user");
                }
                Set<String> set = favourites.computeIfAbsent(user, u -> new HashSet<>());
                String key = p.get("type") + ":" + id;
                if (set.remove(key)) {
                    return status("0", "Removed from favourites");
                }
                set.add(key);
                return status("1", "Added to favourites");
            default:
                return status("0", "Unknown method");
        }
    }

    private List<JSONObject> rows(String name) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = data.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    private JSONObject find(String key, String value) throws JSONException {
        for (JSONObject user : rows("users")) {
            if (user.getString(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject copy(JSONObject row) throws JSONException {
        return new JSONObject(row.toString());
    }

    private boolean isFavourite(String user, String type, JSONObject row) throws JSONException {
        return favourites.getOrDefault(user, new HashSet<>()).contains(type + ":" + row.getString("id"));
    }

    private String nameOf(String list, String key, String id, String field) throws JSONException {
        for (JSONObject row : rows(list)) {
            if (row.getString(key).equals(id)) {
                return row.getString(field);
            }
        }
        return "";
    }

    private JSONObject stationRow(JSONObject station, String user) throws JSONException {
        return copy(station).put("is_favorite", isFavourite(user, "radio", station))
                .put("city_name", nameOf("cities", "cid", station.getString("cid"), "city_name"))
                .put("language_name", nameOf("languages", "lid", station.getString("lid"), "language_name"));
    }

    private JSONArray categories() throws JSONException {
        JSONArray categories = new JSONArray();
        for (JSONObject category : rows("categories")) {
            int total = 0;
            for (JSONObject track : rows("tracks")) {
                total += track.getString("cat_id").equals(category.getString("cid")) ? 1 : 0;
            }
            categories.put(copy(category).put("total_items", String.valueOf(total)));
        }
        return categories;
    }

    private static JSONArray status(String success, String msg) throws JSONException {
        return new JSONArray().put(new JSONObject().put("success", success).put("msg", msg));
    }
}
