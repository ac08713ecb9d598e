/*
 * Exercises ItemsActivity against a RestaurantServer whose address reaches the app through the
 * myres.baseUrl system property. setUp stores English and an open branch on price list 1 before
 * every test. open builds the screen with an item id and a price list, then waits until the crt
 * view is visible, which marks that the item has loaded. Tests click rows in the sizes, options
 * and fixed-extras lists through pick and read the shown price. They then press add and decode the
 * stored cart JSON through cart() to check the line that was written.
 */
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
import com.talrovia.stubs.StubServer;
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
        // Registers Picasso's content provider so image loading has a context when the screen
        // loads item images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        SharedPrefHelper.setSharedString(app, "myres_language", "en");
        // Each test starts from an open branch; aClosedBranchHidesPricesAndAddsNothing overwrites
        // this.
        storeBranch("opened");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only id, branch status and price list are set; the screen reads the restaurant back from
     * rest_object.
     */
    private void storeBranch(String status) {
        Restaurant rest = new Restaurant();
        rest.setId(1);
        rest.setBranchStatus(status);
        rest.setPriceList(1);
        SharedPrefHelper.setSharedOBJECT(app, "rest_object", rest);
    }

    private ItemsActivity open(int item) {
        return open(item, 1);
    }

    private ItemsActivity open(int item, int priceList) {
        // "details" carries the item id and "price" the price-list id the screen asks the server
        // for.
        Intent intent = new Intent(app, ItemsActivity.class).putExtra("details", item).putExtra("price", priceList);
        ItemsActivity activity = Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
        Poll.until(() -> activity.findViewById(R.id.crt).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void pick(ExpandableListView list, int group, int child) {
        // ExpandableListView click handling takes a flat row position, so the (group, child) pair
        // is packed and converted before the click.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    private List<CartModel> cart() {
        // The cart lives as JSON under myres_cart in the package-named preferences. A missing key
        // gives null from Gson, which becomes an empty list so tests can assert isEmpty.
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
        // With nothing picked, the shown price is the first size alone.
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
        // getPrice is the per-unit 237.50 (210.50 + 15.00 + 12.00), and getTotalPrice multiplies
        // it by the quantity of 2.
        assertEquals(237.5f, line.getPrice(), 0.001f);
        assertEquals(475f, line.getTotalPrice(), 0.001f);
        // Info 42 is the picked Double size. The options hold one child per option group in group
        // order, and the extras hold only the fixed extra picked.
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
        // 150.00 + 10.00 onion rings + 20.00 bacon = 180.00. Clicking bacon again toggles it off,
        // leaving 160.00.
        assertEquals("180.00", price(activity));
        pick(activity.expListViewOfExtrasFixed, 0, 1);    // Bacon off again
        assertEquals("160.00", price(activity));
        // Minus at quantity 1 leaves it at 1.
        activity.findViewById(R.id.minus).performClick(); // never below 1
        assertEquals("1", activity.num.getText().toString());
        pick(activity.expListViewOfSizes, 0, 1);          // a new size drops the chosen options
        // The Double size replaces the single price, and the onion rings option is dropped, so
        // only the size's 210.50 remains.
        assertEquals("210.50", price(activity));
    }

    /** A guest opens an item with no English description; options picked on one size are dropped by a size without option groups. */
    @Test
    public void anItemWithoutDescriptionAndASizeWithoutOptions() throws Exception {
        // A server with only the item route: the Cup size has one option group and the Pot has
        // none. The JSON is written with single quotes and turned into double quotes.
        StubServer tea = new StubServer("/shop/api/") {
        };
        tea.route("GET", "item/{id}/{price_id}", r -> ("{'id':9,'name_en':'Tea','desription_en':'','image':'9.png','offer':0,'item_extras':[],'info':["
                + "{'id':91,'size_en':'Cup','image':'9.png','price':{'price':20.0},'item_extras':[{'category_en':'Milk','data':[{'id':911,'name_en':'Oat','price_en':'5.00'}]}]},"
                + "{'id':92,'size_en':'Pot','image':'9.png','price':{'price':50.0},'item_extras':[]}]}").replace('\'', '"'));
        // The new server's address replaces the default one for this test only; setUp sets it
        // again next time.
        System.setProperty("myres.baseUrl", tea.start().baseUrl());
        ItemsActivity activity = open(9);
        assertEquals("Tea", activity.FullName.getText().toString());
        pick(activity.expListViewOfExtras, 0, 0);         // Oat on the Cup
        pick(activity.expListViewOfSizes, 0, 1);          // the Pot has no option groups
        activity.findViewById(R.id.addtocart).performClick();
        tea.stop();
        CartModel line = cart().get(0);
        assertEquals("Tea", line.getNameEn());
        // The Pot's 50.00 with the Oat option dropped, and an empty description rather than a
        // missing one.
        assertEquals(50f, line.getPrice(), 0.001f);
        assertTrue(line.getOptions().isEmpty());
        assertEquals("", line.getDescription());
    }

    /** A stored user without a token opens an item whose sizes have no price on the asked list. */
    @Test
    public void unpricedSizeForAUserWithoutAToken() {
        // A Data object with no fields set is stored, so a user exists but holds no token.
        SharedPrefHelper.setSharedOBJECT(app, "myres_data", new Data());
        ItemsActivity activity = open(4, 2);
        assertEquals("Classic Burger", activity.FullName.getText().toString());
        // Price list 2 has no price for the item's sizes, and the screen shows 0.00 instead of
        // failing to load.
        assertEquals("0.00", price(activity));
    }

    @Test
    public void aMissingOptionIsRefused() {
        ItemsActivity activity = open(4);
        pick(activity.expListViewOfExtras, 0, 0);
        // Only the first option group is chosen, so adding is refused with chooseAll, nothing is
        // stored and the screen stays open.
        activity.findViewById(R.id.addtocart).performClick();
        assertEquals(app.getString(R.string.chooseAll), ShadowToast.getTextOfLatestToast());
        assertTrue(cart().isEmpty());
        assertFalse(activity.isFinishing());

        pick(activity.expListViewOfExtras, 1, 0);
        // With both groups chosen, pressing the crt view also adds; the stored options are the
        // children picked in each group.
        activity.findViewById(R.id.crt).performClick();
        assertEquals(1, cart().size());
        assertEquals(Arrays.asList(411, 413), cart().get(0).getOptions());
    }

    @Test
    public void aClosedBranchHidesPricesAndAddsNothing() {
        // Overwrites the open branch from setUp before the screen is built, so the screen reads
        // the closed status.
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
        // Issues a token for the server's first user and stores that user's data, so the screen
        // treats the user as logged in. The server keeps likes on the same JsonObject the test
        // reads back.
        JsonObject user = server.users.get(0).getAsJsonObject();
        server.issueToken(user);
        SharedPrefHelper.setSharedOBJECT(app, "myres_data", new Gson().fromJson(user.get("data"), Data.class));
        ItemsActivity activity = open(1);
        assertFalse(activity.Liked);

        activity.ImgLike.performClick();
        Poll.until(() -> activity.Liked);
        assertEquals("[1]", user.get("likes").toString());
        // A second screen for the same item loads Liked as true, showing that the like was kept by
        // the server.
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
        // With no stored user, liking starts LoginActivity with check set to "finish" instead of
        // calling the server.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("finish", next.getStringExtra("check"));
    }
}
