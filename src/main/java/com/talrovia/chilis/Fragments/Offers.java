/*
 * Shows the offers of the saved restaurant in a list, plus a cart button with a badge showing how
 * many items are in the cart. onCreateView binds the views and calls loadData. If the device is
 * online, loadData requests the menu for the saved area and restaurant. It then chains a second
 * request for offers, using the first menu's id and the restaurant's price list. The filtered
 * offers are handed to an Offer_adapter. The cart is read from SharedPreferences by loadCartData,
 * and its size drives updateCart. Both run in onCreateView and again in onResume, so the badge
 * follows changes made on the cart screen.
 */
package com.talrovia.chilis.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nex3z.notificationbadge.NotificationBadge;
import com.talrovia.chilis.R;
import com.talrovia.chilis.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Activities.CartActivity;
import com.talrovia.myres.Adapters.Offer_adapter;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.MenuModel.MenuResponse;
import com.talrovia.myres.Models.OffersModel.Offer;
import com.talrovia.myres.Models.OffersModel.OfferResponse;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Offers extends Fragment {
    RecyclerView recyclerView;
    private Offer_adapter offerAdapter;
    Context context;
    ConnectionDetector con;
    TextView MealTitletxt;
    /**
     * The list given to the adapter; it is cleared and refilled on each non-empty offers reply, so
     * the adapter and this field share one list.
     */
    ArrayList<Offer> OffersList = new ArrayList<>();
    /**
     * Replaced as a whole by loadCartData, which never leaves it null.
     */
    ArrayList<CartModel> CartList = new ArrayList<>();
    ProgressBar progressBar;
    LinearLayout linearLayout_no_data, no_Conn;
    String language;
    NotificationBadge notificationBadge;
    RelativeLayout relativeLayoutCart;
    FrameLayout imageViewBack;
    Area area_reference;
    int x = 0;
    Restaurant restaurant;

    @Override
    public void onResume() {
        // Cart contents may have changed while another screen was in front, so they are reread
        // here before the badge is refreshed.
        super.onResume();
        loadCartData();
        updateCart(CartList.size());


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        // Kept for the callbacks, which use it for toasts and for the adapter after the network
        // replies.
        context = view.getContext();


        recyclerView = view.findViewById(R.id.recycle_menu);
        notificationBadge = view.findViewById(R.id.badge);
        relativeLayoutCart = view.findViewById(R.id.cartre);
        imageViewBack = view.findViewById(R.id.imageViewBack);
        MealTitletxt = view.findViewById(R.id.meal_title);
        progressBar = view.findViewById(R.id.progress_bar);
        linearLayout_no_data = view.findViewById(R.id.lin_no_data_id);

        no_Conn = view.findViewById(R.id.lin_no_conn_id);

        // Must exist before loadData, which checks connectivity through it.
        con = new ConnectionDetector(view.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Read before loadData so that the adapter built in the offers callback gets the saved
        // language.
        language = SharedPrefHelper.getSharedString(view.getContext(), "myres_language");




        // Returns right away; the list is filled later inside the Retrofit callbacks on the main
        // thread.
        loadData();
        loadCartData();
        updateCart(CartList.size());
        relativeLayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfigHelper.gotoActivity(getActivity(), CartActivity.class, true);
            }
        });



        return view;
    }


    private void loadData() {
        // Guard only; the field is initialised at declaration.
        if (OffersList == null) {
            OffersList = new ArrayList<>();
        }

        // When offline, no request is made and the no-connection panel is shown instead.
        if (con.isConnectingToInternet()) {

            // Area and restaurant are the objects saved earlier under these keys; their ids build
            // the menu request.
            area_reference = (Area) SharedPrefHelper.getSharedOBJECTAREA(context, "location");
            restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(context, "rest_object");

            // Offers are requested for the first menu of the selected area and restaurant
            RetrofitClient.getInstance().getApi().menuAPI(String.valueOf(area_reference.getId()), String.valueOf(restaurant.getId()))
                    .enqueue(new Callback<MenuResponse>() {
                        @Override
                        public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {

                            // Retrofit gives a null body for unsuccessful HTTP responses, so that
                            // case takes the same toast path as a false response flag.
                            if (response.body() != null) {
                                if (response.body().getResponse()) {


                                    // An empty menu list ends here with a toast, because the
                                    // offers request needs a menu id.
                                    if (!response.body().getData().getMenu().isEmpty()) {


                                        // Second request, nested so it starts only after the menu
                                        // reply; both the menu id and the price list are sent as
                                        // strings.
                                        RetrofitClient.getInstance().getApi().offerAPI(String.valueOf(response.body().getData().getMenu().get(0).getId()), String.valueOf(restaurant.getPriceList()))
                                                .enqueue(new Callback<OfferResponse>() {
                                                    @Override
                                                    public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {


                                                        if (response.body() != null) {
                                                            // Hidden as soon as any offers body arrives,
                                                            // whatever the branch below.
                                                            progressBar.setVisibility(View.GONE);
                                                            if (response.body().getResponse()) {

                                                                if (!response.body().getData().getOffers().isEmpty()) {
                                                                    // The fragment can outlive its view, so a rebuilt
                                                                    // view's answer replaces the earlier offers.
                                                                    OffersList.clear();
                                                                    // Example: if the reply holds three offers, the
                                                                    // second with an empty info list and the third whose
                                                                    // first info has a null price, only the first offer
                                                                    // is added.
                                                                    for (int i = 0; i < response.body().getData().getOffers().size(); i++) {

                                                                        // only offers whose first info entry has a price are shown
                                                                        if (!response.body().getData().getOffers().get(i).getInfo().isEmpty() && response.body().getData().getOffers().get(i).getInfo().get(0).getPrice()!=null)
                                                                        OffersList.add(response.body().getData().getOffers().get(i));


                                                                    }

                                                                    // A new adapter is created for every reply instead
                                                                    // of notifying the old one, so the list always
                                                                    // reflects the latest filtered data.
                                                                    offerAdapter = new Offer_adapter(context, OffersList,language);
                                                                    recyclerView.setAdapter(offerAdapter);
                                                                    progressBar.setVisibility(View.GONE);

                                                                } else {

                                                                    // Shown only when the server's own offers list is
                                                                    // empty.
                                                                    linearLayout_no_data.setVisibility(View.VISIBLE);
                                                                    progressBar.setVisibility(View.GONE);


                                                                }



                                                            } else {
                                                                // The body arrived but its response flag is false.
                                                                Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                                                progressBar.setVisibility(View.GONE);
                                                            }


                                                        } else {
                                                            Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                                            progressBar.setVisibility(View.GONE);
                                                        }

                                                    }

                                                    @Override
                                                    public void onFailure(Call<OfferResponse> call, Throwable t) {
                                                        // Reached on network errors or when the reply cannot
                                                        // be converted into OfferResponse.
                                                        Log.e("fail", "FAILL");
                                                        Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });




                                    } else {
                                        // Same toast as the other failure branches; no offers
                                        // request is sent.
                                        Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                        progressBar.setVisibility(View.GONE);
                                    }


                                } else {
                                    Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                    progressBar.setVisibility(View.GONE);
                                }

                            } else {
                                Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onFailure(Call<MenuResponse> call, Throwable t) {
                            // Failure of the first request; the offers request is never started.
                            Log.e("fail", "FAILL");
                            Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    });


        } else {
            // The offline branch also hides the progress bar, since no callback will run.
            progressBar.setVisibility(View.GONE);
            no_Conn.setVisibility(View.VISIBLE);
        }


    }


    private void loadCartData() {
        // The cart lives in the preferences file named after the package, under the key
        // myres_cart, as one JSON string.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myres_cart", null);
        // The anonymous TypeToken subclass keeps the ArrayList<CartModel> element type, which is
        // erased at runtime and Gson needs to build CartModel objects.
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        CartList = gson.fromJson(json, type);

        // Gson returns null for a null JSON string, which happens when nothing has been saved yet,
        // so an empty list stands in for an empty cart.
        if (CartList == null) {
            CartList = new ArrayList<>();
        }

    }
    /**
     * Takes the item count. A count of zero hides both the badge and the cart button; any other
     * count, for example 3, shows both and sets the badge text to "3".
     */
    void updateCart(int x) {
        // Returns early when called before onCreateView has bound the views.
        if (notificationBadge == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // The view changes are posted back to the UI thread, since views may only be
                // touched there.
                getActivity().runOnUiThread(new Runnable() {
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
        }.start();
    }




}
