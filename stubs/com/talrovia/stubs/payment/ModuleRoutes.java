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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Customers, merchants and the governorate tree come from pay.json (shared with PayRoutes); the
 * logins, saved addresses, points history, voucher offers and geocoding places from modules.json.
 * Addresses and vouchers are kept in memory per server; a voucher's points come off the customer's account
 * in the server's pay.json, and cards go to the server's shared list.
 */
final class ModuleRoutes {
    private static final String API = "fawrypay-api/api/";

    private final PaymentServer server;
    private final JsonObject pay;
    private final JsonObject seed = StubServer.seed("payment/modules.json").getAsJsonObject();
    /** Saved addresses and bought vouchers by customer token. */
    private final Map<String, JsonArray> addresses = new LinkedHashMap<>();
    private final Map<String, JsonArray> vouchers = new LinkedHashMap<>();
    private int nextId = 500;

    private ModuleRoutes(PaymentServer server) {
        this.server = server;
        this.pay = server.pay;
        for (JsonElement c : pay.getAsJsonArray("customers")) {
            addresses.put(str(c, "token"), new JsonArray());
            vouchers.put(str(c, "token"), new JsonArray());
        }
        for (JsonElement a : seed.getAsJsonArray("addresses")) {
            JsonObject in = a.getAsJsonObject();
            JsonObject body = in.deepCopy();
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
            addresses.get(str(in, "customerToken")).add(expand(body, ++nextId));
        }
    }

    static void register(PaymentServer server) {
        ModuleRoutes m = new ModuleRoutes(server);
        server.route("POST", "ECommerceWeb/api/customers/login", m::login);
        server.route("GET", API + "customers/addresses", m::addresses);
        server.route("POST", API + "customers/addresses", r -> m.saveAddress(r, false));
        server.route("PUT", API + "customers/addresses", r -> m.saveAddress(r, true));
        server.route("DELETE", API + "customers/addresses/{id}", m::deleteAddress);
        server.route("GET", "be-api/areas/{region_id}", r -> m.children(r.param("region_id"), "cities"));
        server.route("GET", "be-api/districts/{area_id}", r -> m.children(r.param("area_id"), "areas"));
        server.route("GET", "maps/api/geocode/json", m::geocode);
        server.route("GET", API + "merchant/promo/customer-points", m::pointsHistory);
        server.route("GET", API + "merchant/promo/customer-vouchers", m::vouchersHistory);
        server.route("GET", API + "merchant/promo/program/vouchers", m::offers);
        server.route("POST", API + "merchant/promo/vouchers/buy", m::buyVoucher);
        server.route("POST", API + "cards/cardToken", m::addCard);
        server.route("DELETE", API + "cards/cardToken", m::deleteCard);
    }

    // ---- login ----

    private Object login(Request r) {
        JsonObject body = r.json().getAsJsonObject();
        for (JsonElement l : seed.getAsJsonArray("logins")) {
            if (str(l, "mobile").equals(str(body, "mobileNumber")) && str(l, "password").equals(str(body, "password"))) {
                JsonObject customer = customerWhere("mobile", str(l, "mobile"));
                JsonObject user = new JsonObject();
                for (String key : new String[]{"token", "email", "mobile", "walletAccounts"}) {
                    user.add(key, customer.get(key));
                }
                return user;
            }
        }
        return new Reply(401, status(401, "Wrong mobile number or password"));
    }

    // ---- addresses ----

    /** The token of the customer named by the Bearer header, or null. */
    private String token(Request r) {
        String auth = r.header("Authorization");
        String token = auth == null ? null : auth.replaceFirst("^Bearer ", "");
        return addresses.containsKey(token) ? token : null;
    }

    private synchronized Object addresses(Request r) {
        String token = token(r);
        return token == null ? forbidden() : addresses.get(token);
    }

