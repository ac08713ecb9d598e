/*
 * Shows the restaurant menu as a two-column grid of sections, plus a cart button with a count
 * badge. When the view is built, it checks connectivity and then fetches the menu asynchronously
 * through Retrofit for the saved area, adding the saved restaurant's id when "multi_rest" is true.
 * The callback saves the menu, drops empty sections, flags the first section kept and binds the
 * list to menu_adapter. The cart count comes from a Gson list stored in the package's shared
 * preferences, reread in both onCreateView and onResume and pushed to the badge on the UI thread.
 * The language read in onCreateView chooses Arabic or English behaviour.
 */
package com.talrovia.chilis.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.nex3z.notificationbadge.NotificationBadge;
import com.talrovia.chilis.Adapters.menu_adapter;
import com.talrovia.chilis.R;
import com.talrovia.chilis.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.elkhedewy.views.SpacesItemDecoration;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Activities.CartActivity;
import com.talrovia.myres.Adapters.BranchHomeAdapter;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.MenuModel.MenuResponse;
import com.talrovia.myres.Models.MenuModel.Section;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Menu extends Fragment {

    static Button buttonLocation;
    ImageView BlurIMG;
    static FrameLayout cardViewBranches;
    RecyclerView MealsRecycler, BranchesRecyclerView;
    private menu_adapter menuAdapter;
    BranchHomeAdapter branchAdapter;
    Context context;
    /**
     * MenuList holds the sections exactly as the first menu returns them; MenuListFiltered holds
     * only the non-empty ones and is the list the adapter shows.
     */
    private List<Section> MenuList, MenuListFiltered;
    private ArrayList<Area> AreaList = new ArrayList<>();
    private ArrayList<String> AreaListString = new ArrayList<>();
    NotificationBadge notificationBadge;
    RelativeLayout relativeLayoutCart;
    ConnectionDetector con;
    ImageView close;
    ProgressBar progressBarBranch, main_prog;
    EditText editSearch;
    Typeface font;
    TextView Closed;

    /**
     * loadData replaces this list on every call, and only its size is used here, as the badge
     * count.
     */
    ArrayList<CartModel> CartList = new ArrayList<>();
    LinearLayout No_Conn, No_Data, textViewNoData;
    Restaurant restaurant;
    ArrayList<Area> MyAreasList;
    String language;
    Area area, area_reference;
    SpacesItemDecoration decoration;
    /**
     * Becomes true once the spacing decoration is added, so for this fragment instance the
     * decoration is added only in the first onCreateView.
     */
    boolean flagDecoration = false;
    int ID = -1;
    FrameLayout NoDeliveryFrame;
    ProgressBar MenuProg;

    static View viewV;

    Animation slideUpAnimation;

    public Menu() {

    }


    /**
     * Rereads the saved cart each time the fragment comes to the front, so the badge follows cart
     * changes made elsewhere. On the first show this runs right after onCreateView, which has
     * already loaded the cart once.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        updateCart(CartList.size());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // The context is kept in a field because the Retrofit callbacks, loadData and the helpers
        // all use it after onCreateView returns.
        context = view.getContext();
        con = new ConnectionDetector(context);
        MealsRecycler = view.findViewById(R.id.recycle_menu);

        MealsRecycler.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        notificationBadge = view.findViewById(R.id.badge);
        relativeLayoutCart = view.findViewById(R.id.cartre);
        No_Conn = view.findViewById(R.id.lin_no_conn_id);
        No_Data = view.findViewById(R.id.lin_no_data_id);

        NoDeliveryFrame = view.findViewById(R.id.no_delivery);

        Closed = view.findViewById(R.id.message_closed);
        MenuProg = view.findViewById(R.id.menu_progress);

        // SpacesItemDecoration is given 10 as its spacing argument.
        if (!flagDecoration) {
            decoration = new SpacesItemDecoration(10);
            flagDecoration = true;
            MealsRecycler.addItemDecoration(decoration);
        }


        // Read once per view creation; filter and SetDrawables compare it against "ar".
        language = SharedPrefHelper.getSharedString(context, "myres_language");

        // With no connection, only the no-connection layout is shown and the progress bar is
        // hidden. Nothing here retries the request; the menu is fetched again only when the view
        // is recreated.
        if (con.isConnectingToInternet()) {
            getSectionsAPI();
        } else {
            No_Conn.setVisibility(View.VISIBLE);
            MenuProg.setVisibility(View.GONE);
        }

        relativeLayoutCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfigHelper.gotoActivity(getActivity(), CartActivity.class, true);

            }
        });

        // Loads the badge count at once, so it is correct even before onResume runs.
        loadData();
        updateCart(CartList.size());

        return view;
    }


    public void open_close() {

    }

    /**
     * Reads the area id, and the restaurant id when needed, directly from the objects saved under
     * "location" and "rest_object", so those objects must be stored before this is called.
     */
    public void getSectionsAPI() {
        MenuProg.setVisibility(View.VISIBLE);

        area_reference = (Area) SharedPrefHelper.getSharedOBJECTAREA(context, "location");
        restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(context, "rest_object");

        Call<MenuResponse> call;

        // "multi_rest" chooses the endpoint: true sends both the area id and the restaurant id,
        // and false sends only the area id.
        if (SharedPrefHelper.getSharedBoolean(context, "multi_rest")) {
            call = RetrofitClient.getInstance().getApi().menuAPI(String.valueOf(area_reference.getId()), String.valueOf(restaurant.getId()));
        } else {
            call = RetrofitClient.getInstance().getApi().menuAPIWithoutRestId(String.valueOf(area_reference.getId()));
        }

        // The request runs in the background; on Android, Retrofit delivers these callbacks on the
        // main thread, so the views can be changed directly.
        call.enqueue(new Callback<MenuResponse>() {
            @Override
            public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {

                if (response.body() != null) {

                    if (response.body().getResponse()) {

                        if (!response.body().getData().getMenu().isEmpty()) {

                            // The whole data object and the id of the first menu are saved; only
                            // that first menu is ever shown.
                            SharedPrefHelper.setSharedOBJECT(context, "menu_object", response.body().getData());
                            SharedPrefHelper.setSharedInt(context, "menu_id", response.body().getData().getMenu().get(0).getId());

                            if (!response.body().getData().getMenu().get(0).getSections().isEmpty()) {

                                MenuList = response.body().getData().getMenu().get(0).getSections();
                                // Example: sections A (3 items), B (0 items, 0 sub-sections) and C
                                // (0 items, 2 sub-sections) give the filtered list [A, C], and A
                                // is then flagged.
                                MenuListFiltered = new ArrayList<>();

                                // Skip sections that have neither items nor sub-sections
                                for (int i = 0; i < MenuList.size(); i++) {

                                    if (MenuList.get(i).getItems().size() == 0 && MenuList.get(i).getSections().size() == 0) {
                                        Log.e("position", String.valueOf(i));
                                    }else {
                                        MenuListFiltered.add(MenuList.get(i));
                                    }
                                }

                                // The guard covers the case where every section was empty, which
                                // leaves no first element to flag.
                                if (MenuListFiltered.size() != 0){
                                    MenuListFiltered.get(0).setFlag(true);
                                }
                                menuAdapter = new menu_adapter(context, MenuListFiltered, language);
                                MealsRecycler.setAdapter(menuAdapter);
                                // The progress bar is hidden here and with each failure's toast.
                                MenuProg.setVisibility(View.GONE);

                            }else {
                                // When the first menu has no sections, the code only logs; no
                                // toast is shown and no adapter is set.
                                Log.e("TRTRTTR","EMPTY");
                            }

                        } else {
                            // A successful response whose menu list is empty gets the generic
                            // error toast.
                            Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                            MenuProg.setVisibility(View.GONE);
                        }
                    } else {
                        // The body arrived but its response flag is false, so the "nores" message
                        // is shown.
                        Toast.makeText(context, R.string.nores, Toast.LENGTH_SHORT).show();
                        MenuProg.setVisibility(View.GONE);
                    }

                } else {
                    // Retrofit gives a null body when the HTTP status is not successful, so this
                    // branch handles server errors.
                    Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                    MenuProg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MenuResponse> call, Throwable t) {

                // Runs when the network fails or the response cannot be converted.
                Log.e("fail", "FAILL");
                Toast.makeText(context, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                MenuProg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the cart JSON saved under "myres_cart" in the preferences named after the package.
     * Guava's TypeToken, made as an anonymous subclass, captures the generic type
     * ArrayList<CartModel> for Gson. A missing key gives null JSON, Gson returns null for it, and
     * the list falls back to empty, so the count is then 0.
     */
    private void loadData() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myres_cart", null);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        CartList = gson.fromJson(json, type);
        if (CartList == null) {
            CartList = new ArrayList<>();
        }
    }

    /**
     * Returns early when the badge is not bound yet, which means the view has not been created.
     * Otherwise it posts to the UI thread: a count of 0 hides both the badge and the cart button,
     * and a count of 3, for example, shows both with the text "3".
     */
    void updateCart(int x) {

        if (notificationBadge == null)
            return;
        new Thread() {
            @Override
            public void run() {
                // The views can only be changed on the UI thread, so the work is handed back to it
                // from the new thread.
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

    /**
     * Matches the typed text as a case-insensitive substring of the area name in the current
     * language; for example, "ma" matches an English name "Maadi". A null MyAreasList sends an
     * empty list to the adapter.
     */
    private void filter(String text) {
        ArrayList<Area> filteredList = new ArrayList<>();
        if (MyAreasList != null) {
            for (Area item : MyAreasList) {
                if (language.equals("ar")) {
                    if (item.getAreaNameAr().toLowerCase().contains(text.toLowerCase())) {
                        filteredList.add(item);
                    }
                } else {
                    if (item.getAreaNameEn().toLowerCase().contains(text.toLowerCase())) {
                        filteredList.add(item);
                    }
                }
            }
        }
        if (branchAdapter != null) {
            branchAdapter.filterList(filteredList);
        }
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds takes the left, top, right and bottom drawables, so
     * Arabic puts the search icon on the left and other languages put it on the right.
     */
    public void SetDrawables(){
        Drawable searchIcon = context.getResources().getDrawable(R.drawable.ic_search);

        if (language.equals("ar")){
            editSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon,null,null,null);
        }else{
            editSearch.setCompoundDrawablesWithIntrinsicBounds(null,null,searchIcon,null);
        }

    }
}
