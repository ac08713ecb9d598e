/* Part of the restaurant backend stand-in (see RestaurantServer): the start-up and login endpoints. */
package com.talrovia.stubs.restaurant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovia.stubs.StubServer;

/**
 * POST login checks the email and password against the accounts (stubs/restaurant/users.json),
 * issues a new api token and keeps the device token; GET areas lists the areas (optionally of one
 * city) and GET settings the app settings, both from stubs/restaurant/start.json.
 */
final class StartRoutes {
    /** The seed: {"areas": [{id, city_id, area_name_ar, area_name_en}], "settings": {...}}; never changed. */
    static final JsonObject SEED = StubServer.seed("restaurant/start.json").getAsJsonObject();

    private StartRoutes() {
    }

    static void register(RestaurantServer server) {
        server.route("POST", "login", r -> login(server, r.param("email"), r.param("password"), r.param("device_token")));
        server.route("GET", "areas", r -> {
            String city = r.param("city");
            JsonArray areas = new JsonArray();
            for (JsonElement area : SEED.getAsJsonArray("areas")) {
                if (city == null || area.getAsJsonObject().get("city_id").getAsString().equals(city)) {
                    areas.add(area.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("areas", areas);
            return reply(true, data, null);
        });
        server.route("GET", "settings", r -> {
            JsonObject data = new JsonObject();
            data.add("settings", SEED.get("settings").deepCopy());
            return reply(true, data, null);
        });
    }

    private static JsonObject login(RestaurantServer server, String email, String password, String deviceToken) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return reply(false, null, "The email and password are required.");
        }
        synchronized (server) {
            for (JsonElement e : server.users) {
                JsonObject user = e.getAsJsonObject();
                JsonObject account = user.getAsJsonObject("data").getAsJsonObject("user");
                if (email.trim().equalsIgnoreCase(account.get("email").getAsString())) {
                    if (!user.get("password").isJsonNull() && password.equals(user.get("password").getAsString())) {
                        server.issueToken(user);
                        user.addProperty("device_token", deviceToken);
                        return reply(true, user.getAsJsonObject("data").deepCopy(), null);
                    }
                    break;
                }
            }
        }
        return reply(false, null, "These credentials do not match our records.");
    }

    /** {response, data} with the data, or {response, messages: [message]}. */
    private static JsonObject reply(boolean ok, JsonObject data, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", ok);
        if (data != null) {
            reply.add("data", data);
        }
        if (message != null) {
            JsonArray messages = new JsonArray();
            messages.add(message);
            reply.add("messages", messages);
        }
        return reply;
    }
}