    private synchronized Object saveAddress(Request r, boolean edit) {
        String token = token(r);
        if (token == null) {
            return forbidden();
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonArray list = addresses.get(token);
        int id = edit ? body.get("id").getAsInt() : nextId + 1;
        int index = indexOf(list, id);
        if (edit && index < 0) {
            return new Reply(404, status(404, "Address not found"));
        }
        JsonObject address = expand(body, id);
        if (address == null) {
            return new Reply(400, status(400, "Unknown governorate, city, area or street"));
        }
        if (!edit) {
            nextId++;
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

    private synchronized Object deleteAddress(Request r) {
        String token = token(r);
        if (token == null) {
            return forbidden();
        }
        JsonArray list = addresses.get(token);
        int index = indexOf(list, Integer.parseInt(r.param("id")));
        if (index < 0) {
            return new Reply(404, status(404, "Address not found"));
        }
        list.remove(index);
        return status(200, "Address deleted");
    }

    /** An address with each level's names taken from the governorate tree; null when a code is unknown. */
    private JsonObject expand(JsonObject body, int id) {
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        JsonArray level = pay.getAsJsonArray("governorates");
        String[][] levels = {{"governorate", "cities"}, {"city", "areas"}, {"area", "streets"}, {"street", null}};
        for (String[] l : levels) {
            JsonObject found = null;
            for (JsonElement e : level) {
                if (body.get(l[0]) != null && str(e, "code").equals(str(body.get(l[0]), "code"))) {
                    found = e.getAsJsonObject().deepCopy();
                }
            }
            if (found == null) {
                return null;
            }
            if (l[1] != null) {
                level = found.remove(l[1]).getAsJsonArray();
            }
            address.add(l[0], found);
        }
        address.add("addressType", body.get("addressType"));
        address.addProperty("address", str(body, "address"));
        address.addProperty("isDefault", body.has("isDefault") && body.get("isDefault").getAsBoolean());
        address.addProperty("receiverName", str(body, "receiverName"));
        address.addProperty("receiverMobile", str(body, "receiverMobile"));
        return address;
    }

    /** The next level down of the governorate tree: the cities of a governorate id, the areas of a city id. */
    private Object children(String id, String childKey) {
        JsonArray out = new JsonArray();
        for (JsonElement g : pay.getAsJsonArray("governorates")) {
            JsonArray parents = childKey.equals("cities") ? wrap(g) : g.getAsJsonObject().getAsJsonArray("cities");
            for (JsonElement parent : parents) {
                if (str(parent, "id").equals(id)) {
                    for (JsonElement child : parent.getAsJsonObject().getAsJsonArray(childKey)) {
                        JsonObject copy = child.getAsJsonObject().deepCopy();
                        copy.remove("areas");
                        copy.remove("streets");
                        out.add(copy);
                    }
                }
            }
        }
        return out;
    }

    // ---- geocoding (the "Google_Retrofit" path) ----

    private Object geocode(Request r) {
        // Unlike the Google Geocoding API, which answers REQUEST_DENIED to a request without an
        // API key, this stub ignores any key. An address search matches seeded place names by
        // case-insensitive substring. A latlng lookup gives at most one result: the single nearest
        // seeded place within 0.2 degrees, measured as a straight line in degrees.
        JsonArray results = new JsonArray();
        String address = r.param("address");
        String latlng = r.param("latlng");
        JsonObject nearest = null;
        double best = 0.2;
        for (JsonElement p : seed.getAsJsonArray("places")) {
            JsonObject place = p.getAsJsonObject();
            if (address != null) {
                if (!address.trim().isEmpty()
                        && str(place, "name").toLowerCase(Locale.ROOT).contains(address.trim().toLowerCase(Locale.ROOT))) {
                    results.add(result(place));
                }
            } else if (latlng != null && latlng.contains(",")) {
                double d = Math.hypot(place.get("lat").getAsDouble() - Double.parseDouble(latlng.split(",")[0].trim()),
                        place.get("lng").getAsDouble() - Double.parseDouble(latlng.split(",")[1].trim()));
                if (d < best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        if (nearest != null) {
            results.add(result(nearest));
        }
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        // When neither address nor latlng is given, Google answers INVALID_REQUEST; this stub
        // answers ZERO_RESULTS with an empty list.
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
        // Google results also carry address_components, place_id and types, while each result here
        // holds only formatted_address and geometry.location.
        result.addProperty("formatted_address", str(place, "name"));
        result.add("geometry", geometry);
        return result;
    }

    // ---- loyalty ----

    /** The customer of the Bearer token when it is the one the mobile number names, else null. */
    private JsonObject loyaltyCustomer(Request r) {
        JsonObject customer = customerWhere("mobile", r.param("mobileNo"));
        String token = token(r);
        return customer != null && str(customer, "token").equals(token) ? customer : null;
    }

    private synchronized Object pointsHistory(Request r) {
        JsonObject customer = loyaltyCustomer(r);
        if (customer == null) {
            return forbidden();
        }
        JsonArray all = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("pointsHistory")) {
            if (str(p, "mobile").equals(str(customer, "mobile"))) {
                all.add(p);
            }
        }
        for (JsonElement v : vouchers.get(str(customer, "token"))) {
            JsonObject spent = new JsonObject();
            spent.addProperty("points", -v.getAsJsonObject().get("points").getAsDouble());
            spent.addProperty("type", "VOUCHER");
            spent.addProperty("description", "Voucher " + str(v, "promoCode"));
            spent.addProperty("date", str(v, "date"));
            all.add(spent);
        }
        return page(r, all, "resultCount", "pointsList");
    }

    private synchronized Object vouchersHistory(Request r) {
        JsonObject customer = loyaltyCustomer(r);
        return customer == null ? forbidden() : page(r, vouchers.get(str(customer, "token")), "totalElements", "vouchersList");
    }

    /** One page (from 0, of the given size) of a history, newest first, with the whole count. */
    private static JsonObject page(Request r, JsonArray all, String totalKey, String listKey) {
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

    private Object offers(Request r) {
        if (loyaltyCustomer(r) == null) {
            return forbidden();
        }
        JsonArray out = new JsonArray();
        for (JsonElement gift : seed.getAsJsonArray("voucherOffers")) {
            JsonObject offer = new JsonObject();
            offer.add("gift", gift);
            out.add(offer);
        }
        return out;
    }

    private synchronized Object buyVoucher(Request r) {
        String token = token(r);
        if (token == null) {
            return forbidden();
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonObject gift = null;
        for (JsonElement g : seed.getAsJsonArray("voucherOffers")) {
            if (str(g, "id").equals(str(body, "offerId"))) {
                gift = g.getAsJsonObject();
            }
        }
        if (gift == null) {
            return status(9901, "Unknown voucher offer");
        }
        JsonObject points = null;
        for (JsonElement w : customerWhere("token", token).getAsJsonArray("walletAccounts")) {
            if ("LYA".equals(str(w, "accountTypeCode"))) {
                points = w.getAsJsonObject();
            }
        }
        double cost = gift.get("loyaltyPointCost").getAsDouble();
        synchronized (pay) {
            if (points == null || points.get("balance").getAsDouble() < cost) {
                return status(9960, "Not enough points");
            }
            PayRoutes.spend(points, cost);
        }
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
        voucher.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now)));
        vouchers.get(token).add(voucher);

        JsonObject discountInfo = new JsonObject();
        discountInfo.addProperty("discountAmount", String.valueOf(amount));
        discountInfo.addProperty("promoCode", promoCode);
        JsonObject info = new JsonObject();
        info.addProperty("amount", amount);
        info.add("discountInfo", discountInfo);
        info.addProperty("status", "ACTIVE");
        info.addProperty("transactionCreationDate", now);
        JsonObject reply = status(200, "Operation done successfully");
        reply.add("pmtInfoValDataModel", info);
        return reply;
    }

    // ---- cards (kept in the server's shared list, which PayRoutes lists and charges) ----

    private Object addCard(Request r) {
        JsonObject body = r.json().getAsJsonObject();
        if (secret(str(body, "merchantCode")) == null) {
            return status(9901, "Unknown merchant");
        }
        if (customerWhere("customerProfileId", str(body, "customerProfileId")) == null) {
            return status(9902, "Unknown customer profile");
        }
        String number = str(body, "cardNumber").replace(" ", "");
        if (!luhn(number)) {
            return status(9937, "Invalid card number");
        }
        int month;
        try {
            month = Integer.parseInt(str(body, "expiryMonth"));
            Integer.parseInt(str(body, "expiryYear"));
        } catch (NumberFormatException e) {
            month = 0;
        }
        if (month < 1 || month > 12) {
            return status(9938, "Invalid expiry date");
        }
        JsonObject card = new JsonObject();
        card.addProperty("customerProfileId", str(body, "customerProfileId"));
        card.addProperty("token", "ctk-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        card.addProperty("cardNumber", number);
        card.addProperty("lastFourDigits", number.substring(number.length() - 4));
        card.addProperty("brand", number.startsWith("4") ? "Visa Card" : number.startsWith("5") ? "MasterCard" : "Beanos Card");
        server.cards.add(card);
        return status(200, "Operation done successfully");
    }

    private Object deleteCard(Request r) throws Exception {
        String merchantCode = r.param("merchantCode");
        String profile = r.param("customerProfileId");
        String token = r.param("cardToken");
        String secret = secret(merchantCode);
        if (secret == null || !sha256(merchantCode + profile + token + secret).equalsIgnoreCase(r.param("signature"))) {
            return status(9946, "Invalid signature");
        }
        for (JsonObject card : server.cards) {
            if (str(card, "token").equals(token) && str(card, "customerProfileId").equals(profile)) {
                server.cards.remove(card);
                return status(200, "Card deleted");
            }
        }
        return status(9951, "Card not found");
    }

    private String secret(String merchantCode) {
        JsonElement merchant = merchantCode == null ? null : pay.getAsJsonObject("merchants").get(merchantCode);
        return merchant == null ? null : str(merchant, "secretCode");
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    // ---- helpers ----

    private JsonObject customerWhere(String key, String value) {
        for (JsonElement c : pay.getAsJsonArray("customers")) {
            if (value != null && value.equals(str(c, key))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject status(int code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("statusDescription", description);
        return o;
    }

    private static Reply forbidden() {
        return new Reply(403, status(403, "Session expired"));
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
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
