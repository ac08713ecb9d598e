/*
 * Lists the offers of the restaurant and area saved in shared preferences, with a cart badge above
 * them. loadData reads the stored Area and Restaurant and requests their menu. It then uses the
 * first menu's id and the restaurant's price list to request offers, keeps those with a priced
 * first info entry, and gives them to Offer_adapter. The cart count comes from the JSON list
 * stored under "myres_cart", which onResume reloads so the badge reflects changes made while
 * another screen was in front. updateCart hides both the badge and the cart button when the count
 * is zero.
 */
package com.talrovia.myres.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nex3z.notificationbadge.NotificationBadge;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Adapters.Offer_adapter;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.MenuModel.MenuResponse;
import com.talrovia.myres.Models.OffersModel.Offer;
import com.talrovia.myres.Models.OffersModel.OfferResponse;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    ConnectionDetector con;
    NotificationBadge notificationBadge;
    RelativeLayout relativeLayoutCart;
    Restaurant restaurant;
    TextView MealTitletxt;
    ProgressBar progressBar;
    LinearLayout linearLayout_no_data, no_Conn;
    String language;
    /**
     * Only ever appended to; because loadData runs once, from onCreate, the list holds a single
     * load's results.
     */
    ArrayList<Offer> OffersList = new ArrayList<>();
    /**
     * Replaced as a whole by loadCartData, never edited in place; its size is the number shown on
     * the badge.
     */
    ArrayList<CartModel> CartList = new ArrayList<>();
    private Offer_adapter offerAdapter;
    FrameLayout imageViewBack;
    int x = 0;
    Area area_reference;

    /**
     * Runs after onCreate as well, so at start the cart is read twice; after that, each return to
     * this screen rereads it from preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCartData();
        updateCart(CartList.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so whatever language setup it does is in place when the
        // layout is inflated.
        new LanguageHelper().initLanguage(this,false);

        setContentView(R.layout.activity_offer);
        recyclerView = findViewById(R.id.recycle_menu);
        notificationBadge = findViewById(R.id.badge);
        relativeLayoutCart = findViewById(R.id.cartre);
        imageViewBack = findViewById(R.id.imageViewBack);
        MealTitletxt = findViewById(R.id.meal_title);
        progressBar = findViewById(R.id.progress_bar);
        linearLayout_no_data = findViewById(R.id.lin_no_data_id);
        no_Conn = findViewById(R.id.lin_no_conn_id);
        con = new ConnectionDetector(this);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper();
        language = sharedPrefHelper.getSharedString(this, "myres_language");
        // Starts the network load; its callbacks fill the list later, while the cart lines below
        // run right away.
        loadData();
        loadCartData();
        updateCart(CartList.size());

        relativeLayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfigHelper.gotoActivity(OfferActivity.this, CartActivity.class, true);

            }
        });

    }

    /**
     * The parameter x shadows the field of the same name. The new thread only posts a Runnable to
     * the UI thread, so every view change happens on the main thread. Example: x=0 hides the badge
     * and the cart button; x=3 shows both, with the badge reading "3".
     */
    void updateCart(int x) {

        // Returns early when the layout has no badge view, before any thread is created.
        if (notificationBadge == null) return;
        Thread thread = new Thread() {

            @Override
            public void run() {

                OfferActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (x == 0) {
                            notificationBadge.setVisibility(View.GONE);
                            relativeLayoutCart.setVisibility(View.GONE);

                        } else {
                            notificationBadge.setVisibility(View.VISIBLE);
                            relativeLayoutCart.setVisibility(View.VISIBLE);

                            notificationBadge.setText(String.valueOf(x));
                        }

                    }
                });
            }
        };

        thread.start();
    }

    /**
     * Chains two requests: menuAPI for the stored area and restaurant, then offerAPI for the first
     * menu. Every failure branch hides the progress bar. When there is no connection, no request
     * is made and the no-connection view is shown.
     */
    private void loadData() {
        if (OffersList == null)
            OffersList = new ArrayList<>();

        if (con.isConnectingToInternet()) {
            // Both objects must have been saved earlier under these keys; their ids are read
            // directly on the next call.
            area_reference = (Area) SharedPrefHelper.getSharedOBJECTAREA(this, "location");

            restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(this, "rest_object");



            RetrofitClient.getInstance()
                    .getApi()
                    .menuAPI(String.valueOf(area_reference.getId()),
                            String.valueOf(restaurant.getId()))
                    .enqueue(new Callback<MenuResponse>() {
                        @Override
                        public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
                            if (response.body() != null) {
                                if (response.body().getResponse()) {
                                    // A menu list that is empty ends the chain with a toast and
                                    // the no-data view, since there is no menu id to request
                                    // offers for.
                                    if (!response.body().getData().getMenu().isEmpty()) {
                                        // Only the id of the first menu is used, even when the
                                        // response lists several menus, together with the
                                        // restaurant's price list.
                                        RetrofitClient.getInstance()
                                                .getApi()
                                                .offerAPI(String.valueOf(response.body().getData().getMenu().get(0).getId()), String.valueOf(restaurant.getPriceList()))
                                                .enqueue(new Callback<OfferResponse>() {
                                                    @Override
                                                    public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
                                                        if (response.body() != null) {
                                                            progressBar.setVisibility(View.GONE);
                                                            if (response.body().getResponse()) {
                                                                // When offers exist but the filter below drops every
                                                                // one, the adapter receives an empty list and the
                                                                // no-data view stays hidden.
                                                                if (!response.body().getData().getOffers().isEmpty()) {
                                                                    // Only offers whose first info entry has a price are shown
                                                                    for (int i = 0; i < response.body().getData().getOffers().size(); i++) {
                                                                        if (response.body().getData().getOffers().get(i).getInfo() != null)
                                                                            if (!response.body().getData().getOffers().get(i).getInfo().isEmpty())
                                                                                if (response.body().getData().getOffers().get(i).getInfo().get(0).getPrice() != null)
                                                                                    OffersList.add(response.body().getData().getOffers().get(i));

                                                                    }




                                                                    offerAdapter = new Offer_adapter(OfferActivity.this, OffersList, language);
                                                                    recyclerView.setAdapter(offerAdapter);
                                                                    progressBar.setVisibility(View.GONE);
                                                                    linearLayout_no_data.setVisibility(View.GONE);

                                                                } else {
                                                                    linearLayout_no_data.setVisibility(View.VISIBLE);
                                                                    progressBar.setVisibility(View.GONE);
                                                                }

                                                            } else {
                                                                Toast.makeText(OfferActivity.this, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                                                progressBar.setVisibility(View.GONE);

                                                            }

                                                        } else {
                                                            Toast.makeText(OfferActivity.this, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                                            progressBar.setVisibility(View.GONE);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<OfferResponse> call, Throwable t) {
                                                        Log.e("fail", "FAILL");
                                                        Toast.makeText(OfferActivity.this, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                                        progressBar.setVisibility(View.GONE);
                                                    }

                                                });
                                    } else {
                                        Toast.makeText(OfferActivity.this, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                        progressBar.setVisibility(View.GONE);
                                        linearLayout_no_data.setVisibility(View.VISIBLE);

                                    }

                                } else {
                                    // A false response flag from the menu call shows the no-data
                                    // view with no toast, unlike a null body, which shows the
                                    // error toast.
                                    linearLayout_no_data.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);

                                }



                            } else {
                                Toast.makeText(OfferActivity.this, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }



                        }

                        @Override
                        public void onFailure(Call<MenuResponse> call, Throwable t) {
                            Log.e("fail", "FAILL");
                            Toast.makeText(OfferActivity.this, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);

                        }
                    });


        } else {

            // The progress bar is hidden and the no-connection view shown; loadData is not called
            // again while this activity is open.
            progressBar.setVisibility(View.GONE);
            no_Conn.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Reads the cart as JSON from preferences named after the package. Gson turns it into an
     * ArrayList of CartModel through a TypeToken, which keeps the element type.
     */
    private void loadCartData() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myres_cart", null);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        // A missing key gives a null string, and Gson returns null for null input, which the check
        // below turns into an empty list, so the cart size is 0.
        CartList = gson.fromJson(json, type);

        if (CartList == null) {
            CartList = new ArrayList<>();
        }
    }
}
