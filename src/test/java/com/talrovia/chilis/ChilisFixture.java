package com.talrovia.chilis;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.stubs.restaurant.RestaurantServer;
import com.talrovia.testsupport.Poll;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored state the routes into MainActivity leave (area 1, restaurant 1 on price list 1), and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChilisFixture {
    static RestaurantServer server;
    Context ctx;

    @BeforeClass
    public static void launch() throws Exception {
        server = RestaurantServer.launch();
        System.setProperty("myres.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void store() {
        ctx = RuntimeEnvironment.getApplication();
        // Robolectric leaves the manifest's providers uninstalled; Picasso needs its provider's context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SharedPrefHelper.setSharedString(ctx, "myres_language", "en");
        Area area = new Area();
        area.setId(1);
        SharedPrefHelper.setSharedOBJECT(ctx, "location", area);
        Restaurant restaurant = new Restaurant();
        restaurant.setId(1);
        restaurant.setPriceList(1);
        restaurant.setBranchStatus("opened");
        SharedPrefHelper.setSharedOBJECT(ctx, "rest_object", restaurant);
    }

    /** Signs the seed user in as the login screen would leave it; returns the api token. */
    String login() {
        JsonObject user = server.users.get(0).getAsJsonObject();
        String token = server.issueToken(user);
        SharedPrefHelper.setSharedOBJECT(ctx, "myres_data", new Gson().fromJson(user.get("data"), Data.class));
        return token;
    }

    MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static Fragment tab(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Detaches and attaches the tab: the fragment survives and builds its view again. */
    static void rebuild(MainActivity activity, String tag) {
        Fragment fragment = tab(activity, tag);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /** The row view at this position, once the list has that many rows. */
    static View row(RecyclerView list, int position) {
        Poll.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
