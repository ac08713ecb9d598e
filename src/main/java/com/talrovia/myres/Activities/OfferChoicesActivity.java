/*
 * Loads one offer from the server and shows its name, description, price and picture in the
 * current language. Its choice groups appear in an expandable list where a tap makes a choice its
 * group's only pick. Plus and minus change the quantity and the shown total, which is the quantity
 * times the unit price of the first info entry. Adding to the cart needs a stored restaurant with
 * an open branch and a pick in every group; it then appends a line to the stored cart and closes
 * the screen. The response callback fills the header list, child map and choice list, which the
 * click handler and addToCart then read.
 */
package com.talrovia.myres.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Adapters.ExpandableListAdapter;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.ItemsModel.Datum_;
import com.talrovia.myres.Models.ItemsModel.ItemExtra_;
import com.talrovia.myres.Models.OfferChoicesModel.OfferChoicesResponse;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offer screen. It loads the offer by ID ("details", priced with the "price" list) and shows its
 * choice groups, one pick each. The offer is added to the stored cart like an item: its price
 * times the quantity, with the ids of the picked choices.
 */
public class OfferChoicesActivity extends AppCompatActivity {
    String language;
    TextView PriceTextView, FullPrice, num, FullName, FullDesc, AddToCarttxt, Specialtxt, PriceLE;
    ExpandableListView expListViewOfChoices;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader = new ArrayList<>();
    HashMap<String, List<Datum_>> listDataChild = new HashMap<>();
    /**
     * The choice groups as received; addToCart walks these to find the picks, in server order.
     */
    List<ItemExtra_> listOfChoices = new ArrayList<>();
    ImageView imgMinus, imgPlus, ImgItem;
    ProgressBar progressBar;
    LinearLayout linearLayout, scrollView;
    FrameLayout FrameClose;
    Context mCtx;
    Restaurant restaurant;
    String NameMeal, NameMealAr, ImgURL;
    /**
     * Unit price; it stays 0 until a response supplies a price, so any total shown before then
     * reads 0.00.
     */
    Float OfferPrice = 0.0f;
    /**
     * ID comes from the "details" extra, 0 if absent; InfoID and OfferStatus are copied from the
     * response into the cart line.
     */
    int ID, price_list, InfoID, OfferStatus;
    /**
     * Quantity of the offer, never below 1.
     */
    int quantity = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new LanguageHelper().initLanguage(this, true);
        setContentView(R.layout.activity_offer_choices);
        mCtx = this;
        Intent intent = getIntent();
        ID = intent.getIntExtra("details", 0);
        language = SharedPrefHelper.getSharedString(this, "myres_language");

        expListViewOfChoices = findViewById(R.id.choices);
        scrollView = findViewById(R.id.scrollView);
        PriceTextView = findViewById(R.id.price);
        PriceLE = findViewById(R.id.prices);
        AddToCarttxt = findViewById(R.id.addtocart);
        progressBar = findViewById(R.id.progress_bar);
        linearLayout = findViewById(R.id.crt);
        imgPlus = findViewById(R.id.plus);
        imgMinus = findViewById(R.id.minus);
        ImgItem = findViewById(R.id.imgitem);
        FrameClose = findViewById(R.id.close_frame);
        Specialtxt = findViewById(R.id.special);
        num = findViewById(R.id.txtn);
        FullName = findViewById(R.id.fullname);
        FullPrice = findViewById(R.id.fullprice);
        FullDesc = findViewById(R.id.desc);

        FrameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // As on the item screen: the price list is the "price" extra or the stored restaurant's,
        // and a closed branch hides the prices.
        if (SharedPrefHelper.getSharedOBJECT(mCtx, "rest_object") != null) {
            restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(mCtx, "rest_object");
            // The "price" extra wins when present, else the stored restaurant's price list is
            // used; with no stored restaurant price_list stays 0 whatever the extra holds.
            price_list = intent.getIntExtra("price", restaurant.getPriceList());
            // A closed branch hides both price views and turns the add button into a centred
            // "closed" label; addToCart repeats the check and refuses to add.
            if (restaurant.getBranchStatus().equals("closed")) {
                PriceTextView.setVisibility(View.GONE);
                PriceLE.setVisibility(View.GONE);
                AddToCarttxt.setGravity(Gravity.CENTER);
                AddToCarttxt.setText(getString(R.string.closed));
            }
        }

