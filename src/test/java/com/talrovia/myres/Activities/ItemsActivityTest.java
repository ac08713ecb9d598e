package com.talrovia.myres.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.restaurant.RestaurantServer;
import com.talrovia.testsupport.Poll;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest {
    private RestaurantServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        SharedPrefHelper.setSharedString(app, "myres_language", "en");
        storeBranch("opened");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void storeBranch(String status) {
        Restaurant rest = new Restaurant();
        rest.setId(1);
        rest.setBranchStatus(status);
        rest.setPriceList(1);
        SharedPrefHelper.setSharedOBJECT(app, "rest_object", rest);
    }

    private ItemsActivity open(int item) {
        Intent intent = new Intent(app, ItemsActivity.class).putExtra("details", item).putExtra("price", 1);
        ItemsActivity activity = Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
        Poll.until(() -> activity.findViewById(R.id.crt).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void pick(ExpandableListView list, int group, int child) {
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private List<CartModel> cart() {
        String json = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("myres_cart", null);
        List<CartModel> list = new Gson().fromJson(json, new TypeToken<ArrayList<CartModel>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    private String price(ItemsActivity activity) {
        return activity.PriceTextView.getText().toString();
    }

    @Test
    public void sizeOptionsExtrasAndQuantityGoToTheCart() {
        ItemsActivity activity = open(4);
        assertEquals("Classic Burger", activity.FullName.getText().toString());
        assertEquals("150.00", price(activity));

        pick(activity.expListViewOfSizes, 0, 1);          // Double, 210.50
        pick(activity.expListViewOfExtras, 0, 1);         // Well done
        pick(activity.expListViewOfExtras, 1, 1);         // Onion rings, 15.00
        pick(activity.expListViewOfExtrasFixed, 0, 0);    // Cheese, 12.00
        activity.findViewById(R.id.plus).performClick();
        assertEquals("475.00", price(activity));          // 2 x (210.5 + 15 + 12)

        activity.findViewById(R.id.addtocart).performClick();
        List<CartModel> cart = cart();
        assertEquals(1, cart.size());
        CartModel line = cart.get(0);
        assertEquals(2, line.getQuantity());
        assertEquals(237.5f, line.getPrice(), 0.001f);
        assertEquals(475f, line.getTotalPrice(), 0.001f);
        assertEquals(42, line.getInfoId());
        assertEquals(Arrays.asList(422, 424), line.getOptions());
        assertEquals(Arrays.asList(431), line.getExtras());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void priceIsQuantityTimesSizeExtrasAndOptions() {
        ItemsActivity activity = open(4);
        pick(activity.expListViewOfExtras, 1, 1);         // Onion rings, 10.00 on Single
        pick(activity.expListViewOfExtrasFixed, 0, 1);    // Bacon, 20.00
        assertEquals("180.00", price(activity));
        pick(activity.expListViewOfExtrasFixed, 0, 1);    // Bacon off again
        assertEquals("160.00", price(activity));
        activity.findViewById(R.id.minus).performClick(); // never below 1
        assertEquals("1", activity.num.getText().toString());
        pick(activity.expListViewOfSizes, 0, 1);          // a new size drops the chosen options
        assertEquals("210.50", price(activity));
    }

    @Test
    public void aMissingOptionIsRefused() {
        ItemsActivity activity = open(4);
        pick(activity.expListViewOfExtras, 0, 0);
        activity.findViewById(R.id.addtocart).performClick();
        assertEquals(app.getString(R.string.chooseAll), ShadowToast.getTextOfLatestToast());
        assertTrue(cart().isEmpty());
        assertFalse(activity.isFinishing());

        pick(activity.expListViewOfExtras, 1, 0);
        activity.findViewById(R.id.crt).performClick();
        assertEquals(1, cart().size());
        assertEquals(Arrays.asList(411, 413), cart().get(0).getOptions());
    }

    @Test
    public void aClosedBranchHidesPricesAndAddsNothing() {
        storeBranch("closed");
        ItemsActivity activity = open(1);
        assertEquals(View.GONE, activity.PriceTextView.getVisibility());
        assertEquals(View.GONE, activity.PriceLE.getVisibility());
        assertEquals(app.getString(R.string.closed), activity.AddToCarttxt.getText().toString());
        activity.findViewById(R.id.addtocart).performClick();
        assertTrue(cart().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void likeAndUnlikeWithALogin() {
        JsonObject user = server.users.get(0).getAsJsonObject();
        server.issueToken(user);
        SharedPrefHelper.setSharedOBJECT(app, "myres_data", new Gson().fromJson(user.get("data"), Data.class));
        ItemsActivity activity = open(1);
        assertFalse(activity.Liked);

        activity.ImgLike.performClick();
        Poll.until(() -> activity.Liked);
        assertEquals("[1]", user.get("likes").toString());
        ItemsActivity again = open(1);
        assertTrue(again.Liked);

        again.ImgLike.performClick();
        Poll.until(() -> !again.Liked);
        assertEquals("[]", user.get("likes").toString());
    }

    @Test
    public void likeWithoutALoginOpensLogin() {
        ItemsActivity activity = open(1);
        activity.ImgLike.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("finish", next.getStringExtra("check"));
    }
}
