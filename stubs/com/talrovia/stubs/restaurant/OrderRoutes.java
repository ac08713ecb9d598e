/* Part of the restaurant backend stand-in (see RestaurantServer): the cart, order, payment report, contact and chat endpoints. */
package com.talrovia.stubs.restaurant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrovia.stubs.StubServer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class OrderRoutes {
    /** Coupons, payment methods and numbering (stubs/restaurant/orders.json). */
    private static final JsonObject SEED = StubServer.seed("restaurant/orders.json").getAsJsonObject();

    private OrderRoutes() {
    }

    static void register(RestaurantServer server) {
        State state = new State();
        server.route("GET", "coupon/validation", request -> {
            JsonObject coupon = coupon(request.param("coupon"));
            if (coupon == null) {
                return refused("This coupon is not valid");
            }
            JsonObject reply = ok("Coupon applied");
            reply.add("data", coupon.deepCopy());
            return reply;
        });
        server.route("GET", "checkout-options", request -> {
            if (server.userByToken(request.param("api_token")) == null) {
                return refused("Please login first");
            }
            JsonObject data = new JsonObject();
            data.add("payment_methods", SEED.getAsJsonArray("payment_methods").deepCopy());
            JsonObject reply = ok(null);
            reply.add("data", data);
            return reply;
        });
        server.route("POST", "orders/create", request -> createOrder(server, state, request));
        server.route("GET", "payment/success/{id}", request -> report(server, request, true));
        server.route("GET", "payment/cancel/{id}", request -> report(server, request, false));
        server.route("POST", "contact_us", request -> {
            for (String field : new String[]{"name", "email", "phone", "message"}) {
                if (blank(request.param(field))) {
                    return refused("The " + field + " field is required");
                }
            }
            synchronized (state) {
                state.contacts.add(new LinkedHashMap<>(request.form));
            }
            return ok("Message sent");
        });
        server.route("POST", "chat/add", request -> {
            for (String field : new String[]{"name", "phone", "chat_id", "chat_subject"}) {
                if (blank(request.param(field))) {
                    return refused("The " + field + " field is required");
                }
            }
            JsonObject chat = new JsonObject();
            chat.addProperty("chat_id", request.param("chat_id"));
            chat.addProperty("name", request.param("name"));
            chat.addProperty("phone", request.param("phone"));
            chat.addProperty("chat_subject", request.param("chat_subject"));
            chat.addProperty("status", "open");
            chat.addProperty("created_at", now());
            synchronized (state) {
                state.chats.put(request.param("chat_id"), chat);
            }
            JsonObject reply = ok("Chat started");
            reply.add("data", chat);
            return reply;
        });
        server.route("POST", "chat/close", request -> {
            JsonObject chat;
            synchronized (state) {
                chat = state.chats.get(request.param("chat_id"));
            }
            if (chat == null) {
                return refused("No such chat");
            }
            chat.addProperty("status", "closed");
            JsonObject reply = ok("Chat closed");
            reply.add("data", chat);
            return reply;
        });
    }

    /** What this part keeps in memory besides the orders in the user records. */
    static final class State {
        int nextOrderId = SEED.get("first_order_id").getAsInt();
        final List<Map<String, String>> contacts = new ArrayList<>();
        final Map<String, JsonObject> chats = new LinkedHashMap<>();
    }

    /**
     * Prices the posted cart lines from the stored item prices and keeps the order in the user's
     * record; an order_id of an unpaid order of this user places that order again.
     */
    private static Object createOrder(RestaurantServer server, State state, StubServer.Request request) {
        JsonObject user = server.userByToken(request.param("api_token"));
        if (user == null) {
            return refused("Please login first");
        }
        if (blank(request.param("payment"))) {
            return refused("Choose a payment method");
        }
        JsonArray lines;
        try {
            lines = JsonParser.parseString(String.valueOf(request.param("items"))).getAsJsonArray();
        } catch (RuntimeException e) {
            return refused("Your cart is empty");
        }
        if (lines.size() == 0) {
            return refused("Your cart is empty");
        }
        JsonObject coupon = null;
        if (!blank(request.param("coupon"))) {
            coupon = coupon(request.param("coupon"));
            if (coupon == null) {
                return refused("This coupon is not valid");
            }
        }
        int priceList = priceList(request.param("branch"));
        JsonArray items = new JsonArray();
        BigDecimal subtotal = BigDecimal.ZERO;
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = Menu.priceLine(line, priceList);
            if (item == null) {
                return refused("An item in your cart is no longer available");
            }
            subtotal = subtotal.add(item.get("total").getAsBigDecimal());
            items.add(item);
        }
        BigDecimal discount = BigDecimal.ZERO;
        if (coupon != null) {
            BigDecimal value = coupon.get("value").getAsBigDecimal();
            discount = "percent".equals(coupon.get("type").getAsString())
                    ? subtotal.multiply(value).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                    : value.min(subtotal);
        }
        String payment = request.param("payment");
        synchronized (server) {
            JsonArray orders = user.getAsJsonArray("orders");
            if (orders == null) {
                orders = new JsonArray();
                user.add("orders", orders);
            }
            JsonObject order = null;
            if (!blank(request.param("order_id"))) {
                order = find(orders, request.param("order_id"));
                if (order == null || "paid".equals(order.get("status").getAsString())) {
                    return refused("This order can no longer be changed");
                }
            }
            if (order == null) {
                order = new JsonObject();
                int id;
                synchronized (state) {
                    id = state.nextOrderId++;
                }
                order.addProperty("id", id);
                order.addProperty("order_code", "CH" + id);
                order.addProperty("created_at", now());
                orders.add(order);
            }
            order.addProperty("subtotal", money(subtotal));
            order.addProperty("discount", money(discount));
            order.addProperty("total", money(subtotal.subtract(discount)));
            order.addProperty("payment", payment);
            order.addProperty("status", "online".equals(payment) ? "awaiting_payment" : "pending");
            order.addProperty("coupon", request.param("coupon"));
            order.addProperty("delivery_type", request.param("delivery_type"));
            order.addProperty("table", request.param("table"));
            order.addProperty("notes", request.param("notes"));
            order.addProperty("sdk_token", UUID.randomUUID().toString().replace("-", ""));
            order.add("items", items);
            JsonObject data = new JsonObject();
            data.add("order_id", order.get("id"));
            data.add("order_code", order.get("order_code"));
            data.add("SDK_TOKEN", order.get("sdk_token"));
            JsonObject reply = ok("Your order has been placed");
            reply.add("data", data);
            return reply;
        }
    }

    /** payment/success or payment/cancel: the order's own payment token must come with it. */
    private static Object report(RestaurantServer server, StubServer.Request request, boolean success) {
        JsonObject user = server.userByToken(request.param("api_token"));
        if (user == null) {
            return refused("Please login first");
        }
        synchronized (server) {
            JsonArray orders = user.getAsJsonArray("orders");
            JsonObject order = orders == null ? null : find(orders, request.param("id"));
            if (order == null || !order.get("sdk_token").getAsString().equals(request.param("token"))) {
                return refused("Unknown order");
            }
            if ("paid".equals(order.get("status").getAsString())) {
                return refused("This order is already paid");
            }
            order.addProperty("status", success ? "paid" : "payment_cancelled");
            if (success) {
                order.addProperty("transaction_id", request.param("transaction_id"));
                order.addProperty("payment_method", request.param("paymentMethod"));
            }
            JsonObject data = new JsonObject();
            data.add("order", order.deepCopy());
            JsonObject reply = ok(success ? "Payment received" : "Payment cancelled");
            reply.add("data", data);
            return reply;
        }
    }

    /** The coupon with this code if it exists and has not expired, else null. */
    private static JsonObject coupon(String code) {
        if (blank(code)) {
            return null;
        }
        for (JsonElement element : SEED.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("code").getAsString().equalsIgnoreCase(code.trim())
                    && !LocalDate.parse(coupon.get("expires").getAsString()).isBefore(LocalDate.now())) {
                return coupon;
            }
        }
        return null;
    }

    /** The price list of the branch the order is for. */
    private static int priceList(String branch) {
        Integer list = Menu.branchPriceList(branch);
        return list != null ? list : SEED.get("default_price_list").getAsInt();
    }

    private static JsonObject find(JsonArray orders, String id) {
        for (JsonElement element : orders) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", true);
        reply.addProperty("messages", message);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject refused(String message) {
        JsonObject reply = ok(message);
        reply.addProperty("response", false);
        return reply;
    }

    static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * The stored item prices (stubs/restaurant/menu.json): items and offers with their sizes
     * ("info", prices per price list), each size's option groups and the item's fixed extras
     * ("item_extras" with "data" entries priced by "price_en").
     */
    static final class Menu {
        private static final JsonObject SEED = StubServer.seed("restaurant/menu.json").getAsJsonObject();

        /** The price list of the restaurant's menu, or null when no menu names the restaurant. */
        static Integer branchPriceList(String branch) {
            for (JsonElement menu : SEED.getAsJsonArray("menus")) {
                if (menu.getAsJsonObject().get("restaurant_id").getAsString().equals(branch)) {
                    return menu.getAsJsonObject().get("price_list").getAsInt();
                }
            }
            return null;
        }

        /**
         * Prices one posted cart line: (size price + each option's price_en + each fixed extra's
         * price_en) x quantity. Null when the size, its price or one of the picks is unknown.
         */
        static JsonObject priceLine(JsonObject line, int priceList) {
            String infoId = line.get("info_id").getAsString();
            int quantity = line.get("quantity").getAsInt();
            JsonObject[] found = findSize(infoId);
            if (found == null || quantity < 1) {
                return null;
            }
            JsonObject record = found[0];
            JsonObject size = found[1];
            BigDecimal unit = null;
            for (JsonElement price : array(size, "prices")) {
                if (price.getAsJsonObject().get("price_list").getAsInt() == priceList) {
                    unit = price.getAsJsonObject().get("price").getAsBigDecimal();
                }
            }
            if (unit == null) {
                return null;
            }
            for (JsonElement option : array(line, "options")) {
                BigDecimal price = pick(array(size, "item_extras"), option.getAsString());
                if (price == null) {
                    return null;
                }
                unit = unit.add(price);
            }
            for (JsonElement extra : array(line, "extras")) {
                BigDecimal price = pick(array(record, "item_extras"), extra.getAsString());
                if (price == null) {
                    return null;
                }
                unit = unit.add(price);
            }
            JsonObject item = new JsonObject();
            item.addProperty("info_id", size.get("id").getAsInt());
            item.add("name_en", record.get("name_en"));
            item.add("name_ar", record.get("name_ar"));
            item.add("size_en", size.get("size_en"));
            item.add("size_ar", size.get("size_ar"));
            item.addProperty("quantity", quantity);
            item.addProperty("unit_price", money(unit));
            item.addProperty("total", money(unit.multiply(BigDecimal.valueOf(quantity))));
            item.add("options", array(line, "options"));
            item.add("extras", array(line, "extras"));
            item.add("special", line.get("special"));
            return item;
        }

        /** {item or offer, size} for a size id, searching every menu's sections and the offers. */
        private static JsonObject[] findSize(String infoId) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement menu : SEED.getAsJsonArray("menus")) {
                collect(array(menu.getAsJsonObject(), "sections"), records);
            }
            for (JsonElement offer : SEED.getAsJsonArray("offers")) {
                records.add(offer.getAsJsonObject());
            }
            for (JsonObject record : records) {
                for (JsonElement size : array(record, "info")) {
                    if (size.getAsJsonObject().get("id").getAsString().equals(infoId)) {
                        return new JsonObject[]{record, size.getAsJsonObject()};
                    }
                }
            }
            return null;
        }

        private static void collect(JsonArray sections, List<JsonObject> records) {
            for (JsonElement section : sections) {
                for (JsonElement item : array(section.getAsJsonObject(), "items")) {
                    records.add(item.getAsJsonObject());
                }
                collect(array(section.getAsJsonObject(), "sections"), records);
            }
        }

        /** The price_en of the entry with this id in any of the groups, or null. */
        private static BigDecimal pick(JsonArray groups, String id) {
            for (JsonElement group : groups) {
                for (JsonElement entry : array(group.getAsJsonObject(), "data")) {
                    if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                        return new BigDecimal(entry.getAsJsonObject().get("price_en").getAsString());
                    }
                }
            }
            return null;
        }

        private static JsonArray array(JsonObject object, String key) {
            JsonElement value = object.get(key);
            return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        }
    }
}
