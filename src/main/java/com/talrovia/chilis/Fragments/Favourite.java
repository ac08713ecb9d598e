/*
 * Fetches the signed-in user's favourite items from the server and lists them, switching between a
 * progress bar, a no-data panel and a no-connection panel. onCreateView wires the views, then
 * GetData checks connectivity and the stored login data before sending an asynchronous request.
 * That request's callback swaps the panels and installs the adapter. The request uses the stored
 * restaurant's price list and is authorised with the stored user token. loadData then reads the
 * saved cart from the same preferences entry the menu screen uses.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.talrovia.myres.Adapters.FavouriteAdapter;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.FavouriteModel.Favorite;
import com.talrovia.myres.Models.FavouriteModel.FavouriteResponse;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.appconfighelper.ValidateData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Favourite extends Fragment {

    private FavouriteAdapter favouriteAdapter;

    Context mCtx;
    ConnectionDetector con;
    ProgressBar progressBar;
    LinearLayout textViewNoData, No_Conn;
    /**
     * Starts empty and is replaced by the server's list after a successful, non-empty response.
     */
    private List<Favorite> FavouriteList = new ArrayList<>();

    String language;
    private RecyclerView recyclerView;
    boolean flagDecoration = false;
    ImageView imageViewCart;
    FrameLayout imageView;

    ArrayList<CartModel> CartList = new ArrayList<>();
    NotificationBadge notificationBadge;
    RelativeLayout relativeLayoutCart;
    int x = 0;


    private boolean allowRefresh = false;


    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public Favourite() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_favourite, container, false);
        // The inflated view's context serves for preferences, connectivity checks and the adapter.
        mCtx = v.getContext();
        con = new ConnectionDetector(mCtx);


        SharedPrefHelper helper = new SharedPrefHelper();
        language = helper.getSharedString(mCtx, "myres_language");

        recyclerView = v.findViewById(R.id.recycle_menu);
        notificationBadge = v.findViewById(R.id.badge);
        relativeLayoutCart = v.findViewById(R.id.cartre);
        progressBar = v.findViewById(R.id.progress_bar);
        textViewNoData = v.findViewById(R.id.lin_no_data_id);
        No_Conn = v.findViewById(R.id.lin_no_conn_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(mCtx));


        imageView = v.findViewById(R.id.imageViewBack);
        // Opens the cart screen from the fragment's host activity.
        relativeLayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfigHelper.gotoActivity(getActivity(), CartActivity.class, true);


            }
        });
        // GetData only starts the request, so the list fills in later from the callback, while
        // loadData finishes right away.
        GetData();
        loadData();

        return v;
    }


    /**
     * Has four outcomes. With no connection it shows the no-connection panel. With no stored user
     * data or an invalid token it shows the no-data panel. Otherwise it sends the favourites
     * request. The progress bar is hidden on every path that ends here or in the callback.
     */
    public void GetData() {
        if (con.isConnectingToInternet()) {

            if (SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data") != null) {

                Data user = (Data) SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data");
                // Assumes a restaurant object is stored whenever user data is, since its price
                // list is read without a null check.
                Restaurant rest = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(mCtx, "rest_object");


                if (ValidateData.isValid(user.getToken())) {

                    // The price list goes out as a string, and the token is sent with it. enqueue
                    // runs the call off the main thread, and on Android Retrofit delivers the
                    // callbacks on the main thread, so the view updates in them are allowed.
                    RetrofitClient.getInstance().getApi().FavouritesAPI(String.valueOf(rest.getPriceList()), user.getToken())
                            .enqueue(new Callback<FavouriteResponse>() {
                                @Override
                                public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                                    // A null body means Retrofit produced no parsed success body,
                                    // for example on an HTTP error status; that case shows the
                                    // no-data panel.
                                    if (response.body() != null) {

                                        if (response.body().getResponse()) {


                                            // For example, three favourites give three rows with
                                            // the progress bar hidden, while zero favourites show
                                            // the no-data panel instead.
                                            if (!response.body().getData().getFavorites().isEmpty()) {
                                                FavouriteList = response.body().getData().getFavorites();

                                                favouriteAdapter = new FavouriteAdapter(mCtx, FavouriteList, language);

                                                recyclerView.setAdapter(favouriteAdapter);

                                                progressBar.setVisibility(View.GONE);
                                            } else {
                                                textViewNoData.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);
                                                Log.e("HERE", "1");

                                            }

                                        } else {

                                            // A false response flag clears the list, builds a
                                            // fresh adapter over the emptied list and shows the
                                            // no-data panel.
                                            Log.e("HERE", "2");


                                            progressBar.setVisibility(View.GONE);
                                            textViewNoData.setVisibility(View.VISIBLE);
                                            FavouriteList.clear();
                                            favouriteAdapter = new FavouriteAdapter(mCtx, FavouriteList, language);
                                            favouriteAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        Log.e("HERE", "3");
                                        progressBar.setVisibility(View.GONE);
                                        textViewNoData.setVisibility(View.VISIBLE);


                                    }
                                }

                                @Override
                                public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                                    // A network or parsing failure only hides the progress bar;
                                    // neither panel is shown.
                                    Log.e("fail", "FAILL");
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                } else {
                    // A stored user whose token fails validation is treated as having no
                    // favourites.
                    textViewNoData.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            } else {
                textViewNoData.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        } else {
            // Without connectivity no request is sent.
            progressBar.setVisibility(View.GONE);
            No_Conn.setVisibility(View.VISIBLE);
        }
    }


    private void loadData() {

        // getActivity() must be non-null, which holds during onCreateView because the fragment is
        // attached. Reads the same "myres_cart" JSON as MenuActivity.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(mCtx.getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myres_cart", null);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        CartList = gson.fromJson(json, type);
        // No saved cart makes Gson return null, so an empty list is used.
        if (CartList == null) {
            CartList = new ArrayList<>();
        }

    }
}
