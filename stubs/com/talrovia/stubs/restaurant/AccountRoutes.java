/* Part of the restaurant backend stand-in (see RestaurantServer): the account and profile endpoints (register, Facebook login, profile, password reset, orders history, wallet and points, addresses). */
package com.talrovia.stubs.restaurant;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrovia.stubs.StubServer;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Answers the account, wallet and address endpoints from accounts kept in the server's memory and
 * from the seed file restaurant/account.json, so nothing outlives the server, and no mail or
 * payment leaves it.
 */
final class AccountRoutes {
    private static final SecureRandom random = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(RestaurantServer server) {
        JsonObject seed = StubServer.seed("restaurant/account.json").getAsJsonObject();
        JsonArray cities = seed.getAsJsonArray("cities");
        JsonArray giftCards = seed.getAsJsonArray("gift_cards");
        int pointsPerPound = seed.get("points_per_pound").getAsInt();

        server.route("POST", "register", r -> {
            synchronized (server) {
                String email = r.param("email"), phone = r.param("phone"), password = r.param("password");
                List<String> errors = new ArrayList<>();
                if (blank(r.param("first_name"))) {
                    errors.add("The first name field is required.");
                }
                if (blank(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    errors.add("The email must be a valid email address.");
                } else if (find(server, "email", email) != null) {
                    errors.add("The email has already been taken.");
                }
                if (blank(phone)) {
                    errors.add("The phone field is required.");
                } else if (find(server, "phone", phone) != null) {
                    errors.add("The phone has already been taken.");
                }
                if (password == null || password.length() < 6) {
                    errors.add("The password must be at least 6 characters.");
                }
                if (!errors.isEmpty()) {
                    JsonObject reply = answer(false);
                    reply.add("messages", StubServer.GSON.toJsonTree(errors));
                    return reply;
                }
                String name = r.param("first_name") + (blank(r.param("last_name")) ? "" : " " + r.param("last_name"));
                JsonObject user = newUser(server, name, email, phone, r.param("referral"), r.param("device_token"));
                user.addProperty("password", password);
                return withData(true, copy(user));
            }
        });

        server.route("GET", "login-with/facebook", r -> {
            synchronized (server) {
                String facebookId = r.param("facebook_id"), email = r.param("email");
                if (blank(facebookId)) {
                    JsonObject reply = answer(false);
                    reply.add("messages", StubServer.GSON.toJsonTree(Collections.singletonList("The facebook id field is required.")));
                    return reply;
                }
                JsonObject user = null;
                for (JsonElement each : server.users) {
                    if (facebookId.equals(text(each.getAsJsonObject(), "facebook_id"))) {
                        user = each.getAsJsonObject();
                    }
                }
                if (user == null && !blank(email)) {
                    user = find(server, "email", email);
                }
                if (user == null) {
                    String name = (nz(r.param("first_name")) + " " + nz(r.param("last_name"))).trim();
                    user = newUser(server, name, email, nz(r.param("phone")), r.param("referral"), r.param("device_token"));
                } else {
                    server.issueToken(user);
                    user.addProperty("device_token", r.param("device_token"));
                }
                user.addProperty("facebook_id", facebookId);
                return withData(true, copy(user));
            }
        });

        server.route("POST", "profile/update", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                JsonObject account = user.getAsJsonObject("data").getAsJsonObject("user");
                JsonObject profile = user.getAsJsonObject("data").getAsJsonObject("user_data");
                for (String key : new String[]{"email", "phone"}) {
                    JsonObject other = blank(r.param(key)) ? null : find(server, key, r.param(key));
                    if (other != null && other != user) {
                        return message(false, "The " + key + " has already been taken.");
                    }
                }
                if (!blank(r.param("name"))) {
                    account.addProperty("user_name", r.param("name"));
                    profile.addProperty("name", r.param("name"));
                }
                setIfGiven(account, "email", r.param("email"));
                setIfGiven(account, "phone", r.param("phone"));
                setIfGiven(profile, "gender", r.param("gender"));
                setIfGiven(profile, "birth_day", r.param("birthDate"));
                setIfGiven(user, "password", r.param("password"));
                String referral = r.param("referral");
                if (!blank(referral) && !referral.equals(text(profile, "referrer_code")) && !user.has("referred_by")
                        && referrer(server, referral) != null) {
                    user.addProperty("referred_by", referral);
                }
                return withData(true, copy(user));
            }
        });

