/*
 * Puts the checkout tests into a signed-in state: start launches a RestaurantServer, points
 * myres.baseUrl at it, issues a token for the first seeded user and stores that user's data, an
 * area and an opened restaurant in SharedPrefHelper. The remaining helpers read the server's
 * records back, build and store cart lines, and lay out a list so its rows exist. start must run
 * first, because user, orders and lastOrder all read through the static server field.
 */
package com.talrovia.myres.Activities;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.restaurant.RestaurantServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The state the cart and checkout tests start from: the stand-in server, a signed-in user, the branch. */
final class CheckoutFixture {
    /**
     * Static and replaced by each start call, so tests share whichever server was launched last.
     */
    static RestaurantServer server;

    private CheckoutFixture() {
    }

    static void start(Context ctx) throws IOException {
        server = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", server.baseUrl());
        server.issueToken(user());
        // Stores the same "data" object whose token was just issued, so the stored session matches
        // the server.
        SharedPrefHelper.setSharedOBJECT(ctx, "myres_data", new Gson().fromJson(user().get("data"), Data.class));
        Area area = new Area();
        area.setId(1);
        Restaurant restaurant = new Restaurant();
        restaurant.setId(1);
        restaurant.setPriceList(1);
        // Id 1, price list 1 and status "opened" are the restaurant values the checkout screens
        // read from "rest_object".
        restaurant.setBranchStatus("opened");
        SharedPrefHelper.setSharedOBJECT(ctx, "location", area);
        SharedPrefHelper.setSharedOBJECT(ctx, "rest_object", restaurant);
    }

    static JsonObject user() {
        return server.users.get(0).getAsJsonObject();
    }

    static JsonArray orders() {
        // A user without an "orders" key yields an empty array; lastOrder expects at least one
        // order.
        return user().has("orders") ? user().getAsJsonArray("orders") : new JsonArray();
    }

    /** The order placed last (the seed may hold older ones). */
    static JsonObject lastOrder() {
        return orders().get(orders().size() - 1).getAsJsonObject();
    }

    /** A cart line as ItemsActivity stores it (no options or extras). */
    static CartModel line(String name, float unit, int quantity, int infoId) {
        return line(name, unit, quantity, infoId, new ArrayList<>(), new ArrayList<>());
    }

    static CartModel line(String name, float unit, int quantity, int infoId, List<Integer> options, List<Integer> extras) {
        // The line total is unit times quantity, e.g. 75.25 × 2 = 150.50.
        return new CartModel(null, name, name, "", "", unit, 0f, 0f, unit * quantity, quantity, "",
                options, extras, new ArrayList<>(), infoId, 0, 0);
    }

    static void cart(Context ctx, CartModel... lines) {
        SharedPrefHelper.saveData(ctx, new ArrayList<>(Arrays.asList(lines)), "myres_cart");
    }

    static String storedCart(Context ctx) {
        // Reads the raw stored cart from the package-named preferences, null when nothing was
        // saved; after an order it reads "[]".
        return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).getString("myres_cart", null);
    }

    /** Lays the list out so its rows exist, and returns row i. */
    static View row(RecyclerView list, int i) {
        // Measuring at exactly 1080×1920 and laying out makes the RecyclerView bind its visible
        // rows; a row outside that area comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }
}