        // The cart bar and its label both run the same add.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
        AddToCarttxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });

        // Single choice per group: the clicked choice is flagged and the others of its group
        // cleared, then the group folds away.
        expListViewOfChoices.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Finds the group's list by its header text, the same key used when filling
                // listDataChild.
                List<Datum_> group = listDataChild.get(listDataHeader.get(groupPosition));
                for (int c = 0; c < group.size(); c++) {
                    // Every child is set, not only the tapped one, so each group keeps at most one
                    // pick; tapping child 2 of 4 leaves the flags false, false, true, false.
                    group.get(c).setFlag(c == childPosition);
                }
                listAdapter.notifyDataSetChanged();
                parent.collapseGroup(groupPosition);
                // Returning false leaves the click unconsumed, so the list may still handle it.
                return false;
            }
        });

        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity++;
                // Formatted with two decimals in an English locale so the separator is always a
                // dot; quantity 3 at 45.5 shows "136.50".
                PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", quantity * OfferPrice));
                num.setText(String.valueOf(quantity));
            }
        });
        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the minus button does nothing, which keeps the quantity at 1 or above.
                if (quantity != 1) {
                    quantity--;
                    PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", quantity * OfferPrice));
                    num.setText(String.valueOf(quantity));
                }
            }
        });

        // Sent at once from onCreate, after price_list is resolved, so the server prices the offer
        // with that list; both callbacks hide the progress bar.
        RetrofitClient.getInstance().getApi().OfferAPINoFavourite(String.valueOf(ID), String.valueOf(price_list)).enqueue(new Callback<OfferChoicesResponse>() {
            @Override
            public void onResponse(Call<OfferChoicesResponse> call, Response<OfferChoicesResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A missing body or an offer with no info entries shows the error toast and
                // returns before the content and cart bar are made visible.
                if (response.body() == null || response.body().getInfo().isEmpty()) {
                    Toast.makeText(mCtx, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
                    return;
                }
                OfferChoicesResponse offer = response.body();
                NameMeal = offer.getNameEn();
                NameMealAr = offer.getNameAr();
                OfferStatus = offer.getOffer();
                ImgURL = offer.getImage();
                InfoID = offer.getInfo().get(0).getId();
                // Only the first info entry is read; without a price there, OfferPrice keeps its
                // earlier value, 0 on a first load.
                if (offer.getInfo().get(0).getPrice() != null) {
                    OfferPrice = offer.getInfo().get(0).getPrice().getPrice().floatValue();
                }
                // Any language other than "ar" gets the English name, description and the "LE"
                // suffix.
                if (language.equals("ar")) {
                    FullName.setText(NameMealAr);
                    FullDesc.setText(offer.getDesriptionAr());
                    FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", OfferPrice) + " جم");
                } else {
                    FullName.setText(NameMeal);
                    FullDesc.setText(offer.getDesriptionEn());
                    FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", OfferPrice) + " LE");
                }
                PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", quantity * OfferPrice));
                // The image name from the response is appended to a fixed media base URL; the logo
                // shows while loading and on error.
                Picasso.get().load("https://media.example/store/" + offer.getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);

                listOfChoices.addAll(offer.getChoices());
                for (ItemExtra_ choice : listOfChoices) {
                    String header = language.equals("ar") ? choice.getCategoryAr() : choice.getCategoryEn();
                    for (Datum_ datum : choice.getData()) {
                        // Every choice starts unpicked, so addToCart only sees picks the user
                        // tapped.
                        datum.setFlag(false);
                    }
                    listDataHeader.add(header);
                    // The header in the current language is both the group title and the map key
                    // for its choices.
                    listDataChild.put(header, choice.getData());
                }
                listAdapter = new ExpandableListAdapter(OfferChoicesActivity.this, listDataHeader, listDataChild, language);
                expListViewOfChoices.setAdapter(listAdapter);
                // All groups start expanded; each folds once a pick is made in it.
                for (int g = 0; g < listDataHeader.size(); g++) {
                    expListViewOfChoices.expandGroup(g);
                }
                scrollView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<OfferChoicesResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(mCtx, R.string.wrong_ther, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adds the offer as one cart line, as the item screen does: only with a stored restaurant
     * whose branch is open, and only when every choice group has a pick (else chooseAll). The
     * description holds "<b>Group: </b>,Choice<br>" per group in each language.
     */
    private void addToCart() {
        // With no stored restaurant the tap does nothing, not even a toast.
        if (SharedPrefHelper.getSharedOBJECT(mCtx, "rest_object") == null) {
            return;
        }
        // Read again from preferences at tap time, so a branch that has closed since the screen
        // opened is caught.
        restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(mCtx, "rest_object");
        if (restaurant.getBranchStatus().equals("closed")) {
            PriceTextView.setVisibility(View.GONE);
            PriceLE.setVisibility(View.GONE);
            AddToCarttxt.setText(getString(R.string.closed));
            AddToCarttxt.setGravity(Gravity.CENTER);
            return;
        }
        List<Integer> IdOFChoices = new ArrayList<>();
        String ChoicesName = "", ChoicesNameAr = "";
        for (ItemExtra_ choice : listOfChoices) {
            Datum_ picked = null;
            // Keeps the last flagged choice of the group; the click handler leaves no more than
            // one flagged.
            for (Datum_ datum : choice.getData()) {
                if (datum.isFlag()) {
                    picked = datum;
                }
            }
            // The first group without a pick stops the add with the chooseAll toast, and nothing
            // is saved.
            if (picked == null) {
                Toast.makeText(mCtx, getString(R.string.chooseAll), Toast.LENGTH_SHORT).show();
                return;
            }
            IdOFChoices.add(picked.getId());
            // A group "Drink" picked as "Cola" adds "<b>Drink: </b>,Cola<br>" to the English text.
            ChoicesName = ChoicesName + "<b>" + choice.getCategoryEn() + ": </b>," + picked.getNameEn() + "<br>";
            ChoicesNameAr = ChoicesNameAr + "<b>" + choice.getCategoryAr() + ": </b>," + picked.getNameAr() + "<br>";
        }

        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName(), MODE_PRIVATE);
        String json = sharedPreferences.getString("myres_cart", null);
        Type type = new TypeToken<ArrayList<CartModel>>() {
        }.getType();
        // The cart is a JSON list of CartModel under "myres_cart"; with no stored value Gson
        // returns null, which becomes an empty list.
        ArrayList<CartModel> CartList = new Gson().fromJson(json, type);
        if (CartList == null) {
            CartList = new ArrayList<>();
        }
        // The line holds the unit price, zero in the two fields after it, the total as quantity
        // times unit price, the quantity and the special-request text. It also holds two empty id
        // lists, the picked choice ids, the info id, 0 and the offer flag.
        CartList.add(new CartModel(ImgURL, NameMeal, NameMealAr, ChoicesName, ChoicesNameAr, OfferPrice, 0.0f, 0.0f, quantity * OfferPrice, quantity, Specialtxt.getText().toString(), new ArrayList<Integer>(), new ArrayList<Integer>(), IdOFChoices, InfoID, 0, OfferStatus));
        // The whole list is written back, so the new line follows the lines already in the cart.
        SharedPrefHelper.saveData(mCtx, CartList, "myres_cart");

        Toast.makeText(mCtx, getString(R.string.addtocart), Toast.LENGTH_SHORT).show();
        // The screen closes only after a line was added; every failing check returns earlier and
        // keeps it open.
        finish();
    }
}
