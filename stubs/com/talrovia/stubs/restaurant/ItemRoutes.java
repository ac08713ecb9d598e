/* Part of the restaurant backend stand-in (see RestaurantServer): the item detail endpoint (item screen and offer choices). */
package com.talrovia.stubs.restaurant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovia.stubs.StubServer;

/**
 * GET item/{id}/{price_id}[?api_token]: one item or offer of stubs/restaurant/menu.json as a bare
 * object (no response/data wrapper): names, "desription_*", image, "offer" (0 for items), sizes in
 * "info" with the "price" of the asked price list (null when the list has none) and each size's
 * option groups ("item_extras"), the item's fixed extras ("item_extras"), an offer's "choices",
 * and with a token "favorite" from the user's likes. An unknown id gets 404, an unknown
 * token 401.
 */
final class ItemRoutes {
    private ItemRoutes() {
    }

    static void register(RestaurantServer server) {
        server.route("GET", "item/{id}/{price_id}", r -> {
            JsonObject record = BrowseRoutes.record(r.param("id"));
            if (record == null) {
                return new StubServer.Reply(404, "{\"message\":\"Not found\"}");
            }
            JsonObject item = BrowseRoutes.priced(record, r.param("price_id"), "price");
            // offers spell the description keys right; the item screen reads "desription_*"
            for (String lang : new String[]{"ar", "en"}) {
                if (!item.has("desription_" + lang)) {
                    item.add("desription_" + lang, item.get("description_" + lang));
                }
            }
            if (!item.has("offer")) {
                item.addProperty("offer", 0);
            }
            listOrEmpty(item, "item_extras");
            listOrEmpty(item, "choices");
            for (JsonElement size : item.getAsJsonArray("info")) {
                listOrEmpty(size.getAsJsonObject(), "item_extras");
            }
            JsonObject user = server.userByToken(r.param("api_token"));
            if (r.param("api_token") != null && user == null) {
                return new StubServer.Reply(401, "{\"message\":\"Unauthenticated\"}");
            }
            if (user != null) {
                boolean liked = false;
                for (JsonElement id : BrowseRoutes.likes(user)) {
                    liked |= id.getAsString().equals(r.param("id"));
                }
                item.addProperty("favorite", liked);
            }
            return item;
        });
    }

    private static void listOrEmpty(JsonObject object, String key) {
        if (!object.has(key) || !object.get(key).isJsonArray()) {
            object.add(key, new JsonArray());
        }
    }
}
