/* Part of the payment service stand-in (see PaymentServer): the address, location, cart, login, loyalty-points and card endpoints. */
package com.talrovia.stubs.payment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovia.stubs.StubServer;
import com.talrovia.stubs.StubServer.Reply;
import com.talrovia.stubs.StubServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class ModuleRoutes {
    private static final String API = "fawrypay-api/api/";

    /** Customers by token and by customer profile id, with their addresses, cards, points and vouchers. */
    private static final Map<String, JsonObject> BY_TOKEN = new LinkedHashMap<>();
    private static final Map<String, JsonObject> BY_PROFILE = new LinkedHashMap<>();
    private static final Map<String, String> SECRETS = new LinkedHashMap<>();
    private static JsonObject seed;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(500);

    private ModuleRoutes() {
    }

    static void register(PaymentServer server) {
        load();
        server.route("POST", "ECommerceWeb/api/customers/login", ModuleRoutes::login);
        server.route("GET", API + "customers/addresses", r -> addresses(customer(r)));
        server.route("POST", API + "customers/addresses", r -> saveAddress(r, false));
        server.route("PUT", API + "customers/addresses", r -> saveAddress(r, true));
        server.route("DELETE", API + "customers/addresses/{id}", ModuleRoutes::deleteAddress);
        server.route("GET", "be-api/areas/{region_id}", r -> children("cities", "id", r.param("region_id")));
        server.route("GET", "be-api/districts/{area_id}", r -> children("areas", "id", r.param("area_id")));
        server.route("GET", "maps/api/geocode/json", ModuleRoutes::geocode);
        server.route("GET", API + "merchant/promo/customer-points", r -> page(r, "pointsHistory", "resultCount", "pointsList"));
        server.route("GET", API + "merchant/promo/customer-vouchers", r -> page(r, "vouchers", "totalElements", "vouchersList"));
        server.route("GET", API + "merchant/promo/program/vouchers", ModuleRoutes::offers);
        server.route("POST", API + "merchant/promo/vouchers/buy", ModuleRoutes::buyVoucher);
        server.route("GET", API + "cards/cardToken", ModuleRoutes::listCards);
        server.route("POST", API + "cards/cardToken", ModuleRoutes::addCard);
        server.route("DELETE", API + "cards/cardToken", ModuleRoutes::deleteCard);
    }

    /** Starts each server from the seed file again. */
    private static synchronized void load() {
        BY_TOKEN.clear();
        BY_PROFILE.clear();
        SECRETS.clear();
        seed = StubServer.seed("payment/modules.json").getAsJsonObject();
        for (JsonElement m : seed.getAsJsonArray("merchants")) {
            SECRETS.put(str(m, "merchantCode"), str(m, "secretCode"));
        }
        for (JsonElement c : seed.getAsJsonArray("customers")) {
            JsonObject customer = c.getAsJsonObject();
            JsonArray addresses = new JsonArray();
            for (JsonElement a : customer.getAsJsonArray("addresses")) {
                JsonObject in = a.getAsJsonObject();
                JsonObject body = new JsonObject();
                for (String level : new String[]{"governorate", "city", "area", "street"}) {
                    JsonObject ref = new JsonObject();
                    ref.addProperty("code", str(in, level));
                    body.add(level, ref);
                }
                String type = str(in, "addressType");
                JsonObject addressType = new JsonObject();
                addressType.addProperty("id", "HOME".equals(type) ? "1" : "WORK".equals(type) ? "2" : "3");
                addressType.addProperty("code", type);
                body.add("addressType", addressType);
                for (String key : new String[]{"address", "isDefault", "receiverName", "receiverMobile"}) {
                    body.add(key, in.get(key));
                }
                addresses.add(expand(body, NEXT_ID.incrementAndGet()));
            }
            customer.add("addresses", addresses);
            JsonArray cards = new JsonArray();
            for (JsonElement card : customer.getAsJsonArray("cards")) {
                cards.add(newCard(card.getAsJsonObject()));
            }
            customer.add("cards", cards);
            customer.add("vouchers", new JsonArray());
            BY_TOKEN.put(str(customer, "token"), customer);
            BY_PROFILE.put(str(customer, "customerProfileId"), customer);
        }
    }

    /** The saved cards of a customer profile, as the card list returns them (also read by PayRoutes). */
    static synchronized JsonArray cards(String customerProfileId) {
        JsonObject customer = BY_PROFILE.get(customerProfileId);
        return customer == null ? new JsonArray() : customer.getAsJsonArray("cards");
    }

    /** The merchant's secret code, or null for an unknown merchant. */
    static String secret(String merchantCode) {
        return SECRETS.get(merchantCode);
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    // ---- login ----

    private static synchronized Object login(Request r) {
        JsonObject body = r.json().getAsJsonObject();
        for (JsonObject customer : BY_TOKEN.values()) {
            if (str(customer, "mobile").equals(str(body, "mobileNumber"))
                    && str(customer, "password").equals(str(body, "password"))) {
                return userData(customer);
            }
        }
        return new Reply(401, "{\"statusCode\":401,\"statusDescription\":\"Wrong mobile number or password\"}");
    }

    private static JsonObject userData(JsonObject customer) {
        JsonObject user = new JsonObject();
        user.addProperty("token", str(customer, "token"));
        user.addProperty("customerProfileId", str(customer, "customerProfileId"));
        user.addProperty("name", str(customer, "name"));
        user.addProperty("mobile", str(customer, "mobile"));
        user.addProperty("email", str(customer, "email"));
        user.add("walletAccounts", customer.get("walletAccounts"));
        return user;
    }

    // ---- addresses ----

    /** The customer named by the Bearer token, or null. */
    private static JsonObject customer(Request r) {
        String auth = r.header("Authorization");
        return auth == null ? null : BY_TOKEN.get(auth.replaceFirst("^Bearer ", ""));
    }

    private static synchronized Object addresses(JsonObject customer) {
        return customer == null ? forbidden() : customer.getAsJsonArray("addresses");
    }

    private static synchronized Object saveAddress(Request r, boolean edit) {
        JsonObject customer = customer(r);
        if (customer == null) {
            return forbidden();
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonArray list = customer.getAsJsonArray("addresses");
        int id = edit ? body.get("id").getAsInt() : NEXT_ID.incrementAndGet();
        JsonObject address = expand(body, id);
        if (address == null) {
            return new Reply(400, "{\"statusCode\":400,\"statusDescription\":\"Unknown governorate, city, area or street\"}");
        }
        int index = indexOf(list, id);
        if (edit && index < 0) {
            return new Reply(404, "{\"statusCode\":404,\"statusDescription\":\"Address not found\"}");
        }
        if (address.get("isDefault").getAsBoolean()) {
            for (JsonElement other : list) {
                other.getAsJsonObject().addProperty("isDefault", false);
            }
        }
        if (index < 0) {
            list.add(address);
        } else {
            list.set(index, address);
        }
        return address;
    }

    private static synchronized Object deleteAddress(Request r) {
        JsonObject customer = customer(r);
        if (customer == null) {
            return forbidden();
        }
        JsonArray list = customer.getAsJsonArray("addresses");
        int index = indexOf(list, Integer.parseInt(r.param("id")));
        if (index < 0) {
            return new Reply(404, "{\"statusCode\":404,\"statusDescription\":\"Address not found\"}");
        }
        list.remove(index);
        return "{\"statusCode\":200,\"statusDescription\":\"Address deleted\"}";
    }

    /** An address with each level's names filled in from the governorate tree; null when a code is unknown. */
    private static JsonObject expand(JsonObject body, int id) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        JsonArray level = seed.getAsJsonArray("governorates");
        String[][] levels = {{"governorate", "cities"}, {"city", "areas"}, {"area", "streets"}, {"street", null}};
        for (String[] l : levels) {
            JsonObject found = find(level, str(body.getAsJsonObject(l[0]), "code"));
            if (found == null) {
                return null;
            }
            JsonObject copy = found.deepCopy();
            if (l[1] != null) {
                level = copy.remove(l[1]).getAsJsonArray();
            }
            address.add(l[0], copy);
        }
        address.add("addressType", body.get("addressType"));
        address.addProperty("address", str(body, "address"));
        address.addProperty("isDefault", body.has("isDefault") && body.get("isDefault").getAsBoolean());
        address.addProperty("receiverName", str(body, "receiverName"));
        address.addProperty("receiverMobile", str(body, "receiverMobile"));
        return address;
    }

    /** The next level down of the governorate tree (cities of a governorate id, areas of a city id). */
    private static Object children(String childKey, String idKey, String id) {
        List<JsonElement> parents = new ArrayList<>();
        seed.getAsJsonArray("governorates").forEach(parents::add);
        if (childKey.equals("areas")) {
            List<JsonElement> cities = new ArrayList<>();
            for (JsonElement g : parents) {
                g.getAsJsonObject().getAsJsonArray("cities").forEach(cities::add);
            }
            parents = cities;
        }
        for (JsonElement parent : parents) {
            if (str(parent, idKey).equals(id)) {
                JsonArray out = new JsonArray();
                for (JsonElement child : parent.getAsJsonObject().getAsJsonArray(childKey)) {
                    JsonObject copy = child.getAsJsonObject().deepCopy();
                    copy.remove("areas");
                    copy.remove("streets");
                    out.add(copy);
                }
                return out;
            }
        }
        return new JsonArray();
    }

    // ---- geocoding (the "Google_Retrofit" path) ----

    private static Object geocode(Request r) {
        JsonArray results = new JsonArray();
        JsonArray places = seed.getAsJsonArray("places");
        String address = r.param("address");
        String latlng = r.param("latlng");
        if (address != null && !address.trim().isEmpty()) {
            for (JsonElement p : places) {
                if (str(p, "name").toLowerCase(Locale.ROOT).contains(address.trim().toLowerCase(Locale.ROOT))) {
                    results.add(result(p.getAsJsonObject()));
                }
            }
        } else if (latlng != null && latlng.contains(",")) {
            double lat = Double.parseDouble(latlng.split(",")[0].trim());
            double lng = Double.parseDouble(latlng.split(",")[1].trim());
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement p : places) {
                double d = Math.hypot(p.getAsJsonObject().get("lat").getAsDouble() - lat,
                        p.getAsJsonObject().get("lng").getAsDouble() - lng);
                if (d < best && d < 0.2) {
                    best = d;
                    nearest = p.getAsJsonObject();
                }
            }
            if (nearest != null) {
                results.add(result(nearest));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        reply.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return reply;
    }

    private static JsonObject result(JsonObject place) {
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        JsonObject geometry = new JsonObject();
        geometry.add("location", location);
        JsonObject result = new JsonObject();
        result.addProperty("formatted_address", str(place, "name"));
        result.add("geometry", geometry);
        JsonArray components = new JsonArray();
        components.add(component(str(place, "governorate"), "administrative_area_level_1"));
        components.add(component(str(place, "city"), "administrative_area_level_2"));
        result.add("address_components", components);
        return result;
    }

    private static JsonObject component(String name, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        c.add("types", types);
        return c;
    }

    // ---- loyalty ----

    private static JsonObject byMobile(String mobile) {
        for (JsonObject customer : BY_TOKEN.values()) {
            if (str(customer, "mobile").equals(mobile)) {
                return customer;
            }
        }
        return null;
    }

    /** One page (page from 0, size items) of a customer's history list, newest first, with the total. */
    private static synchronized Object page(Request r, String key, String totalKey, String listKey) {
        JsonObject customer = byMobile(r.param("mobileNo"));
        if (customer == null || !customer.equals(customer(r))) {
            return forbidden();
        }
        JsonArray all = customer.getAsJsonArray(key);
        int size = r.param("size") == null ? 10 : Integer.parseInt(r.param("size"));
        int page = r.param("page") == null ? 0 : Integer.parseInt(r.param("page"));
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            items.add(all.get(all.size() - 1 - i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty(totalKey, all.size());
        reply.add(listKey, items);
        return reply;
    }

    private static Object offers(Request r) {
        JsonObject customer = byMobile(r.param("mobileNo"));
        if (customer == null || !customer.equals(customer(r))) {
            return forbidden();
        }
        JsonArray out = new JsonArray();
        for (JsonElement gift : seed.getAsJsonArray("voucherOffers")) {
            JsonObject offer = new JsonObject();
            offer.addProperty("id", gift.getAsJsonObject().get("id").getAsInt());
            offer.add("gift", gift);
            out.add(offer);
        }
        return out;
    }

    private static synchronized Object buyVoucher(Request r) {
        JsonObject customer = customer(r);
        if (customer == null) {
            return forbidden();
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonObject gift = null;
        for (JsonElement g : seed.getAsJsonArray("voucherOffers")) {
            if (str(g, "id").equals(str(body, "offerId"))) {
                gift = g.getAsJsonObject();
            }
        }
        JsonObject reply = new JsonObject();
        JsonObject points = null;
        for (JsonElement w : customer.getAsJsonArray("walletAccounts")) {
            if ("LYA".equals(str(w, "accountTypeCode"))) {
                points = w.getAsJsonObject();
            }
        }
        if (gift == null || points == null) {
            reply.addProperty("statusCode", 9901);
            reply.addProperty("statusDescription", "Unknown voucher offer or no points account");
            return reply;
        }
        double cost = gift.get("loyaltyPointCost").getAsDouble();
        double balance = points.get("balance").getAsDouble();
        if (balance < cost) {
            reply.addProperty("statusCode", 9960);
            reply.addProperty("statusDescription", "Not enough points");
            return reply;
        }
        points.addProperty("balance", balance - cost);
        points.addProperty("monetaryValue", (balance - cost) * seed.get("pointValue").getAsDouble());
        boolean percent = "DISCOUNT".equals(str(gift, "giftType"));
        double amount = percent ? gift.get("discountValue").getAsDouble() : gift.get("cashAmount").getAsDouble();
        String promoCode = "V" + UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase(Locale.ROOT);
        long now = System.currentTimeMillis();

        JsonObject voucher = new JsonObject();
        voucher.addProperty("promoCode", promoCode);
        voucher.addProperty("amount", amount);
        voucher.addProperty("discountType", percent ? "PERCENTAGE" : "AMOUNT");
        voucher.addProperty("points", cost);
        voucher.addProperty("status", "ACTIVE");
        voucher.addProperty("creationDate", now);
        customer.getAsJsonArray("vouchers").add(voucher);
        JsonObject history = new JsonObject();
        history.addProperty("points", -cost);
        history.addProperty("type", "VOUCHER");
        history.addProperty("description", "Voucher " + promoCode);
        history.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(now)));
        customer.getAsJsonArray("pointsHistory").add(history);

        JsonObject discountInfo = new JsonObject();
        discountInfo.addProperty("discountAmount", String.valueOf(amount));
        discountInfo.addProperty("promoCode", promoCode);
        JsonObject info = new JsonObject();
        info.addProperty("amount", amount);
        info.add("discountInfo", discountInfo);
        info.addProperty("status", "ACTIVE");
        info.addProperty("transactionCreationDate", now);
        reply.addProperty("statusCode", 200);
        reply.addProperty("statusDescription", "Operation done successfully");
        reply.add("pmtInfoValDataModel", info);
        return reply;
    }

    // ---- cards ----

    /** The status reply for a bad signature, or null when the signature of the given parts is right. */
    private static JsonObject checkSignature(String merchantCode, String signature, String... parts) throws Exception {
        String secret = secret(merchantCode);
        StringBuilder text = new StringBuilder(merchantCode);
        for (String part : parts) {
            text.append(part);
        }
        if (secret != null && sha256(text + secret).equalsIgnoreCase(signature)) {
            return null;
        }
        return status(9901, "Invalid signature");
    }

    private static synchronized Object listCards(Request r) throws Exception {
        String profile = r.param("customerProfileId");
        JsonObject bad = checkSignature(r.param("merchantCode"), r.param("signature"), profile);
        if (bad != null) {
            return bad;
        }
        JsonArray cards = cards(profile);
        JsonObject reply = cards.size() == 0 ? status(9950, "No cards found") : status(200, "Operation done successfully");
        reply.add("cards", cards);
        return reply;
    }

    private static synchronized Object addCard(Request r) {
        JsonObject body = r.json().getAsJsonObject();
        if (secret(str(body, "merchantCode")) == null) {
            return status(9901, "Unknown merchant");
        }
        JsonObject customer = BY_PROFILE.get(str(body, "customerProfileId"));
        if (customer == null) {
            return status(9902, "Unknown customer profile");
        }
        String number = str(body, "cardNumber").replace(" ", "");
        int month;
        try {
            month = Integer.parseInt(str(body, "expiryMonth"));
            Integer.parseInt(str(body, "expiryYear"));
        } catch (NumberFormatException e) {
            return status(9938, "Invalid expiry date");
        }
        if (!luhn(number)) {
            return status(9937, "Invalid card number");
        }
        if (month < 1 || month > 12) {
            return status(9938, "Invalid expiry date");
        }
        JsonObject card = newCard(body);
        customer.getAsJsonArray("cards").add(card);
        JsonObject reply = status(200, "Operation done successfully");
        reply.add("card", card);
        return reply;
    }

    private static synchronized Object deleteCard(Request r) throws Exception {
        String profile = r.param("customerProfileId");
        String token = r.param("cardToken");
        JsonObject bad = checkSignature(r.param("merchantCode"), r.param("signature"), profile, token);
        if (bad != null) {
            return bad;
        }
        JsonArray cards = cards(profile);
        for (int i = 0; i < cards.size(); i++) {
            if (str(cards.get(i), "token").equals(token)) {
                cards.remove(i);
                return status(200, "Card deleted");
            }
        }
        return status(9951, "Card not found");
    }

    private static JsonObject newCard(JsonObject in) {
        String number = str(in, "cardNumber").replace(" ", "");
        JsonObject card = new JsonObject();
        card.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        card.addProperty("lastFourDigits", number.substring(number.length() - 4));
        card.addProperty("firstSixDigits", number.substring(0, 6));
        card.addProperty("brand", number.startsWith("4") ? "VisaCard" : number.startsWith("5") ? "MasterCard" : "Beanos Card");
        card.addProperty("expiryMonth", str(in, "expiryMonth"));
        card.addProperty("expiryYear", str(in, "expiryYear"));
        card.addProperty("creationDate", System.currentTimeMillis());
        return card;
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---- helpers ----

    private static JsonObject status(int code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("statusDescription", description);
        return o;
    }

    private static Reply forbidden() {
        return new Reply(403, "{\"statusCode\":403,\"statusDescription\":\"Forbidden\"}");
    }

    private static JsonObject find(JsonArray list, String code) {
        for (JsonElement e : list) {
            if (str(e, "code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                return i;
            }
        }
        return -1;
    }

    private static String str(JsonElement o, String key) {
        if (o == null || !o.isJsonObject()) {
            return "";
        }
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
