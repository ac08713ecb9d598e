/*
 * Stand-in for the restaurant backend (com.talrovia.myres.APIs.Api), not the real server: it serves
 * the endpoints the app calls from seed files in stubs/restaurant/ and keeps what the app posts in
 * memory. Each group of endpoints is registered by its own class.
 */
package com.talrovia.stubs.restaurant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovia.stubs.StubServer;

import java.util.UUID;

public class RestaurantServer extends StubServer {
    /** Accounts: {"password", "facebook_id", "data": {"token", "user", "user_data"}}. */
    public final JsonArray users = seed("restaurant/users.json").getAsJsonArray();

    public RestaurantServer() {
        super("/shop/api/");
        StartRoutes.register(this);
        AccountRoutes.register(this);
        BrowseRoutes.register(this);
        OrderRoutes.register(this);
        ItemRoutes.register(this);
    }

    /** Starts a server on a free loopback port. */
    public static RestaurantServer launch() throws java.io.IOException {
        return (RestaurantServer) new RestaurantServer().start();
    }

    /** The account whose api token this is, or null. */
    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (JsonElement user : users) {
            JsonElement saved = user.getAsJsonObject().getAsJsonObject("data").get("token");
            if (saved != null && !saved.isJsonNull() && token.equals(saved.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** Gives the account a new api token and returns it. */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.getAsJsonObject("data").addProperty("token", token);
        return token;
    }
}
