/*
 * Sets up the app's entry screen and, on a first run, the data its buttons need. onCreate applies
 * the stored language, picks a font from it and wires three click handlers. Each handler writes
 * cart, area or restaurant preferences and then starts another screen. If no "location" is stored
 * and the device is online, it requests the area list. The areas callback passes the first area to
 * SetSettings, and the settings callback then writes "settings" and "location" and reveals the
 * buttons. The async callbacks share the context, progress bar and button fields, so onCreate must
 * bind the views before either request is sent.
 */
package com.talrovia.myres.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.AreaModel.AreaResponse;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.Models.SettingModel.SettingResponse;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry screen with three routes: scan, cheque and skip. The scan and cheque buttons become
 * visible only once a "location" is stored. On a first run the location is stored, and the buttons
 * shown, only once settings have loaded.
 */
public class ScanNow extends AppCompatActivity {
    /// variables
    ConnectionDetector con;

    /**
     * Chosen in onCreate from the stored language: the Kufi font for "ar" and Roboto for any other
     * value. It is applied only to the two buttons, not to the skip text.
     */
    Typeface font;
    @SuppressLint("StaticFieldLeak")
    Context context;
    /**
     * Read from "myres_language" and sent with the areas request. onCreate calls equals on it
     * directly, so a non-null stored value is required here.
     */
    String language;
    /**
     * Hidden when a location already exists, after settings are saved, or when the settings
     * request fails. It stays visible when the areas request fails or returns no areas.
     */
    ProgressBar progressBar;
    TextView Skiptxt;

    /**
     * Both buttons are revealed together, and only in two places: in onCreate when a location is
     * stored, and in SetSettings after settings are saved.
     */
    Button Scan_BTN,Scan_chque;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the language setup is done before the layout is inflated.
        new LanguageHelper().initLanguage(ScanNow.this, true);
        setContentView(R.layout.activity_scan_now);


        Scan_BTN = findViewById(R.id.scanbtn);
        Scan_chque=findViewById(R.id.scan_cheqbtn);

        progressBar = findViewById(R.id.prog);

        Skiptxt=findViewById(R.id.skip_id);
        con = new ConnectionDetector(ScanNow.this);

        context=this;


        //getting language from shared preferences
        language = SharedPrefHelper.getSharedString(ScanNow.this, "myres_language");
        Log.e("LAAAAX", language);

        if (language.equals("ar")) {
            font = Typeface.createFromAsset(getAssets(), "fonts/kufireg.ttf");
        } else {
            font = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");
        }

        // Replaces the stored cart with a new empty list, then opens the QR reader. No location or
        // restaurant is written on this route.
        Scan_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<CartModel> cart=new ArrayList<>();

