/*
 * Checks that OfferChoicesActivity, opened for offer 101 on price list 1, refuses to add until a
 * child is picked in each of its three choice groups. Once all are picked, it stores one cart line
 * holding the picked choices. setUp stores the same setting as ItemsActivityTest: a
 * RestaurantServer on myres.baseUrl, English, and an open branch on price list 1 stored as
 * rest_object.
 */
package com.talrovia.myres.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;
import com.talrovia.myres.Models.CartModel;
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
public class OfferChoicesActivityTest {
    private RestaurantServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Registers Picasso's content provider so image loading has a context when the offer's
        // images load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        SharedPrefHelper.setSharedString(app, "myres_language", "en");
        Restaurant rest = new Restaurant();
        rest.setId(1);
        rest.setBranchStatus("opened");
        rest.setPriceList(1);
        SharedPrefHelper.setSharedOBJECT(app, "rest_object", rest);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void pick(ExpandableListView list, int group, int child) {
        // Packs the group and child and converts them to the flat position that performItemClick
        // expects.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private List<CartModel> cart() {
        // A missing myres_cart key parses to null and is returned as an empty list.
        String json = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("myres_cart", null);
        List<CartModel> list = new Gson().fromJson(json, new TypeToken<ArrayList<CartModel>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    @Test
    public void theOffersChoicesGoToTheCartOnlyWhenAllArePicked() {
        Intent intent = new Intent(app, OfferChoicesActivity.class).putExtra("details", 101).putExtra("price", 1);
        OfferChoicesActivity activity = Robolectric.buildActivity(OfferChoicesActivity.class, intent).setup().get();
        // The crt view becoming visible marks that the offer has loaded.
        Poll.until(() -> activity.findViewById(R.id.crt).getVisibility() == View.VISIBLE);
        assertEquals("Meal for Two", activity.FullName.getText().toString());
        assertEquals(3, activity.expListViewOfChoices.getExpandableListAdapter().getGroupCount());

        pick(activity.expListViewOfChoices, 0, 1);   // Chicken Wings
        pick(activity.expListViewOfChoices, 1, 0);   // Classic Burger
        activity.findViewById(R.id.addtocart).performClick();
        // Only two of the three groups are picked, so chooseAll is shown and nothing is stored.
        assertEquals(app.getString(R.string.chooseAll), ShadowToast.getTextOfLatestToast());
        assertTrue(cart().isEmpty());

        pick(activity.expListViewOfChoices, 2, 1);   // Veggie Burger
        // Plus takes the quantity from 1 to 2, so 598.00 is twice a unit price of 299.00.
        activity.findViewById(R.id.plus).performClick();
        assertEquals("598.00", activity.PriceTextView.getText().toString());
        activity.findViewById(R.id.crt).performClick();
        List<CartModel> cart = cart();
        assertEquals(1, cart.size());
        // The picked choice ids are stored in group order. The line carries info 1011 and an offer
        // value of 1, so the cart can tell it from a plain item.
        assertEquals(Arrays.asList(2, 4, 6), cart.get(0).getChoices());
        assertEquals(598f, cart.get(0).getTotalPrice(), 0.001f);
        assertEquals(1011, cart.get(0).getInfoId());
        assertEquals(1, cart.get(0).getOffer());
        assertTrue(activity.isFinishing());
    }
}