        server.route("POST", "forgot-password", r -> {
            synchronized (server) {
                JsonObject user = blank(r.param("email")) ? null : find(server, "email", r.param("email"));
                if (user == null) {
                    return message(false, "We can't find a user with that email address.");
                }
                // No mail is sent here: the reply only reports one, and the reset token is stored
                // on the account without being handed to anyone.
                user.addProperty("reset_token", UUID.randomUUID().toString().replace("-", ""));
                return message(true, "We have emailed your password reset link to " + r.param("email") + ".");
            }
        });

        server.route("GET", "user/history", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                JsonObject data = new JsonObject();
                data.add("orders", orders(user).deepCopy());
                return withData(true, data);
            }
        });

        server.route("GET", "order/details/{id}", r -> {
            synchronized (server) {
                JsonObject order = order(server, r);
                return order == null ? message(false, "Order not found.") : orderData(order);
            }
        });

        server.route("GET", "order/rate/{id}", r -> {
            synchronized (server) {
                JsonObject order = order(server, r);
                if (order == null) {
                    return message(false, "Order not found.");
                }
                String rate = r.param("rate");
                if (rate == null || !rate.matches("[1-5]")) {
                    return message(false, "The rate must be between 1 and 5.");
                }
                order.addProperty("rate", Integer.parseInt(rate));
                return orderData(order);
            }
        });

        server.route("GET", "wallet", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                return user == null ? message(false, "Unauthenticated.") : wallet(user, true, null);
            }
        });

        server.route("GET", "redeem", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                int points = number(user, "points").intValue();
                int pounds = points / pointsPerPound;
                if (pounds == 0) {
                    return wallet(user, false, "You need at least " + pointsPerPound + " points to redeem.");
                }
                user.addProperty("points", points - pounds * pointsPerPound);
                user.addProperty("balance", number(user, "balance").doubleValue() + pounds);
                return wallet(user, true, pounds * pointsPerPound + " points were added to your wallet as " + pounds + " LE.");
            }
        });

        server.route("GET", "add-gift-card/{number}", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                for (JsonElement each : giftCards) {
                    JsonObject card = each.getAsJsonObject();
                    if (card.get("number").getAsString().equals(r.param("number"))) {
                        if (card.has("used_by")) {
                            return wallet(user, false, "This gift card was already used.");
                        }
                        card.addProperty("used_by", text(user.getAsJsonObject("data").getAsJsonObject("user"), "email"));
                        user.addProperty("balance", number(user, "balance").doubleValue() + card.get("value").getAsDouble());
                        if (!user.has("gift_cards")) {
                            user.add("gift_cards", new JsonArray());
                        }
                        user.getAsJsonArray("gift_cards").add(card.get("number"));
                        return wallet(user, true, "The gift card was added to your wallet.");
                    }
                }
                return wallet(user, false, "Invalid gift card number.");
            }
        });

        server.route("GET", "profile/pin-code", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                if (!user.has("pin_code")) {
                    user.addProperty("pin_code", String.format(Locale.US, "%04d", random.nextInt(10000)));
                }
                JsonObject data = new JsonObject();
                data.addProperty("pin_code", user.get("pin_code").getAsString());
                return withData(true, data);
            }
        });

        server.route("GET", "profile/address", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                JsonObject data = new JsonObject();
                data.add("addresses", addresses(user).deepCopy());
                return withData(true, data);
            }
        });

        server.route("POST", "profile/address/add", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                for (String key : new String[]{"name", "city", "area", "street", "building"}) {
                    if (blank(r.param(key))) {
                        return message(false, "The " + key + " field is required.");
                    }
                }
                JsonObject address = new JsonObject();
                int id = 1;
                for (JsonElement each : addresses(user)) {
                    id = Math.max(id, each.getAsJsonObject().get("id").getAsInt() + 1);
                }
                address.addProperty("id", id);
                for (String key : new String[]{"name", "city", "area", "street", "building", "floor", "apt", "lat", "lng", "additional"}) {
                    address.addProperty(key, r.param(key));
                }
                addresses(user).add(address);
                JsonObject reply = message(true, "The address was added.");
                reply.add("data", address.deepCopy());
                return reply;
            }
        });

        server.route("POST", "profile/address/delete/{id}", r -> {
            synchronized (server) {
                JsonObject user = server.userByToken(r.param("api_token"));
                if (user == null) {
                    return message(false, "Unauthenticated.");
                }
                JsonArray addresses = addresses(user);
                for (int i = 0; i < addresses.size(); i++) {
                    if (addresses.get(i).getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                        addresses.remove(i);
                        return message(true, "The address was deleted.");
                    }
                }
                return message(false, "Address not found.");
            }
        });

        server.route("GET", "cities", r -> {
            JsonObject data = new JsonObject();
            data.add("cities", cities.deepCopy());
            return withData(true, data);
        });
    }

    /** A new account with a fresh token and referrer code, added to the users. */
    private static JsonObject newUser(RestaurantServer server, String name, String email, String phone, String referral, String deviceToken) {
        JsonObject account = new JsonObject();
        account.addProperty("user_name", name);
        account.addProperty("email", nz(email));
        account.addProperty("phone", phone);
        JsonObject profile = new JsonObject();
        profile.addProperty("name", name);
        profile.add("gender", null);
        profile.add("birth_day", null);
        profile.add("avatar", null);
        profile.addProperty("referrer_code", newReferrerCode(server, name));
        JsonObject data = new JsonObject();
        data.add("user", account);
        data.add("user_data", profile);
        JsonObject user = new JsonObject();
        user.add("password", null);
        user.add("facebook_id", null);
        user.add("data", data);
        user.addProperty("device_token", deviceToken);
        if (!blank(referral) && referrer(server, referral) != null) {
            user.addProperty("referred_by", referral);
        }
        server.users.add(user);
        server.issueToken(user);
        return user;
    }

    private static String newReferrerCode(RestaurantServer server, String name) {
        String prefix = name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.US);
        prefix = prefix.substring(0, Math.min(4, prefix.length()));
        String code;
        do {
            code = prefix + (100 + random.nextInt(900));
        } while (referrer(server, code) != null);
        return code;
    }

    private static JsonObject referrer(RestaurantServer server, String code) {
        for (JsonElement each : server.users) {
            if (code.equals(text(each.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user_data"), "referrer_code"))) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** The account whose data.user[key] equals value (email without case), or null. */
    private static JsonObject find(RestaurantServer server, String key, String value) {
        for (JsonElement each : server.users) {
            String saved = text(each.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("user"), key);
            if (saved != null && (key.equals("email") ? saved.equalsIgnoreCase(value) : saved.equals(value))) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject order(RestaurantServer server, StubServer.Request r) {
        JsonObject user = server.userByToken(r.param("api_token"));
        if (user != null) {
            for (JsonElement each : orders(user)) {
                if (each.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                    return each.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject orderData(JsonObject order) {
        JsonObject data = new JsonObject();
        data.add("order", order.deepCopy());
        return withData(true, data);
    }

    private static JsonObject wallet(JsonObject user, boolean ok, String text) {
        JsonObject data = new JsonObject();
        data.addProperty("points", number(user, "points"));
        data.addProperty("balance", number(user, "balance"));
        data.add("gift_cards", user.has("gift_cards") ? user.get("gift_cards").deepCopy() : new JsonArray());
        JsonObject reply = withData(ok, data);
        if (text != null) {
            reply.addProperty("message", text);
        }
        return reply;
    }

    private static JsonArray orders(JsonObject user) {
        if (!user.has("orders")) {
            user.add("orders", new JsonArray());
        }
        return user.getAsJsonArray("orders");
    }

    private static JsonArray addresses(JsonObject user) {
        if (!user.has("addresses")) {
            user.add("addresses", new JsonArray());
        }
        return user.getAsJsonArray("addresses");
    }

    private static JsonObject copy(JsonObject user) {
        return user.getAsJsonObject("data").deepCopy();
    }

    private static JsonObject answer(boolean ok) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response", ok);
        return reply;
    }

    private static JsonObject withData(boolean ok, JsonObject data) {
        JsonObject reply = answer(ok);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject message(boolean ok, String text) {
        JsonObject reply = answer(ok);
        reply.addProperty("message", text);
        return reply;
    }

    private static void setIfGiven(JsonObject target, String key, String value) {
        if (!blank(value)) {
            target.addProperty(key, value);
        }
    }

    private static Number number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsNumber();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
