/*
 * Shows the meal items of one menu section passed in through the launching intent, together with a
 * cart shortcut whose badge shows how many entries are saved in the cart. onCreate reads the
 * section, keeps only the items whose info is non-empty and hands them to the list adapter.
 * onResume runs after onCreate and again whenever the screen returns to the front, so it reloads
 * the saved cart and refreshes the badge each time. The cart is read as JSON from shared
 * preferences, so changes made on the cart screen show up here when the user comes back.
 */
package com.talrovia.chilis.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nex3z.notificationbadge.NotificationBadge;
import com.talrovia.chilis.R;
import com.talrovia.chilis.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.elkhedewy.views.SpacesItemDecoration;
import com.talrovia.myres.Activities.CartActivity;
import com.talrovia.myres.Adapters.meal_adapter;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.MenuModel.Item;
import com.talrovia.myres.Models.MenuModel.Item_;
import com.talrovia.myres.Models.MenuModel.Section;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity  {

    Context context;
    private List<Item_> MenuList;
    private List<Item> MenuListss;
    private ArrayList<Integer> imageList = new ArrayList<>();
    private RecyclerView recyclerView;
    SpacesItemDecoration decoration;
    boolean flagDecoration = false;

    private meal_adapter menuAdapter;
    String language;
    ImageView imageViewBack;
    /**
     * Cart entries decoded from shared preferences; replaced on every loadData call and never null
     * after it.
     */
    ArrayList<CartModel> CartList = new ArrayList<>();
    NotificationBadge notificationBadge;
    RelativeLayout relativeLayoutCart;

    @Override
    public void onResume() {
        super.onResume();
        // The reload must come before updateCart so the badge counts the cart as it is saved now,
        // for example after entries were removed on the cart screen.
        loadData();
        updateCart(CartList.size());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper languageHelper = new LanguageHelper();
        // Runs before setContentView so any locale change it makes applies to the layout inflated
        // next.
        languageHelper.initLanguage(this, true);
        setContentView(R.layout.activity_menu);
        context = this;
        notificationBadge = findViewById(R.id.badge);
        relativeLayoutCart = findViewById(R.id.cartre);
        recyclerView = findViewById(R.id.recycle_menu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        MenuListss = new ArrayList<>();
        MenuList = new ArrayList<>();

        // The flag keeps the spacing decoration from being added twice to the same list; each
        // extra addItemDecoration call would stack another 10-unit gap.
        if (!flagDecoration) {
            decoration = new SpacesItemDecoration(10);
            flagDecoration = true;
            recyclerView.addItemDecoration(decoration);
        }


        SharedPrefHelper helper = new SharedPrefHelper();
        language = helper.getSharedString(context, "myres_language");


        // The launching intent must supply a Section under "Sections"; without it m is null and
        // the loop below throws a NullPointerException.
        Section m = (Section) getIntent().getSerializableExtra("Sections");

        // only items that carry info are listed
        for (int i = 0; i < m.getItems().size(); i++) {

            // Each item's info must be non-null. For example, a section with three items where one
            // has empty info lists two rows.
            if (!m.getItems().get(i).getInfo().isEmpty())
                MenuList.add(m.getItems().get(i));

        }


        // MenuListss is passed while still empty; only MenuList holds the filtered rows.
        menuAdapter = new meal_adapter(context, MenuListss, MenuList, language);
        recyclerView.setAdapter(menuAdapter);


        imageViewBack = findViewById(R.id.imageViewBack);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the cart screen; the badge updates through onResume when the user returns.
        relativeLayoutCart.setOnClickListener(v -> AppConfigHelper.gotoActivity(MenuActivity.this, CartActivity.class, true));

    }


    /**
     * Takes the cart size. At zero it hides both the badge and the cart shortcut; otherwise it
     * shows both and sets the count as badge text, so 3 entries show "3". The changes are posted
     * with runOnUiThread so views are touched only on the main thread. Returns early if the badge
     * view was not found in the layout.
     */
    void updateCart(final int count) {
        if (notificationBadge == null)
            return;
        new Thread() {
            @Override
            public void run() {
                MenuActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count == 0) {
                            notificationBadge.setVisibility(View.GONE);
                            relativeLayoutCart.setVisibility(View.GONE);

                        } else {
                            notificationBadge.setVisibility(View.VISIBLE);
                            relativeLayoutCart.setVisibility(View.VISIBLE);

                            notificationBadge.setText(String.valueOf(count));
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * Reads the cart saved under "myres_cart" in the preferences file named after the package and
     * decodes it with Gson into a list of CartModel. The TypeToken supplies the generic list type,
     * which a plain class literal cannot carry.
     */
    private void loadData() {

        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("myres_cart", null);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        CartList = gson.fromJson(json, type);
        // With no saved cart the stored string is null and Gson returns null, so an empty list is
        // used and the badge count becomes 0.
        if (CartList == null) {
            CartList = new ArrayList<>();
        }

    }
}
