/* Part of the restaurant backend stand-in (see RestaurantServer): the menu, item, offer and favourite endpoints. */
package com.talrovia.stubs.restaurant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.talrovia.stubs.StubServer;

/**
 * Serves stubs/restaurant/menu.json: menus (per area and restaurant) with sections and items, offers
 * per menu, the slider, and each user's liked items (kept in the user record under "likes"). Prices
 * are stored per price list ("prices": [{price, price_list}]) and served as the one price object of
 * the asked price list (key "prices" in menus and favourites, "price" in offers), or null.
 */
final class BrowseRoutes {
    /** The seed: {"menus": [...], "offers": [...], "slider": [...]}; never changed. */
    static final JsonObject SEED = StubServer.seed("restaurant/menu.json").getAsJsonObject();

    private BrowseRoutes() {
    }

    static void register(RestaurantServer server) {
        server.route("GET", "slider/chain", r -> reply(true, "slider", SEED.get("slider").deepCopy()));
        server.route("GET", "menu/{area_id}", r -> menus(r.param("area_id"), null));
        server.route("GET", "menu/{area_id}/{rest_id}", r -> menus(r.param("area_id"), r.param("rest_id")));
        server.route("GET", "offers/{id}/{price_id}", r -> {
            JsonArray offers = new JsonArray();
            for (JsonElement e : SEED.getAsJsonArray("offers")) {
                if (e.getAsJsonObject().get("menu_id").getAsString().equals(r.param("id"))) {
                    offers.add(priced(e.getAsJsonObject(), r.param("price_id"), "price"));
                }
            }
            return reply(true, "offers", offers);
        });
        server.route("GET", "favorites/{price_list}", r -> {
            JsonObject user = server.userByToken(r.param("api_token"));
            JsonArray favorites = new JsonArray();
            if (user == null) {
                return reply(false, "favorites", favorites);
            }
            for (JsonElement id : likes(user)) {
                JsonObject item = record(id.getAsString());
                if (item != null) {
                    favorites.add(priced(item, r.param("price_list"), "prices"));
                }
            }
            return reply(true, "favorites", favorites);
        });
        server.route("GET", "like/{id}", r -> like(server, r.param("api_token"), r.param("id"), true));
        server.route("GET", "dislike/{id}", r -> like(server, r.param("api_token"), r.param("id"), false));
    }

    /** The seed record (menu item or offer) with this id, or null; for the item routes too. */
    static JsonObject record(String id) {
        for (JsonElement menu : SEED.getAsJsonArray("menus")) {
            JsonObject found = find(menu.getAsJsonObject().getAsJsonArray("sections"), id);
            if (found != null) {
                return found;
            }
        }
        for (JsonElement offer : SEED.getAsJsonArray("offers")) {
            if (offer.getAsJsonObject().get("id").getAsString().equals(id)) {
                return offer.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's liked item ids (created empty on first use). */
    static synchronized JsonArray likes(JsonObject user) {
        if (!user.has("likes") || !user.get("likes").isJsonArray()) {
            user.add("likes", new JsonArray());
        }
        return user.getAsJsonArray("likes");
    }

    /** A copy of an item or offer whose info entries carry only the price of the given list. */
    static JsonObject priced(JsonObject record, String priceList, String key) {
        JsonObject copy = record.deepCopy();
        for (JsonElement info : copy.getAsJsonArray("info")) {
            JsonObject size = info.getAsJsonObject();
            JsonElement match = JsonNull.INSTANCE;
            for (JsonElement price : size.getAsJsonArray("prices")) {
                if (price.getAsJsonObject().get("price_list").getAsString().equals(priceList)) {
                    match = price.deepCopy();
                }
            }
            size.remove("prices");
            size.add(key, match);
        }
        return copy;
    }

    private static Object menus(String area, String restaurant) {
        JsonArray menus = new JsonArray();
        for (JsonElement e : SEED.getAsJsonArray("menus")) {
            JsonObject menu = e.getAsJsonObject();
            if (menu.get("area_id").getAsString().equals(area)
                    && (restaurant == null || menu.get("restaurant_id").getAsString().equals(restaurant))) {
                JsonObject copy = menu.deepCopy();
                copy.add("sections", sections(menu.getAsJsonArray("sections"), menu.get("price_list").getAsString()));
                menus.add(copy);
            }
        }
        return reply(menus.size() > 0, "menu", menus);
    }

    private static JsonArray sections(JsonArray sections, String priceList) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sections) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement item : section.getAsJsonArray("items")) {
                items.add(priced(item.getAsJsonObject(), priceList, "prices"));
            }
            section.add("items", items);
            section.add("sections", sections(section.getAsJsonArray("sections"), priceList));
            out.add(section);
        }
        return out;
    }

    private static JsonObject find(JsonArray sections, String id) {
        for (JsonElement e : sections) {
            JsonObject section = e.getAsJsonObject();
            for (JsonElement item : section.getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return item.getAsJsonObject();
                }
            }
            JsonObject found = find(section.getAsJsonArray("sections"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object like(RestaurantServer server, String token, String id, boolean like) {
        JsonObject user = server.userByToken(token);
        JsonObject body = new JsonObject();
        if (user == null || record(id) == null) {
            body.addProperty("response", false);
            body.addProperty("message", user == null ? "Unauthenticated" : "Not found");
            return body;
        }
        synchronized (BrowseRoutes.class) {
            JsonArray likes = likes(user);
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (likes.get(i).getAsString().equals(id)) {
                    likes.remove(i);
                }
            }
            if (like) {
                likes.add(Integer.valueOf(id));
            }
        }
        body.addProperty("response", true);
        body.addProperty("message", like ? "Added to favourites" : "Removed from favourites");
        return body;
    }

    private static JsonObject reply(boolean response, String key, JsonElement list) {
        JsonObject data = new JsonObject();
        data.add(key, list);
        JsonObject body = new JsonObject();
        body.addProperty("response", response);
        body.add("data", data);
        return body;
    }
}