                SharedPrefHelper.saveData(context,cart,"myres_cart");
                Intent intent = new Intent(ScanNow.this,
                        ParcodeQRReaderActivity.class);
                startActivity(intent);
            }
        });
        // Also empties the cart. It then stores a fixed area and restaurant (id 1, branch
        // "opened", price list 1), turns "multi_rest" off, turns "myres_showGuide" on and sets
        // "menu_ID_QR" to an empty string.
        Scan_chque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<CartModel> cart=new ArrayList<>();

                SharedPrefHelper.saveData(context,cart,"myres_cart");

                Area area = new Area();
                area.setId(1);

                Restaurant restaurant = new Restaurant();
                restaurant.setId(1);
                restaurant.setBranchStatus("opened");
                restaurant.setPriceList(1);
                SharedPrefHelper.setSharedBoolean(ScanNow.this, "multi_rest", false);
                SharedPrefHelper.setSharedBoolean(ScanNow.this, "multi_rest", false);
                SharedPrefHelper.setSharedBoolean(ScanNow.this, "myres_showGuide", true);

                SharedPrefHelper.setSharedOBJECT(ScanNow.this, "location", area);
                SharedPrefHelper.setSharedOBJECT(ScanNow.this, "rest_object", restaurant);
                SharedPrefHelper.setSharedString(context, "menu_ID_QR", "");
                Intent intent=null;
                // Class.forName finds the target activity by its fully qualified name at run time,
                // so this file holds no compile-time reference to that class.
                try {
                    intent = new Intent(ScanNow.this,
                            Class.forName("com.talrovia.chilis.MainActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // This extra is the only thing that separates a cheque launch from the skip route,
                // which starts the same activity without it.
                intent.putExtra("cheque","cheque");

                startActivity(intent);
            }
        });

        // A stored location means an earlier run finished setup. The network calls are then
        // skipped and the buttons are shown at once.
        if (SharedPrefHelper.getSharedOBJECT(ScanNow.this, "location") == null) {

            //load areas from api, then the settings
            if (con.isConnectingToInternet()) {
                // Retrofit on Android delivers enqueue callbacks on the main thread, so these
                // callbacks can touch views directly.
                Call<AreaResponse> areaCall = RetrofitClient.getInstance().getApi().AreasAPISearch(language);
                areaCall.enqueue(new Callback<AreaResponse>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        if (response.body() != null) {
                            // The first area returned becomes the stored location once the settings
                            // are saved. With an empty list nothing is stored, settings are not
                            // requested, and the buttons are not made visible here.
                            if (!response.body().getData().getAreas().isEmpty()) {

                                SetSettings(response.body().getData().getAreas().get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        // Only a toast is shown. The progress bar stays up and the buttons stay
                        // hidden until the activity is created again.
                        Toast.makeText(ScanNow.this, "There is something wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Offline with no stored location, only a toast is shown and nothing retries, so
                // the buttons stay hidden.
                Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            //Progress Success
            progressBar.setVisibility(View.GONE);
            Scan_BTN.setVisibility(View.VISIBLE);
            Scan_chque.setVisibility(View.VISIBLE);
        }

        //Skip to the menu
        Skiptxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Area area = new Area();
                area.setId(1);

                Restaurant restaurant = new Restaurant();
                restaurant.setId(1);
                restaurant.setBranchStatus("opened");
                restaurant.setPriceList(1);
                SharedPrefHelper.setSharedBoolean(context, "multi_rest", false);
                SharedPrefHelper.setSharedBoolean(context, "multi_rest", false);
                SharedPrefHelper.setSharedBoolean(context, "myres_showGuide", true);

                SharedPrefHelper.setSharedOBJECT(context, "location", area);
                SharedPrefHelper.setSharedOBJECT(context, "rest_object", restaurant);
                SharedPrefHelper.setSharedString(context, "room_id", null);
                SharedPrefHelper.setSharedString(context, "menu_ID_QR", null);
                Intent intent=null;
                try {
                    intent = new Intent(context,
                            Class.forName("com.talrovia.chilis.MainActivity"));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                startActivity(intent);
            }

        });

        //setting button fonts
        Scan_BTN.setTypeface(font);
        Scan_chque.setTypeface(font);

    }




    /**
     * Runs after the areas have loaded. Settings are saved under "settings", the area under
     * "location", and the buttons shown only when the body is non-null, its response flag is true,
     * and both data and settings are non-null. A missing body, a false flag or null data shows a
     * toast. Null settings changes nothing on screen, and a network failure hides the progress bar
     * and shows a toast. Without saved settings no location is stored, so the next run loads both
     * again.
     */
    public void SetSettings(Area area) {
        // Called only from the areas callback, with the first area returned. The area is kept
        // until settings arrive, so both are stored together or neither is.
        Call<SettingResponse> settingResponseCall = RetrofitClient.getInstance().getApi().SettingApi();
        settingResponseCall.enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                if (response.body() != null) {
                    if (response.body().getResponse()) {
                        if (response.body().getData() != null) {

                            if (response.body().getData().getSettings() != null) {
                                // Settings are written before location. Because onCreate treats a
                                // stored location as finished setup, a location saved on this path
                                // always has settings saved just before it.
                                SharedPrefHelper.setSharedOBJECT(context, "settings", response.body().getData().getSettings());
                                SharedPrefHelper.setSharedOBJECT(context, "location", area);
                                progressBar.setVisibility(View.GONE);
                                Scan_BTN.setVisibility(View.VISIBLE);
                                Scan_chque.setVisibility(View.VISIBLE);
                            }

                        } else {
                            Toast.makeText(ScanNow.this, "there is something wrong ,Please Try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ScanNow.this, "there is something wrong ,Please Try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ScanNow.this, "there is something wrong ,Please Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ScanNow.this, "there is something wrong ,Please Try again", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
