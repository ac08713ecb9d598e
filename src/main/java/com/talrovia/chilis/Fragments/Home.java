/*
 * Builds the home screen: it inflates the layout, picks a font and icon placement from the stored
 * language, fills an auto-advancing image slider from a slider request, and loads areas from an
 * areas request when the view is created and again on each tap of the area button. Area results go
 * to MainActivity, and when a "location" object is stored, the matching area's name is shown on
 * the button. The cart is read as JSON from private SharedPreferences into CartList on view
 * creation and on resume, and its size drives the badge and the cart button. A Timer made for each
 * view, and cancelled in onDestroyView, advances the pager.
 */
package com.talrovia.chilis.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nex3z.notificationbadge.NotificationBadge;
import com.talrovia.chilis.MainActivity;
import com.talrovia.chilis.R;
import com.talrovia.chilis.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.elkhedewy.views.CirclePageIndicator;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Activities.CartActivity;
import com.talrovia.myres.Adapters.ImagePagerAdapter;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.AreaModel.AreaResponse;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.SliderModel.Slider;
import com.talrovia.myres.Models.SliderModel.SliderResponse;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home extends Fragment  {
    private ImagePagerAdapter adapter;
    private ArrayList<Slider> imageList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    CirclePageIndicator circlePageIndicator;
    ViewPager ViewPager;
    Context context;
    Typeface font;
    /**
     * Static so that SetArea can change its text without an instance; it holds the button of the
     * most recently created view.
     */
    static Button button_Area;
    LinearLayout no_Conn;
    LinearLayout No_Data;
    EditText Search;
    NotificationBadge notificationBadge;
    ConnectionDetector con;
    ArrayList<CartModel> CartList = new ArrayList<>();
    RelativeLayout relativeLayoutCart;
    ImageView imageViewCart;
    ArrayAdapter<String> adapters;
    private ArrayList<Area> AreaList = new ArrayList<>();

    LinearLayout linearLayout_no_data;
    Area area;
    private ArrayList<String> AreaListString = new ArrayList<>();
    String language;
    int x = 0;
    /**
     * A new timer is made in each onCreateView and cancelled in onDestroyView, so a destroyed
     * view's pager is not driven.
     */
    Timer swipeTimer;
    static {
        // Runs once, when the class is loaded, before any Home is built, enabling AppCompat's
        // loading of vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    } public Home() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onResume() {
        super.onResume();
        // The cart is re-read from preferences before the badge is updated, so a cart changed
        // while this fragment was paused shows its current count on return.
        loadData();
        updateCart(CartList.size());
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom, so for "ar" both
     * icons sit on the left and for any other language on the right. It relies on context,
     * language, button_Area and Search having been set by onCreateView.
     */
    public void SetDrawables()
    {
        Drawable right = context.getResources().getDrawable(R.drawable.ic_dropdown);
        Drawable rightSearch =context.getResources().getDrawable(R.drawable.ic_search);
        if (language.equals("ar"))
        {
            button_Area.setCompoundDrawablesWithIntrinsicBounds(right, null,null,null);
            Search.setCompoundDrawablesWithIntrinsicBounds(rightSearch, null, null, null);

        }
        else
        {
            button_Area.setCompoundDrawablesWithIntrinsicBounds(null,null,right, null);
            Search.setCompoundDrawablesWithIntrinsicBounds( null, null,rightSearch, null);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = view.getContext();
        con = new ConnectionDetector(context);
        // The fragment instance and its field lists can outlive its view, so they are emptied
        // before each rebuild. Otherwise the slider and area callbacks would append the same
        // images and areas again.
        imageList.clear();
        titleList.clear();
        AreaList.clear();
        no_Conn = view.findViewById(R.id.lin_no_conn_id);
        Search = view.findViewById(R.id.searcha);
        notificationBadge = view.findViewById(R.id.badge);
        relativeLayoutCart = view.findViewById(R.id.cartre);
        ViewPager = view.findViewById(R.id.viewPagerImage);
        circlePageIndicator = view.findViewById(R.id.mIndicator);
        imageViewCart = view.findViewById(R.id.cart);
        No_Data = view.findViewById(R.id.lin_no_data_id);
        button_Area = view.findViewById(R.id.area_btn);

        circlePageIndicator.setCentered(true);
        
        try {
            language = SharedPrefHelper.getSharedString(context, "myres_language");
            // "ar" selects the Kufi font asset, and any other stored value selects the Roboto one.
            if (language.equals("ar")) {
                font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/kufireg.ttf");

            } else {
                font = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/robotoregular.ttf");

            }
            button_Area.setTypeface(font);
            // The request is asynchronous. On success, images are added only when the body is
            // present, its response flag is true and the slider list is non-empty; an empty list
            // shows the no-data layout instead. Failures are ignored.
            RetrofitClient.getInstance().getApi().SliderAPI().enqueue(new Callback<SliderResponse>() {
                @Override
                public void onResponse(Call<SliderResponse> call, Response<SliderResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getResponse()) {
                            if (!response.body().getData().getSlider().isEmpty()) {
                                imageList.addAll(response.body().getData().getSlider());
                                adapter = new ImagePagerAdapter(imageList, view.getContext());
                                ViewPager.setAdapter(adapter);
                                circlePageIndicator.setViewPager(ViewPager);
                                // Only reached with a non-empty list, so this hides the indicator
                                // just when there is exactly one image: with 1 image the dots are
                                // hidden, with 3 they stay.
                                if (imageList.size() == 1 || imageList.size() < 1) {
                                    circlePageIndicator.setVisibility(View.GONE);
                                }
                            } else {
                                No_Data.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SliderResponse> call, Throwable t) {
                }
            });
            // Each tap clears AreaList and requests the areas again. When the host is
            // MainActivity, its invisible and slideToTop are called before the request.
            button_Area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AreaList.clear();
                    FragmentActivity activity = getActivity();

                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) getActivity()).invisible();
                        ((MainActivity) getActivity()).slideToTop();

                    }
                    if (con.isConnectingToInternet()) {

                        // The handling matches the initial load below: areas are appended, names
                        // collected, the list is passed to MainActivity, and the button text is
                        // set from the stored location.
                        RetrofitClient.getInstance().getApi().AreasAPISearch(language).enqueue(new Callback<AreaResponse>() {
                            @Override
                            public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                                if (response.body() != null) {
                                    if (!response.body().getData().getAreas().isEmpty()) {
                                        AreaList.addAll(response.body().getData().getAreas());
                                        // Names are taken in the current language, and null names
                                        // are skipped, so AreaListString can be shorter than
                                        // AreaList and their indexes need not line up. For
                                        // example, three areas where one has no Arabic name give
                                        // two strings under "ar".
                                        for (int i = 0; i < AreaList.size(); i++) {
                                            if (language.equals("ar")) {
                                                if (AreaList.get(i).getAreaNameAr() != null) {
                                                    AreaListString.add(AreaList.get(i).getAreaNameAr());
                                                }
                                            }
                                            else {
                                                if (AreaList.get(i).getAreaNameEn() != null) {
                                                    AreaListString.add(AreaList.get(i).getAreaNameEn());

                                                }
                                            }
                                        }


                                        FragmentActivity activity = getActivity();

                                        if (activity != null && activity instanceof MainActivity) {
                                            if (activity != null) {
                                                ((MainActivity) getActivity()).SetAdapterOfArea(AreaList, language);
                                            }
                                        }
                                        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.list_group, AreaListString);
                                        adapter.setDropDownViewResource(R.layout.redeem_card);
                                        // When a "location" object is stored, the button shows the
                                        // name of the fetched area with the same id. If no fetched
                                        // area has that id, the button text stays as it was.
                                        if (SharedPrefHelper.getSharedOBJECT(context, "location") != null) {
                                            area = (Area) SharedPrefHelper.getSharedOBJECTAREA(context, "location");
                                            int ar_Id = area.getId();
                                            for (int i = 0; i < AreaList.size(); i++) {
                                                if (AreaList.get(i).getId() == ar_Id) {
                                                    if (language.equals("ar")) {
                                                        button_Area.setText(AreaList.get(i).getAreaNameAr());
                                                    } else {
                                                        button_Area.setText(AreaList.get(i).getAreaNameEn());

                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<AreaResponse> call, Throwable t) {
                                // getString needs the fragment to be attached, so the toast is
                                // shown only while an activity and a context are present.
                                if (getActivity() != null && context != null)
                                    Toast.makeText(context, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        no_Conn.setVisibility(View.VISIBLE);

                    }
                }
            });
            // The initial area load runs only when a connection is detected; otherwise the
            // no-connection layout is shown and no request is made.
            if (con.isConnectingToInternet()) {
                RetrofitClient.getInstance().getApi().AreasAPISearch(language).enqueue(new Callback<AreaResponse>() {
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        if (response.body() != null) {
                            if (!response.body().getData().getAreas().isEmpty()) {
                                // Appended rather than replaced; AreaList was emptied at the top
                                // of onCreateView, so one load fills it once.
                                AreaList.addAll(response.body().getData().getAreas());
                                for (int i = 0; i < AreaList.size(); i++) {
                                    if (language.equals("ar")) {
                                        if (AreaList.get(i).getAreaNameAr() != null) {
                                            AreaListString.add(AreaList.get(i).getAreaNameAr());
                                        }
                                    }
                                    else {
                                        if (AreaList.get(i).getAreaNameEn() != null) {
                                            AreaListString.add(AreaList.get(i).getAreaNameEn());

                                        }
                                    }
                                }



                                // The fragment may have been detached by the time the response
                                // arrives, so the activity is checked before it is handed the
                                // list.
                                FragmentActivity activity = getActivity();

                                if (activity != null && activity instanceof MainActivity) {
                                    if (activity != null) {
                                        ((MainActivity) getActivity()).SetAdapterOfArea(AreaList, language);
                                    }
                                }
                                ArrayAdapter adapter = new ArrayAdapter(context, R.layout.list_group, AreaListString);
                                adapter.setDropDownViewResource(R.layout.redeem_card);
                                if (SharedPrefHelper.getSharedOBJECT(context, "location") != null) {
                                    area = (Area) SharedPrefHelper.getSharedOBJECTAREA(context, "location");
                                    int ar_Id = area.getId();
                                    for (int i = 0; i < AreaList.size(); i++) {
                                        if (AreaList.get(i).getId() == ar_Id) {
                                            if (language.equals("ar")) {
                                                button_Area.setText(AreaList.get(i).getAreaNameAr());
                                            } else {
                                                button_Area.setText(AreaList.get(i).getAreaNameEn());

                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        if (getActivity() != null && context != null)
                            Toast.makeText(context, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                no_Conn.setVisibility(View.VISIBLE);
            }

            swipeTimer = new Timer();
            // The first slide change comes after 4000 ms, then one every 7000 ms. TimerTask runs
            // on the timer's own thread, which is why SliderTimer posts to the UI thread. The
            // timer is cancelled with the view (onDestroyView), as each new view starts its own.
            swipeTimer.scheduleAtFixedRate(new SliderTimer(), 4000, 7000);

            // The cart layout opens CartActivity through AppConfigHelper, using the hosting
            // activity.
            relativeLayoutCart.setOnClickListener(view1 -> AppConfigHelper.gotoActivity(getActivity(), CartActivity.class, true));
            // The cart is read first, so updateCart is given the stored item count rather than the
            // size of an empty list.
            loadData();
            updateCart(CartList.size());
        }
        catch (Exception | java.lang.Error e)
        {
            // failures during setup are ignored; the drawables are still applied below
        }
        SetDrawables();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // swipeTimer stays null if setup threw before the timer was created, so the check avoids
        // calling cancel on null. Cancelling stops all later runs of SliderTimer.
        if (swipeTimer != null) swipeTimer.cancel();
    }



    /**
     * Returns at once when there is no badge yet, before any view is built. Otherwise the change
     * is posted to the UI thread: x of 0 hides the badge and the cart layout, and any other x
     * shows both with x as the text; for example, 3 shows "3". The parameter x shadows the field
     * x.
     */
    void updateCart (final int x)
    {
        if (notificationBadge == null)
        {
            return;
        }
        // The new thread only hands a Runnable to runOnUiThread; the view changes themselves run
        // on the main thread, where views must be changed.
        new Thread()
        {
            public void run()
            {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (x == 0)
                        {
                            notificationBadge.setVisibility(View.GONE);
                            relativeLayoutCart.setVisibility(View.GONE);
                        }
                        else
                        {
                            notificationBadge.setVisibility(View.VISIBLE);
                            relativeLayoutCart.setVisibility(View.VISIBLE);
                            notificationBadge.setText(String.valueOf(x));
                        }
                    }
                });
            }
        }.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Runs on the Timer's own thread, so it posts the page change to the UI thread, and it does
     * nothing once the fragment has no activity.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            if (getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Moves forward and wraps to the first page. With 3 images, items 0 and 1
                        // move to 1 and 2, and item 2 fails 2 < 2 and goes back to 0. With no
                        // images the bound is -1, so the pager is set to 0.
                        if (ViewPager.getCurrentItem() < imageList.size() - 1) {
                            ViewPager.setCurrentItem(ViewPager.getCurrentItem() + 1);
                        } else
                            ViewPager.setCurrentItem(0);
                    }
                });
            }
        }
    }
    /**
     * Reads the "myres_cart" JSON from the preferences file named after the package, using a
     * TypeToken so that Gson builds an ArrayList of CartModel rather than generic maps. It needs
     * the fragment to be attached, since it calls getActivity and getContext.
     */
    private void loadData() {
        SharedPreferences prefs = getActivity().getSharedPreferences(
                getContext().getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("myres_cart", null);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        CartList = gson.fromJson(json, type);

        // With no stored cart, json is null and Gson returns null for it, so an empty list is put
        // in its place and CartList.size() gives 0.
        if (CartList ==null)CartList =new ArrayList<>();

    }
    /**
     * Changes the text of the button from the most recent view. It needs onCreateView to have run
     * at least once; before that, button_Area is null.
     */
    public static void SetArea(String area)
    {
        button_Area.setText(area);
    }

}
