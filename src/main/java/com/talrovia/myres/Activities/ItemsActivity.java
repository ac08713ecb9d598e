/*
 * Shows one menu item, lets the user pick a size, one choice per option group, any fixed extras
 * and a quantity, and appends the result to a cart stored as JSON in shared preferences. onCreate
 * reads the item id, wires every listener, then sends one Retrofit request whose callback fills
 * the three expandable lists with the first size preselected. All handlers share SizePrice,
 * ExtrasOptionalPrice and ExtraFixedPrice, each rewriting its own part, and the main price label
 * shows quantity times their sum. Adding is refused while the branch is closed or an option group
 * of the chosen size lacks a choice.
 */
package com.talrovia.myres.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Adapters.ExpandableListAdapter;
import com.talrovia.myres.Adapters.ExpandableListAdapterExtraFixed;
import com.talrovia.myres.Adapters.ExpandableListAdapterStrings;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.FavouriteModel.LikeResponse;
import com.talrovia.myres.Models.ItemsModel.Datum;
import com.talrovia.myres.Models.ItemsModel.Datum_;
import com.talrovia.myres.Models.ItemsModel.Info;
import com.talrovia.myres.Models.ItemsModel.ItemExtra;
import com.talrovia.myres.Models.ItemsModel.ItemResponse;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.BuildConfig;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.appconfighelper.ValidateData;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Selection state lives in instance fields: the adapters are built over the same list and map
 * objects held here, and the handlers flag model entries and then call notifyDataSetChanged on the
 * current adapter.
 */
public class ItemsActivity extends AppCompatActivity {
    /**
     * Read from the myres_language preference; the value "ar" selects Arabic names, the Arabic
     * font, Arabic category keys and the Arabic currency suffix, and any other value selects the
     * English ones.
     */
    String language;
    TextView PriceTextView, FullPrice, num, FullName, FullDesc;
    TextView AddToCarttxt, Specialtxt, PriceLE;
    /**
     * Sizes list, option groups of the selected size, and item-wide fixed extras; each has its own
     * adapter type, and setListViewHeight picks its cast by a string tag that must match the list
     * passed in.
     */
    ExpandableListView expListViewOfSizes, expListViewOfExtras, expListViewOfExtrasFixed;
    /**
     * Options adapter; a new instance replaces it whenever the option groups are rebuilt for a
     * size, so handlers read it through this field rather than keeping a copy.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListAdapterStrings listAdapterStrings;
    ExpandableListAdapterExtraFixed listAdapterExtraFixed;
    /**
     * Maps the single sizes header to the size list; its key is the same localized header string
     * placed in listDataHeader, which the handlers use to look entries up.
     */
    HashMap<String, List<Info>> listDataChild;
    /**
     * Maps each option category name of the selected size to its entries, in the display language;
     * listDataHeaderExtra holds the same names in display order and is the index used to reach
     * this map.
     */
    HashMap<String, List<Datum_>> listDataExtraChild;
    /**
     * Maps each fixed-extra category name to its entries; keyed by the strings in
     * listOfItemExtraHeaderString, so a lookup by group position goes through that list first.
     */
    HashMap<String, List<Datum>> listDataExtraFixed;
    List<String> listDataHeader, listDataHeaderExtra;
    /**
     * listOfInfo holds the sizes from the response; listOfSizesName holds the same Info objects,
     * so a flag set through either list is seen through the other.
     */
    List<Info> listOfInfo, listOfSizesName;
    /**
     * Scratch list rebuilt for each option category and then stored as that category's map value,
     * so each category ends up with its own list.
     */
    List<Datum_> listOfExtrsName;
    List<ItemExtra> listOfItemExtra;
    List<String> listOfItemExtraHeaderString;
    /**
     * listOfItemExtraDatum gathers every fixed-extra entry across categories;
     * listOfItemExtraNameDatum is rebuilt per category and becomes that category's value in
     * listDataExtraFixed.
     */
    List<Datum> listOfItemExtraDatum, listOfItemExtraNameDatum;
    /**
     * Replaced by the list decoded from preferences on every add, so entries already in the stored
     * cart are kept when this one is appended.
     */
    ArrayList<CartModel> CartList;
    ImageView imgMinus, imgPlus, ImgItem, img, ImgLike, ImgShare;
    ProgressBar progressBar;
    LinearLayout linearLayout, MainlinearLayout;
    FrameLayout FrameClose, FrameShare;
    Context mCtx;
    ScrollView scrollView;
    Typeface font;
    Area area;
    ImageView close;
    Restaurant restaurant;
    /**
     * Ids of the chosen options and fixed extras, passed into each new cart entry; IdOFOptions and
     * IdOFExtras are cleared and refilled by their handlers on each click so they follow the
     * current flags.
     */
    List<Integer> IdOFOptions, IdOFExtras, IdOFChoices;
    /**
     * Both name languages are kept whatever the display language, since each cart entry stores
     * both; TotalPriceMeal holds the last computed total as text.
     */
    String NameMeal, NameMealAr, DescMeal, DescMealAr, ImgURL, TotalPriceMeal;
    /**
     * Price list id sent with the item request; taken from the "price" intent extra, falling back
     * to the stored restaurant's list, and left at 0 when no restaurant is stored.
     */
    int price_list;
    /**
     * Boxed Floats set to zero in the constructor so the sums below never unbox null. The unit
     * price is SizePrice + ExtraFixedPrice + ExtrasOptionalPrice; Total gets the first size's
     * price once the item loads.
     */
    Float Total, SizePrice, ExtrasOptionalPrice, ExtraFixedPrice;
    /**
     * InfoID, SectionID and OfferStatus go into each cart entry; ID is the item id sent to the
     * item and favourite requests, and InfoID is the id of the selected size.
     */
    int ID, SectionID, InfoID, OfferStatus;
    /**
     * Quantity of the item, never below 1.
     */
    int quantity = 1;
    /**
     * Mirrors the server favourite state: set from the item response and changed only after a like
     * or dislike call answers true.
     */
    boolean Liked = false;
    /**
     * Set once every option group has a selection and reset whenever a size is picked; the
     * add-to-cart handlers require it when the selected size has option groups.
     */
    private boolean FlagOptions;
    /**
     * Option group count captured on each option click and compared with the number of selections
     * to decide FlagOptions.
     */
    int GroupPositionsSum = 0;
    /**
     * True until the first size click; the size handler uses it to choose which of its two blocks
     * run.
     */
    boolean Flag = true;

    /**
     * Zeroes the price fields before onCreate runs, so price labels and sums work even if the item
     * request never answers.
     */
    public ItemsActivity() {
        Total = 0.0f;
        SizePrice = 0.0f;
        ExtrasOptionalPrice = 0.0f;
        ExtraFixedPrice = 0.0f;
        FlagOptions = false;
    }

    /**
     * Empty-string defaults let the handlers concatenate into these without null checks. The
     * OptionName and ExtrasName pairs build the HTML fragments stored as the cart entry's
     * description, and the Store pairs are per-group buffers emptied after each group.
     */
    String SizeName = "", SizeNameAr = "", OptionName = "", OptionNameAr = "", ExtrasName = "", ExtrasNameAr = "", EXTRAStore = "", EXTRAStoreAr = "", OptionStore = "", OptionStoreAr = "";

    /**
     * Order matters: the language is applied before the layout is inflated, views are bound before
     * listeners reference them, and the item request is sent last so its callback finds every
     * collection, view and listener ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so any locale it applies is in place when the layout
        // inflates.
        new LanguageHelper().initLanguage(this, true);
        setContentView(R.layout.activity_items);
        mCtx = this;
        Intent intent = getIntent();
        // Item id to load; 0 when the extra is missing.
        ID = intent.getIntExtra("details", 0);

        // equals is called on the result directly, so this preference must hold a value before the
        // screen opens.
        language = SharedPrefHelper.getSharedString(this, "myres_language");
        if (language.equals("ar")) {
            font = Typeface.createFromAsset(getAssets(), "fonts/kufireg.ttf");

        } else {
            // If the Roboto asset cannot be loaded, the DIN font is used instead; the Arabic font
            // has no fallback.
            try {
                font = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");
            } catch (Exception e) {
                font = Typeface.createFromAsset(getAssets(), "fonts/din.otf");
            }

        }

        listOfInfo = new ArrayList<>();
        listOfItemExtra = new ArrayList<>();
        listOfItemExtraHeaderString = new ArrayList<>();
        listOfItemExtraDatum = new ArrayList<>();
        listOfItemExtraNameDatum = new ArrayList<>();
        listOfSizesName = new ArrayList<>();

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataExtraChild = new HashMap<>();
        listDataExtraFixed = new HashMap<>();
        listDataHeaderExtra = new ArrayList<>();
        listOfExtrsName = new ArrayList<>();

        // The sizes list always has exactly one group; its header is inserted here and the
        // response handler maps the sizes under the same localized string, so both spellings must
        // stay identical.
        if (language.equals("ar")) {
            listDataHeader.add(0, "الأحجام");
        } else {
            listDataHeader.add(0, "Sizes");
        }
        // Collections are created before any listener or callback can touch them, so later code
        // appends without null checks.
        CartList = new ArrayList<>();
        IdOFOptions = new ArrayList<>();
        IdOFExtras = new ArrayList<>();
        IdOFChoices = new ArrayList<>();
        expListViewOfSizes = findViewById(R.id.sizes);
        expListViewOfExtras = findViewById(R.id.extras);
        expListViewOfExtrasFixed = findViewById(R.id.extrastable);
        scrollView = findViewById(R.id.scrollView);
        PriceTextView = findViewById(R.id.price);
        PriceLE = findViewById(R.id.prices);

        AddToCarttxt = findViewById(R.id.addtocart);
        progressBar = findViewById(R.id.progress_bar);
        linearLayout = findViewById(R.id.crt);
        imgPlus = findViewById(R.id.plus);
        imgMinus = findViewById(R.id.minus);
        ImgItem = findViewById(R.id.imgitem);
        ImgLike = findViewById(R.id.like);
        FrameClose = findViewById(R.id.close_frame);
        FrameShare = findViewById(R.id.share);

        FrameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shares a plain-text invitation through the system chooser: the subject is the app name
        // and the text carries the store listing link built from BuildConfig.APPLICATION_ID.
        FrameShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                String shareMessage = "\nInstall " + getString(R.string.app_name) + " App Now\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            }
        });

        Specialtxt = findViewById(R.id.special);
        Specialtxt.setTypeface(font);
        num = findViewById(R.id.txtn);
        FullName = findViewById(R.id.fullname);
        FullPrice = findViewById(R.id.fullprice);
        FullDesc = findViewById(R.id.desc);
        close = findViewById(R.id.close);


        // Presence is checked with getSharedOBJECT, then the typed object is read with
        // getSharedOBJECTRest. A closed branch hides both price labels and turns the add button
        // into a centered closed notice before the item even loads.
        if (SharedPrefHelper.getSharedOBJECT(mCtx, "rest_object") != null) {
            restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(mCtx, "rest_object");
            Log.e("PriceList", String.valueOf(restaurant.getPriceList()));
            price_list = intent.getIntExtra("price", restaurant.getPriceList());
            if (restaurant.getBranchStatus().equals("closed")) {
                PriceTextView.setVisibility(View.GONE);
                PriceLE.setVisibility(View.GONE);
                AddToCarttxt.setGravity(Gravity.CENTER);
                Log.e("dsdsds", "dsfafdasfd");
                AddToCarttxt.setText(getString(R.string.closed));
            }
        }

        // Group clicks arrive before the list toggles the group, which is why setListViewHeight
        // treats the clicked group as about to flip; returning false lets the default expand or
        // collapse proceed.
        expListViewOfSizes.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                setListViewHeight(parent, groupPosition, "string");

                return false;
            }
        });
        expListViewOfExtras.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.e("groupex", String.valueOf(groupPosition));
                setListViewHeight(parent, groupPosition, "extra");

                return false;
            }
        });
        // The "Fixed" tag falls into the fixed-extras branch of setListViewHeight, as does the
        // lower-case tag used when this list is built.
        expListViewOfExtrasFixed.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                setListViewHeight(parent, groupPosition, "Fixed");

                return false;
            }
        });

        // The cart bar and the add button run the same steps. The restaurant is reread from
        // preferences on each click, so a status stored after the screen opened is honoured; with
        // no stored restaurant the click does nothing.
        linearLayout.setOnClickListener(view -> {
            // Only logs; the check does not block the add.
            if (CartList.isEmpty()) {
                Log.e("EE", "EMPTY");
            }
            if (SharedPrefHelper.getSharedOBJECT(mCtx, "rest_object") != null) {
                Log.e("Shared", "1");
                restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(mCtx, "rest_object");
                Log.e("Shared", "2");
                if (!restaurant.getBranchStatus().equals("closed")) {
                    Log.e("Shared", "3");
                    // The selected size has no option groups, so the item can be added at once.
                    if (listDataHeaderExtra.isEmpty()) {

                        Log.e("Shared", "4");
                        // The cart lives under myres_cart in the package-named preferences as a
                        // Gson JSON array; with nothing stored fromJson yields null and a new list
                        // is started, so the first add creates the cart.
                        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName(), MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = sharedPreferences.getString("myres_cart", null);
                        // The anonymous TypeToken subclass captures ArrayList<CartModel> so Gson
                        // decodes each element as CartModel rather than as a generic map.
                        Type type = new TypeToken<ArrayList<CartModel>>() {
                        }.getType();
                        CartList = gson.fromJson(json, type);

                        if (CartList == null) {
                            CartList = new ArrayList<>();

                        }
                        // Unit price is size + fixed extras + chosen options, and the line total
                        // is quantity times that. Example: size 50, fixed extras 10, options 5
                        // and quantity 3 give unit 65 and total 195. The quantity stored is parsed
                        // from the num label, which the plus and minus handlers keep equal to quantity.
                        CartList.add(new CartModel(ImgURL, NameMeal, NameMealAr, OptionName + ExtrasName, OptionNameAr + ExtrasNameAr, (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), ExtraFixedPrice, ExtrasOptionalPrice, quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), Integer.valueOf(num.getText().toString()), Specialtxt.getText().toString(), IdOFOptions, IdOFExtras, IdOFChoices, InfoID, SectionID, OfferStatus));

                        // Saving under the same key the read used keeps the round trip consistent;
                        // finish then closes the screen, so one click adds one entry.
                        SharedPrefHelper.saveData(view.getContext(), CartList, "myres_cart");

                        Toast.makeText(mCtx, getString(R.string.addtocart), Toast.LENGTH_SHORT).show();
                        finish();

                    } else if (FlagOptions) {
                        Log.e("Shared", "5");
                        Log.e("hitrtr", ": " + String.valueOf(InfoID));
                        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName(), MODE_PRIVATE);
                        Gson gson = new Gson();
                        String json = sharedPreferences.getString("myres_cart", null);
                        Type type = new TypeToken<ArrayList<CartModel>>() {
                        }.getType();
                        CartList = gson.fromJson(json, type);

                        if (CartList == null) {
                            CartList = new ArrayList<>();

                        }
                        // Same entry as the first branch; the description fields carry the option
                        // and extra HTML fragments built by the two extras handlers.
                        CartList.add(new CartModel(ImgURL, NameMeal, NameMealAr, OptionName + ExtrasName, OptionNameAr + ExtrasNameAr, (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), ExtraFixedPrice, ExtrasOptionalPrice, quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), Integer.valueOf(num.getText().toString()), Specialtxt.getText().toString(), IdOFOptions, IdOFExtras, IdOFChoices, InfoID, SectionID, OfferStatus));

                        SharedPrefHelper.saveData(view.getContext(), CartList, "myres_cart");

                        Toast.makeText(mCtx, getString(R.string.addtocart), Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        // At least one option group of the chosen size is still without a choice.
                        Toast.makeText(mCtx, getString(R.string.chooseAll), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Branch closed at click time: the price labels hide and the button shows the
                    // closed text instead of adding.
                    PriceTextView.setVisibility(View.GONE);
                    PriceLE.setVisibility(View.GONE);
                    AddToCarttxt.setText(getString(R.string.closed));
                    AddToCarttxt.setGravity(Gravity.CENTER);
                    Log.e("Shared", "6");
                }
            }
        });
        // Repeats the cart bar listener step for step, so a change to one must be made to the
        // other to keep both entry points alike.
        AddToCarttxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CartList.isEmpty()) {
                    Log.e("EE", "EMPTY");
                }
                if (SharedPrefHelper.getSharedOBJECT(mCtx, "rest_object") != null) {
                    Log.e("Shared", "1");
                    restaurant = (Restaurant) SharedPrefHelper.getSharedOBJECTRest(mCtx, "rest_object");
                    Log.e("Shared", "2");
                    if (!restaurant.getBranchStatus().equals("closed")) {
                        Log.e("Shared", "3");
                        if (listDataHeaderExtra.isEmpty()) {

                            Log.e("Shared", "4");
                            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName(), MODE_PRIVATE);
                            Gson gson = new Gson();
                            String json = sharedPreferences.getString("myres_cart", null);
                            Type type = new TypeToken<ArrayList<CartModel>>() {
                            }.getType();
                            CartList = gson.fromJson(json, type);

                            if (CartList == null) {
                                CartList = new ArrayList<>();

                            }
                            CartList.add(new CartModel(ImgURL, NameMeal, NameMealAr, OptionName + ExtrasName, OptionNameAr + ExtrasNameAr, (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), ExtraFixedPrice, ExtrasOptionalPrice, quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), Integer.valueOf(num.getText().toString()), Specialtxt.getText().toString(), IdOFOptions, IdOFExtras, IdOFChoices, InfoID, SectionID, OfferStatus));

                            SharedPrefHelper.saveData(view.getContext(), CartList, "myres_cart");

                            Toast.makeText(mCtx, getString(R.string.addtocart), Toast.LENGTH_SHORT).show();
                            finish();

                        } else if (FlagOptions) {
                            Log.e("Shared", "5");
                            Log.e("hitrtr", ": " + String.valueOf(InfoID));
                            SharedPreferences sharedPreferences = mCtx.getSharedPreferences(mCtx.getPackageName(), MODE_PRIVATE);
                            Gson gson = new Gson();
                            String json = sharedPreferences.getString("myres_cart", null);
                            Type type = new TypeToken<ArrayList<CartModel>>() {
                            }.getType();
                            CartList = gson.fromJson(json, type);

                            if (CartList == null) {
                                CartList = new ArrayList<>();

                            }
                            CartList.add(new CartModel(ImgURL, NameMeal, NameMealAr, OptionName + ExtrasName, OptionNameAr + ExtrasNameAr, (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), ExtraFixedPrice, ExtrasOptionalPrice, quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice), Integer.valueOf(num.getText().toString()), Specialtxt.getText().toString(), IdOFOptions, IdOFExtras, IdOFChoices, InfoID, SectionID, OfferStatus));

                            SharedPrefHelper.saveData(view.getContext(), CartList, "myres_cart");

                            Toast.makeText(mCtx, getString(R.string.addtocart), Toast.LENGTH_SHORT).show();
                            finish();

                        } else {
                            Toast.makeText(mCtx, getString(R.string.chooseAll), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        PriceTextView.setVisibility(View.GONE);
                        PriceLE.setVisibility(View.GONE);
                        AddToCarttxt.setText(getString(R.string.closed));
                        AddToCarttxt.setGravity(Gravity.CENTER);
                        Log.e("Shared", "6");
                    }
                }
            }
        });

        // Selecting a size updates the price and rebuilds that size's option groups
        expListViewOfSizes.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // On the very first size click both blocks run: this one sets Flag to false, so
                // the block below also executes, clearing and rebuilding the option groups. Later
                // clicks run only the second block.
                if (Flag) {
                    SizeName = "";
                    // Radio behaviour: only the clicked size keeps its flag, and its id becomes
                    // InfoID for the cart entry.
                    for (int i = 0; i < listAdapterStrings.getChildrenCount(groupPosition); i++) {
                        if (i == childPosition) {
                            listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).setFlag(true);
                            InfoID = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getId();

                            Log.e("me1", ": " + String.valueOf(InfoID));
                        } else {
                            listDataChild.get(listDataHeader.get(groupPosition)).get(i).setFlag(false);
                        }
                    }

                    listAdapterStrings.notifyDataSetChanged();

                    // A size without a price keeps the previous SizePrice.
                    if (listOfInfo.get(childPosition).getPrice() != null) {
                        SizePrice = listOfInfo.get(childPosition).getPrice().getPrice().floatValue();

                    }
                    // Option selections belong to a size, so their price and completeness reset
                    // here; fixed extras are item-wide and keep their price.
                    ExtrasOptionalPrice = 0.0f;
                    TotalPriceMeal = String.valueOf(quantity * SizePrice);
                    FlagOptions = false;
                    // The chosen size's image replaces the one shown; ImgURL below is what the
                    // cart entry stores.
                    Picasso.get().load("https://media.example/store/" + listOfInfo.get(childPosition).getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);
                    if (listOfInfo.get(childPosition).getPrice() != null) {
                        if (language.equals("ar")) {
                            // Locale.ENGLISH keeps Western digits and a dot separator even in
                            // Arabic mode; a price of 12.5 prints as 12.50 followed by the
                            // currency suffix.
                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(childPosition).getPrice().getPrice().floatValue()) + " جم");
                        } else {
                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(childPosition).getPrice().getPrice().floatValue()) + " LE");
                        }
                    }
                    // The image path and both size names are taken from the chosen size for the
                    // cart entry.
                    ImgURL = listOfInfo.get(childPosition).getImage().toString();
                    SizeName = listOfInfo.get(childPosition).getSizeEn();
                    SizeNameAr = listOfInfo.get(childPosition).getSizeAr();

                    // Builds option groups from the chosen size's extras: each category adds its
                    // localized name to the header list and maps that name to a fresh list of its
                    // entries with flags cleared. The inner loop re-puts the same list on each
                    // pass, so a category of three entries ends mapped to a three-element list.
                    // Two categories with the same localized name share one map key, the later
                    // list winning.
                    for (int x = 0; x < listOfInfo.get(childPosition).getItemExtras().size(); x++) {
                        if (language.equals("ar")) {
                            listDataHeaderExtra.add(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryAr());

                        } else {
                            listDataHeaderExtra.add(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryEn());

                        }
                        listOfExtrsName = new ArrayList<>();
                        for (int n = 0; n < listOfInfo.get(childPosition).getItemExtras().get(x).getData().size(); n++) {

                            listOfExtrsName.add(listOfInfo.get(childPosition).getItemExtras().get(x).getData().get(n));
                            for (int z = 0; z < listOfExtrsName.size(); z++) {
                                listOfExtrsName.get(z).setFlag(false);

                                if (language.equals("ar")) {
                                    listDataExtraChild.put(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryAr(), listOfExtrsName);

                                } else {
                                    listDataExtraChild.put(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryEn(), listOfExtrsName);

                                }


                            }


                        }
                    }
                    // With no option groups the list is hidden, and the empty header list also
                    // lets the add handlers skip the completeness check.
                    if (listDataHeaderExtra.isEmpty()) {
                        expListViewOfExtras.setVisibility(View.GONE);
                    } else {
                        expListViewOfExtras.setVisibility(View.VISIBLE);
                        listAdapter = new ExpandableListAdapter(ItemsActivity.this, listDataHeaderExtra, listDataExtraChild, language);
                        expListViewOfExtras.setAdapter(listAdapter);

                    }

                    // Each group is measured as about to open and then expanded, so the list grows
                    // to show every option entry.
                    for (int xv = 0; xv < listDataHeaderExtra.size(); xv++) {
                        setListViewHeight(expListViewOfExtras, xv, "extra");
                        expListViewOfExtras.expandGroup(xv);
                    }
                    // Quantity times the unit price; with quantity 2, size 50, fixed extras 10 and
                    // options reset to 0, this shows 120.00.
                    PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                    Flag = false;
                }

                if (!Flag) {
                    SizeName = "";
                    // Cleared in place because the adapters built earlier hold these same objects.
                    listDataHeaderExtra.clear();
                    listDataExtraChild.clear();
                    for (int i = 0; i < listAdapterStrings.getChildrenCount(groupPosition); i++) {
                        if (i == childPosition) {
                            listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).setFlag(true);
                            InfoID = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition).getId();
                            Log.e("me2", ": " + String.valueOf(InfoID));
                        } else {
                            listDataChild.get(listDataHeader.get(groupPosition)).get(i).setFlag(false);
                        }
                    }

                    listAdapterStrings.notifyDataSetChanged();

                    if (listOfInfo.get(childPosition).getPrice() != null) {
                        SizePrice = listOfInfo.get(childPosition).getPrice().getPrice().floatValue();

                    }
                    ExtrasOptionalPrice = 0.0f;
                    // The previous size's option ids and names are dropped so they cannot carry
                    // into the cart entry.
                    IdOFOptions.clear();
                    OptionName = "";
                    OptionNameAr = "";
                    TotalPriceMeal = String.valueOf(quantity * SizePrice);
                    FlagOptions = false;
                    Picasso.get().load("https://media.example/store/" + listOfInfo.get(childPosition).getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);
                    if (listOfInfo.get(childPosition).getPrice() != null) {
                        if (language.equals("ar")) {
                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(childPosition).getPrice().getPrice().floatValue()) + " جم");
                        } else {
                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(childPosition).getPrice().getPrice().floatValue()) + " LE");
                        }
                    }
                    ImgURL = listOfInfo.get(childPosition).getImage().toString();
                    SizeName = listOfInfo.get(childPosition).getSizeEn();
                    SizeNameAr = listOfInfo.get(childPosition).getSizeAr();
                    // Built over the cleared collections; replaced below when the new size has
                    // option groups, otherwise it remains and receives the notifyDataSetChanged
                    // call at the end of the handler.
                    listAdapter = new ExpandableListAdapter(ItemsActivity.this, listDataHeaderExtra, listDataExtraChild, language);

                    for (int x = 0; x < listOfInfo.get(childPosition).getItemExtras().size(); x++) {
                        if (language.equals("ar")) {
                            listDataHeaderExtra.add(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryAr());

                        } else {
                            listDataHeaderExtra.add(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryEn());

                        }
                        listOfExtrsName = new ArrayList<>();
                        for (int n = 0; n < listOfInfo.get(childPosition).getItemExtras().get(x).getData().size(); n++) {


                            listOfExtrsName.add(listOfInfo.get(childPosition).getItemExtras().get(x).getData().get(n));
                            for (int z = 0; z < listOfExtrsName.size(); z++) {
                                listOfExtrsName.get(z).setFlag(false);

                                if (language.equals("ar")) {
                                    listDataExtraChild.put(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryAr(), listOfExtrsName);

                                } else {
                                    listDataExtraChild.put(listOfInfo.get(childPosition).getItemExtras().get(x).getCategoryEn(), listOfExtrsName);

                                }


                            }


                        }
                    }
                    if (listDataHeaderExtra.isEmpty()) {
                        expListViewOfExtras.setVisibility(View.GONE);
                    } else {
                        expListViewOfExtras.setVisibility(View.VISIBLE);
                        listAdapter = new ExpandableListAdapter(ItemsActivity.this, listDataHeaderExtra, listDataExtraChild, language);
                        // Reattached over the rebuilt collections so the list shows the new size's
                        // groups.
                        expListViewOfExtras.setAdapter(listAdapter);

                    }


                    for (int xv = 0; xv < listDataHeaderExtra.size(); xv++) {
                        setListViewHeight(expListViewOfExtras, xv, "extra");
                        expListViewOfExtras.expandGroup(xv);
                    }
                    PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                }
                listAdapter.notifyDataSetChanged();

                return false;
            }
        });
        // Single choice per option group; options are complete once every group has a choice
        expListViewOfExtras.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The group count is taken here so the completeness test below compares selections
                // against groups.
                GroupPositionsSum = listAdapter.getGroupCount();
                // Prices, ids and names are recomputed from all flags on every click instead of
                // adjusted by the difference, so the totals follow what is flagged as selected.
                ExtrasOptionalPrice = 0.0f;
                IdOFOptions.clear();
                OptionName = "";
                OptionNameAr = "";

                int x = 0;
                // Radio behaviour inside the clicked group only; selections in other groups stay.
                for (int i = 0; i < listAdapter.getChildrenCount(groupPosition); i++) {
                    if (i == childPosition) {
                        listDataExtraChild.get(listDataHeaderExtra.get(groupPosition)).get(childPosition).setFlag(true);
                    } else {
                        listDataExtraChild.get(listDataHeaderExtra.get(groupPosition)).get(i).setFlag(false);
                    }

                }
                listAdapter.notifyDataSetChanged();
                // Sums the flagged entries of every group. Prices arrive as strings and are parsed
                // with Float.valueOf, so a non-numeric price throws; in Arabic mode the Arabic
                // price and name fields are read, otherwise the English ones.
                for (int p = 0; p < listAdapter.getGroupCount(); p++) {
                    for (int n = 0; n < listAdapter.getChildrenCount(p); n++) {
                        if (listDataExtraChild.get(listDataHeaderExtra.get(p)).get(n).isFlag()) {
                            if (language.equals("ar")) {

                                ExtrasOptionalPrice = ExtrasOptionalPrice + Float.valueOf(listDataExtraChild.get(listDataHeaderExtra.get(p)).get(n).getPriceAr());
                                OptionStoreAr = OptionStoreAr + "," + listDataExtraChild.get(listDataHeaderExtra.get(p)).get(n).getNameAr();
                                OptionName = OptionName + "," + listDataExtraChild.get(listDataHeaderExtra.get(p)).get(n).getNameEn();


                            } else {
                                ExtrasOptionalPrice = ExtrasOptionalPrice + Float.valueOf(listDataExtraChild.get(listDataHeaderExtra.get(p)).get(n).getPriceEn());
                                OptionStore = OptionStore + "," + listDataExtraChild.get(listDataHeaderExtra.get(p)).get(n).getNameEn();
                                OptionNameAr = OptionNameAr + "," + listDataExtraChild.get(listDataHeaderExtra.get(p)).get(n).getNameAr();

                            }

                        }

                    }

                    // Each group adds a fragment of the form <b>Group: </b>,name<br>. In English
                    // mode, with Garlic chosen in Sauce, OptionName gains <b>Sauce:
                    // </b>,Garlic<br>; a group with no choice still adds its header with nothing
                    // after it.
                    if (language.equals("ar")) {
                        OptionNameAr = OptionNameAr + "<b>" + listAdapter.getGroup(p) + ": </b>" + OptionStoreAr + "<br>";
                    } else {
                        OptionName = OptionName + "<b>" + listAdapter.getGroup(p) + ": </b>" + OptionStore + "<br>";
                    }
                    OptionStore = "";
                    OptionStoreAr = "";
                }

                PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                // Here TotalPriceMeal is the unit price, without the quantity factor.
                TotalPriceMeal = String.valueOf((SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));

                // Counts flagged entries across all groups. Radio selection keeps at most one per
                // group, so the count equals the group count only when every group has a choice:
                // with three groups and two picks x is 2 and FlagOptions is not set.
                for (int count = 0; count < listAdapter.getGroupCount(); count++) {
                    for (int c = 0; c < listAdapter.getChildrenCount(count); c++) {
                        if (listDataExtraChild.get(listDataHeaderExtra.get(count)).get(c).isFlag()) {
                            IdOFOptions.add(listDataExtraChild.get(listDataHeaderExtra.get(count)).get(c).getId());
                            x++;

                        }
                    }
                } if (GroupPositionsSum == x) {
                    FlagOptions = true;
                }

                // The clicked group is open, so setListViewHeight counts it as closing, which
                // matches the collapse that follows: a pick folds its group shut and the list
                // shrinks to fit.
                setListViewHeight(parent, groupPosition, "extra");
                parent.collapseGroup(groupPosition);
                listAdapter.notifyDataSetChanged();
                Log.e("group", String.valueOf(groupPosition));
                Log.e("child", String.valueOf(childPosition));
                return false;
            }
        });

        // Fixed extras toggle on each click and may be combined freely
        expListViewOfExtrasFixed.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // As in the options handler, the fixed-extras totals, names and ids are rebuilt
                // from every flag on each click.
                ExtrasName = "";
                ExtrasNameAr = "";
                // Float.valueOf of the text 0.0 gives 0.0f, so the fixed total restarts from zero
                // before the recount.
                ExtraFixedPrice = Float.valueOf(String.valueOf(0.0));
                IdOFExtras.clear();
                // Only the clicked child changes: its flag flips, so a second click on the same
                // extra removes it.
                for (int i = 0; i < listAdapterExtraFixed.getChildrenCount(groupPosition); i++) {
                    if (i == childPosition) {
                        if (listDataExtraFixed.get(listOfItemExtraHeaderString.get(groupPosition)).get(childPosition).isFlag() == false) {
                            listDataExtraFixed.get(listOfItemExtraHeaderString.get(groupPosition)).get(childPosition).setFlag(true);

                        } else {
                            listDataExtraFixed.get(listOfItemExtraHeaderString.get(groupPosition)).get(childPosition).setFlag(false);

                        }
                    }
                }
                listAdapterExtraFixed.notifyDataSetChanged();
                // For each flagged extra the name goes into the display-language buffer and its
                // English price into ExtraFixedPrice, in both languages. Example: Cheese at 5 and
                // Olives at 3 checked in Toppings give ExtraFixedPrice 8 and, in English,
                // ExtrasName <b>Toppings: </b>,Cheese,Olives<br>.
                for (int c = 0; c < listAdapterExtraFixed.getGroupCount(); c++) {
                    for (int count = 0; count < listAdapterExtraFixed.getChildrenCount(c); count++) {
                        if (listDataExtraFixed.get(listOfItemExtraHeaderString.get(c)).get(count).isFlag()) {

                            if (language.equals("ar")) {
                                EXTRAStoreAr = EXTRAStoreAr + "," + listDataExtraFixed.get(listOfItemExtraHeaderString.get(c)).get(count).getNameAr();

                            } else {
                                EXTRAStore = EXTRAStore + "," + listDataExtraFixed.get(listOfItemExtraHeaderString.get(c)).get(count).getNameEn();

                            }
                            ExtraFixedPrice = ExtraFixedPrice + Float.valueOf(listDataExtraFixed.get(listOfItemExtraHeaderString.get(c)).get(count).getPriceEn());
                            IdOFExtras.add(listDataExtraFixed.get(listOfItemExtraHeaderString.get(c)).get(count).getId());

                        }
                    }
                    // Only groups with at least one checked extra add a fragment, and the buffers
                    // are emptied so names do not carry into the next group.
                    if (listAdapterExtraFixed.getChildrenCount(c) != 0) {
                        if (language.equals("ar")) {
                            if (!EXTRAStoreAr.equals("")) {
                                ExtrasNameAr = ExtrasNameAr +  "<b>" + listAdapterExtraFixed.getGroup(c) + ": </b>" +EXTRAStoreAr + "<br>";

                            }
                        } else {
                            if (!EXTRAStore.equals("")) {
                                ExtrasName = ExtrasName +  "<b>" + listAdapterExtraFixed.getGroup(c) + ": </b>" + EXTRAStore + "<br>";

                            }
                        }
                        EXTRAStore = "";
                        EXTRAStoreAr = "";

                    }

                }

                PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                // Here TotalPriceMeal includes the quantity.
                TotalPriceMeal = String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));
                Log.e("SizePrice", String.valueOf(SizePrice));
                Log.e("ExtraFixedPrice", String.valueOf(ExtraFixedPrice));
                Log.e("ExtrasOptionalPrice", String.valueOf(ExtrasOptionalPrice));
                return false;
            }
        });

        // Needs a stored user with a valid token; otherwise a message appears and LoginActivity
        // opens with the check extra set to finish.
        ImgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data") != null) {
                    final Data data = (Data) SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data");
                    if (ValidateData.isValid(data.getToken())) {
                        // The icon flips at once, before the server answers; a true response
                        // confirms it and updates Liked, a false one puts the previous icon back,
                        // and a failed call leaves the new icon with Liked unchanged.
                        if (!Liked) {
                            ImgLike.setBackgroundResource(R.drawable.ic_favorite_orange_24dp);
                            RetrofitClient.getInstance().getApi().LikeAPI(String.valueOf(ID), data.getToken()).enqueue(new Callback<LikeResponse>() {
                                @Override
                                public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                                    if (response.body() != null) {
                                        if (response.body().getResponse()) {
                                            ImgLike.setBackgroundResource(R.drawable.ic_favorite_orange_24dp);
                                            Liked = true;
                                        } else {
                                            ImgLike.setBackgroundResource(R.drawable.ic_favorite_border_24dp);
                                        }
                                    } else {
                                        // Null body: a toast with empty text is shown and the icon
                                        // is left as set.
                                        Toast.makeText(mCtx, "", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<LikeResponse> call, Throwable t) {
                                }
                            });
                        } else {
                            // Mirror of the like path using DislikeAPI, clearing Liked on a true
                            // answer.
                            ImgLike.setBackgroundResource(R.drawable.ic_favorite_border_24dp);
                            RetrofitClient.getInstance().getApi().DislikeAPI(String.valueOf(ID), data.getToken()).enqueue(new Callback<LikeResponse>() {
                                @Override
                                public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                                    if (response.body() != null) {
                                        if (response.body().getResponse()) {
                                            ImgLike.setBackgroundResource(R.drawable.ic_favorite_border_24dp);
                                            Liked = false;
                                        } else {
                                            ImgLike.setBackgroundResource(R.drawable.ic_favorite_orange_24dp);
                                        }
                                    } else {
                                        Toast.makeText(mCtx, "", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<LikeResponse> call, Throwable t) {
                                }
                            });
                        }

                    } else {
                        Toast.makeText(mCtx, "You should login first to favourite your meals", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(v.getContext(), LoginActivity.class);
                        intent.putExtra("check", "finish");
                        v.getContext().startActivity(intent);

                    }

                } else {
                    Toast.makeText(mCtx, "You should login first to favourite your meals", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(v.getContext(), LoginActivity.class);
                    intent.putExtra("check", "finish");
                    v.getContext().startActivity(intent);

                }

            }
        });

        // Three load paths share one build sequence: a stored user with a valid token calls
        // itemsAPI with the token, which also returns the favourite flag; a stored user without a
        // valid token and a visitor with no stored user call itemsAPINoFavourite, and the heart
        // starts empty.
        if (SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data") != null) {
            Data data = (Data) SharedPrefHelper.getSharedOBJECT(mCtx, "myres_data");
            if (ValidateData.isValid(data.getToken())) {
                RetrofitClient.getInstance().getApi().itemsAPI(String.valueOf(ID), String.valueOf(price_list), data.getToken()).enqueue(new Callback<ItemResponse>() {

                    @Override
                    public void onResponse(Call<ItemResponse> call, Response<ItemResponse> response) {
                        // The screen is built only when the body and its size list are present and
                        // non-empty; the price refresh at the end of this callback still runs for
                        // every answer.
                        if (response.body() != null) {

                            if (response.body().getInfo() != null) {
                                if (!response.body().getInfo().isEmpty()) {
                                    OfferStatus = response.body().getOffer();
                                    if (language.equals("ar")) {
                                        NameMealAr = response.body().getNameAr();
                                        NameMeal = response.body().getNameEn();
                                        FullName.setText(NameMealAr);
                                        if (response.body().getInfo().get(0).getPrice() != null) {
                                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", response.body().getInfo().get(0).getPrice().getPrice().floatValue()) + " جم");
                                        }
                                    } else {
                                        NameMeal = response.body().getNameEn();
                                        NameMealAr = response.body().getNameAr();
                                        FullName.setText(NameMeal);
                                        if (response.body().getInfo().get(0).getPrice() != null) {
                                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", response.body().getInfo().get(0).getPrice().getPrice().floatValue()) + " LE");
                                        }
                                    }

                                    // Sets both the heart icon and Liked, so the first tap on the
                                    // heart chooses like or dislike to match the server state.
                                    if (response.body().getFavorite()) {
                                        ImgLike.setBackgroundResource(R.drawable.ic_favorite_orange_24dp);
                                        Liked = true;
                                    } else {
                                        ImgLike.setBackgroundResource(R.drawable.ic_favorite_border_24dp);
                                        Liked = false;
                                    }
                                    // The description is shown only when the English text is
                                    // non-empty; the Arabic text is taken along with it.
                                    if (!response.body().getDesriptionEn().isEmpty()) {
                                        if (language.equals("ar")) {
                                            DescMealAr = response.body().getDesriptionAr();
                                            DescMeal = response.body().getDesriptionEn();
                                            FullDesc.setText(DescMealAr);
                                        } else {
                                            DescMeal = response.body().getDesriptionEn();
                                            DescMealAr = response.body().getDesriptionAr();
                                            FullDesc.setText(DescMeal);
                                        }

                                    }

                                    // The request is sent once per onCreate, so listOfInfo holds
                                    // exactly the response's sizes from here on.
                                    listOfInfo.addAll(response.body().getInfo());

                                    Picasso.get().load("https://media.example/store/" + response.body().getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);

                                    if (!response.body().getItemExtras().isEmpty()) {
                                        listOfItemExtra.addAll(response.body().getItemExtras());

                                    }
                                    // All sizes start unflagged and are copied into
                                    // listOfSizesName, then the first size is preselected and its
                                    // id becomes InfoID, so adding without touching the sizes uses
                                    // the first size.
                                    for (int i = 0; i < listOfInfo.size(); i++) {
                                        listOfInfo.get(i).setFlag(false);
                                        listOfSizesName.add(listOfInfo.get(i));

                                    }
                                    listOfInfo.get(0).setFlag(true);
                                    InfoID = listOfInfo.get(0).getId();
                                    Log.e("me3", ": " + String.valueOf(InfoID));
                                    // Puts the same list under the same key on every pass; the map
                                    // ends with one entry whose key must equal
                                    // listDataHeader.get(0), which was chosen by the same language
                                    // test.
                                    for (int x = 0; x < listOfSizesName.size(); x++) {
                                        if (language.equals("ar")) {

                                            listDataChild.put("الأحجام", listOfSizesName);
                                        } else {
                                            listDataChild.put("Sizes", listOfSizesName);

                                        }
                                    }
                                    // A single size leaves nothing to choose, so the sizes list is
                                    // hidden; that size is still selected and priced.
                                    if (listOfSizesName.size() == 1) {
                                        expListViewOfSizes.setVisibility(View.GONE);
                                    }
                                    listAdapterStrings = new ExpandableListAdapterStrings(ItemsActivity.this, listDataHeader, listDataChild, language);
                                    expListViewOfSizes.setAdapter(listAdapterStrings);
                                    // Flags are set again after the adapter is attached and then
                                    // refreshed, so the first row shows as selected.
                                    for (int i = 0; i < listAdapterStrings.getChildrenCount(0); i++) {
                                        if (i == 0) {
                                            listDataChild.get(listDataHeader.get(0)).get(0).setFlag(true);

                                        } else {
                                            listDataChild.get(listDataHeader.get(0)).get(i).setFlag(false);

                                        }
                                    }
                                    listAdapterStrings.notifyDataSetChanged();

                                    if (listOfInfo.get(0).getPrice() != null) {
                                        SizePrice = listOfInfo.get(0).getPrice().getPrice().floatValue();
                                    }
                                    PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                                    TotalPriceMeal = String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));


                                    // This load and the earlier item-image load target the same
                                    // ImageView; Picasso replaces an earlier request for a target
                                    // with the later one, so the first size's image is the one
                                    // kept.
                                    Picasso.get().load("https://media.example/store/" + listOfInfo.get(0).getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);
                                    ImgURL = listOfInfo.get(0).getImage().toString();

                                    if (language.equals("ar")) {
                                        SizeName = listOfInfo.get(0).getSizeEn();
                                        SizeNameAr = listOfInfo.get(0).getSizeAr();

                                        if (listOfInfo.get(0).getPrice() != null) {
                                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(0).getPrice().getPrice().floatValue()) + " جم");
                                        }
                                    } else {
                                        SizeName = listOfInfo.get(0).getSizeEn();
                                        SizeNameAr = listOfInfo.get(0).getSizeAr();

                                        if (listOfInfo.get(0).getPrice() != null) {
                                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(0).getPrice().getPrice().floatValue()) + " LE");
                                        }
                                    }


                                    // Same option group build as the size handler, here for the
                                    // preselected first size.
                                    for (int x = 0; x < listOfInfo.get(0).getItemExtras().size(); x++) {
                                        if (language.equals("ar")) {
                                            listDataHeaderExtra.add(listOfInfo.get(0).getItemExtras().get(x).getCategoryAr());

                                        } else {
                                            listDataHeaderExtra.add(listOfInfo.get(0).getItemExtras().get(x).getCategoryEn());

                                        }
                                        listOfExtrsName = new ArrayList<>();
                                        for (int n = 0; n < listOfInfo.get(0).getItemExtras().get(x).getData().size(); n++) {
                                            listOfExtrsName.add(listOfInfo.get(0).getItemExtras().get(x).getData().get(n));
                                            for (int z = 0; z < listOfExtrsName.size(); z++) {
                                                listOfExtrsName.get(z).setFlag(false);

                                                if (language.equals("ar")) {
                                                    listDataExtraChild.put(listOfInfo.get(0).getItemExtras().get(x).getCategoryAr(), listOfExtrsName);

                                                } else {
                                                    listDataExtraChild.put(listOfInfo.get(0).getItemExtras().get(x).getCategoryEn(), listOfExtrsName);

                                                }

                                            }


                                        }
                                    }
                                    if (listDataHeaderExtra.isEmpty()) {
                                        expListViewOfExtras.setVisibility(View.GONE);
                                    } else {
                                        expListViewOfExtras.setVisibility(View.VISIBLE);
                                        listAdapter = new ExpandableListAdapter(ItemsActivity.this, listDataHeaderExtra, listDataExtraChild, language);
                                        expListViewOfExtras.setAdapter(listAdapter);

                                    }

                                    for (int i = 0; i < listDataHeaderExtra.size(); i++) {
                                        setListViewHeight(expListViewOfExtras, i, "extra");
                                        expListViewOfExtras.expandGroup(i);
                                    }
                                    // Sizing happens before expandGroup while group 0 is still
                                    // closed, so it is counted as opening and its rows are
                                    // included.
                                    setListViewHeight(expListViewOfSizes, 0, "string");
                                    expListViewOfSizes.expandGroup(0);
                                    // Fixed extras come from the item, not from a size, and are
                                    // built once; their header strings index listDataExtraFixed.
                                    for (int b = 0; b < listOfItemExtra.size(); b++) {
                                        if (language.equals("ar")) {
                                            listOfItemExtraHeaderString.add(listOfItemExtra.get(b).getCategoryAr());
                                        } else {
                                            listOfItemExtraHeaderString.add(listOfItemExtra.get(b).getCategoryEn());
                                        }


                                        listOfItemExtraDatum.addAll(listOfItemExtra.get(b).getData());

                                    }

                                    // Maps each fixed-extra header to its own fresh list of
                                    // entries; the inner loop re-puts the same list, so each key
                                    // ends with its category's full list, and a repeated header
                                    // keeps the later category's list.
                                    for (int u = 0; u < listOfItemExtra.size(); u++) {
                                        listOfItemExtraNameDatum = new ArrayList<>();

                                        for (int m = 0; m < listOfItemExtra.get(u).getData().size(); m++) {
                                            listOfItemExtraNameDatum.add(listOfItemExtra.get(u).getData().get(m));

                                            for (int p = 0; p <= listOfItemExtraNameDatum.size(); p++) {
                                                listDataExtraFixed.put(listOfItemExtraHeaderString.get(u), listOfItemExtraNameDatum);
                                            }

                                        }

                                    }

                                    // With no fixed-extra categories no adapter is set and
                                    // listAdapterExtraFixed stays null; the list then shows no
                                    // groups for its click handlers to act on.
                                    if (!listOfItemExtraHeaderString.isEmpty() && !listDataExtraFixed.isEmpty()) {

                                        listAdapterExtraFixed = new ExpandableListAdapterExtraFixed(ItemsActivity.this, listOfItemExtraHeaderString, listDataExtraFixed, language);

                                        expListViewOfExtrasFixed.setAdapter(listAdapterExtraFixed);
                                        // Groups are measured one by one as each opens: group i
                                        // counts as opening while earlier groups already count as
                                        // open, so after the last call the height covers every
                                        // group and entry.
                                        for (int i = 0; i < listOfItemExtraHeaderString.size(); i++) {
                                            setListViewHeight(expListViewOfExtrasFixed, i, "fixed");
                                            expListViewOfExtrasFixed.expandGroup(i);
                                        }
                                    }


                                    // The content and cart bar become visible only after every
                                    // list is built.
                                    progressBar.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    linearLayout.setVisibility(View.VISIBLE);

                                } else {
                                    // Empty size list: only the spinner is hidden.
                                    progressBar.setVisibility(View.GONE);
                                }
                            }


                        }
                        else {
                            Toast.makeText(mCtx, "there is some thing wrong", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }

                        // Runs for every answer, including a null body: with no sizes loaded the
                        // price fields keep their values and the label shows quantity times their
                        // sum, 0.00 at start.
                        if (!listOfInfo.isEmpty()) {
                            if (listOfInfo.get(0).getPrice() != null) {
                                Total = listOfInfo.get(0).getPrice().getPrice().floatValue();
                                SizePrice = listOfInfo.get(0).getPrice().getPrice().floatValue();
                            }
                        }
                        PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                        TotalPriceMeal = String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));

                    }

                    // Network failure: a message and a hidden spinner, with every list left empty.
                    @Override
                    public void onFailure(Call<ItemResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ItemsActivity.this, "There is problem , Try Again later", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Stored user without a valid token: the same build runs without favourite data.
                RetrofitClient.getInstance().getApi().itemsAPINoFavourite(String.valueOf(ID), String.valueOf(price_list)).enqueue(new Callback<ItemResponse>() {
                    @Override
                    public void onResponse(Call<ItemResponse> call, Response<ItemResponse> response) {


                        if (response.body() != null) {
                            if (!response.body().getInfo().isEmpty()) {
                                if (!response.body().getInfo().isEmpty()) {
                                    OfferStatus = response.body().getOffer();

                                    if (language.equals("ar")) {
                                        NameMealAr = response.body().getNameAr();
                                        NameMeal = response.body().getNameEn();
                                        FullName.setText(NameMealAr);
                                        if (response.body().getInfo().get(0).getPrice() != null) {
                                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", response.body().getInfo().get(0).getPrice().getPrice().floatValue()) + " جم");
                                        }
                                    } else {
                                        NameMeal = response.body().getNameEn();
                                        NameMealAr = response.body().getNameAr();
                                        FullName.setText(NameMeal);
                                        if (response.body().getInfo().get(0).getPrice() != null) {
                                            FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", response.body().getInfo().get(0).getPrice().getPrice().floatValue()) + " LE");
                                        }
                                    }
                                    // Without favourite data the heart starts empty and Liked
                                    // stays false.
                                    ImgLike.setBackgroundResource(R.drawable.ic_favorite_border_24dp);

                                }

                                if (!response.body().getDesriptionEn().isEmpty()) {
                                    if (language.equals("ar")) {
                                        DescMeal = response.body().getDesriptionEn();
                                        DescMealAr = response.body().getDesriptionAr();
                                        FullDesc.setText(DescMealAr);
                                    } else {
                                        DescMeal = response.body().getDesriptionEn();
                                        DescMealAr = response.body().getDesriptionAr();
                                        FullDesc.setText(DescMeal);
                                    }

                                }

                                listOfInfo.addAll(response.body().getInfo());

                                Picasso.get().load("https://media.example/store/" + response.body().getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);

                                if (!response.body().getItemExtras().isEmpty()) {
                                    listOfItemExtra.addAll(response.body().getItemExtras());

                                }
                                for (int i = 0; i < listOfInfo.size(); i++) {
                                    listOfInfo.get(i).setFlag(false);
                                    listOfSizesName.add(listOfInfo.get(i));

                                }
                                listOfInfo.get(0).setFlag(true);
                                InfoID = listOfInfo.get(0).getId();
                                Log.e("me4", ": " + String.valueOf(InfoID));
                                for (int x = 0; x < listOfSizesName.size(); x++) {
                                    if (language.equals("ar")) {

                                        listDataChild.put("الأحجام", listOfSizesName);
                                    } else {
                                        listDataChild.put("Sizes", listOfSizesName);

                                    }
                                }
                                if (listOfSizesName.size() == 1) {
                                    expListViewOfSizes.setVisibility(View.GONE);
                                }
                                listAdapterStrings = new ExpandableListAdapterStrings(ItemsActivity.this, listDataHeader, listDataChild, language);
                                expListViewOfSizes.setAdapter(listAdapterStrings);
                                for (int i = 0; i < listAdapterStrings.getChildrenCount(0); i++) {
                                    if (i == 0) {
                                        listDataChild.get(listDataHeader.get(0)).get(0).setFlag(true);

                                    } else {
                                        listDataChild.get(listDataHeader.get(0)).get(i).setFlag(false);

                                    }
                                }
                                listAdapterStrings.notifyDataSetChanged();

                                if (listOfInfo.get(0).getPrice() != null) {
                                    SizePrice = listOfInfo.get(0).getPrice().getPrice().floatValue();
                                }
                                // Prints the raw float, so 12.5 shows as 12.5 rather than 12.50;
                                // the formatted write at the end of this callback replaces it with
                                // two decimals.
                                PriceTextView.setText(String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice)));
                                TotalPriceMeal = String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));


                                Picasso.get().load("https://media.example/store/" + listOfInfo.get(0).getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);
                                if (listOfInfo.get(0).getPrice() != null) {
                                    if (language.equals("ar")) {
                                        FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(0).getPrice().getPrice().floatValue()) + " جم");
                                    } else {
                                        FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(0).getPrice().getPrice().floatValue()) + " LE");
                                    }
                                }
                                ImgURL = listOfInfo.get(0).getImage().toString();
                                SizeName = listOfInfo.get(0).getSizeEn();
                                SizeNameAr = listOfInfo.get(0).getSizeAr();

                                for (int x = 0; x < listOfInfo.get(0).getItemExtras().size(); x++) {
                                    if (language.equals("ar")) {
                                        listDataHeaderExtra.add(listOfInfo.get(0).getItemExtras().get(x).getCategoryAr());

                                    } else {
                                        listDataHeaderExtra.add(listOfInfo.get(0).getItemExtras().get(x).getCategoryEn());

                                    }
                                    listOfExtrsName = new ArrayList<>();
                                    for (int n = 0; n < listOfInfo.get(0).getItemExtras().get(x).getData().size(); n++) {
                                        listOfExtrsName.add(listOfInfo.get(0).getItemExtras().get(x).getData().get(n));
                                        for (int z = 0; z < listOfExtrsName.size(); z++) {
                                            listOfExtrsName.get(z).setFlag(false);

                                            if (language.equals("ar")) {
                                                listDataExtraChild.put(listOfInfo.get(0).getItemExtras().get(x).getCategoryAr(), listOfExtrsName);

                                            } else {
                                                listDataExtraChild.put(listOfInfo.get(0).getItemExtras().get(x).getCategoryEn(), listOfExtrsName);

                                            }

                                        }


                                    }
                                }
                                if (listDataHeaderExtra.isEmpty()) {
                                    expListViewOfExtras.setVisibility(View.GONE);
                                } else {
                                    expListViewOfExtras.setVisibility(View.VISIBLE);
                                    listAdapter = new ExpandableListAdapter(ItemsActivity.this, listDataHeaderExtra, listDataExtraChild, language);
                                    expListViewOfExtras.setAdapter(listAdapter);

                                }

                                for (int i = 0; i < listDataHeaderExtra.size(); i++) {
                                    setListViewHeight(expListViewOfExtras, i, "extra");
                                    expListViewOfExtras.expandGroup(i);
                                }
                                setListViewHeight(expListViewOfSizes, 0, "string");
                                expListViewOfSizes.expandGroup(0);
                                // Here the flattened list is filled inside each language branch;
                                // the result matches the token path.
                                for (int b = 0; b < listOfItemExtra.size(); b++) {
                                    if (language.equals("ar")) {
                                        listOfItemExtraHeaderString.add(listOfItemExtra.get(b).getCategoryAr());
                                        listOfItemExtraDatum.addAll(listOfItemExtra.get(b).getData());

                                    } else {
                                        listOfItemExtraHeaderString.add(listOfItemExtra.get(b).getCategoryEn());
                                        listOfItemExtraDatum.addAll(listOfItemExtra.get(b).getData());

                                    }


                                }

                                for (int u = 0; u < listOfItemExtra.size(); u++) {
                                    listOfItemExtraNameDatum = new ArrayList<>();

                                    for (int m = 0; m < listOfItemExtra.get(u).getData().size(); m++) {
                                        listOfItemExtraNameDatum.add(listOfItemExtra.get(u).getData().get(m));

                                        for (int p = 0; p <= listOfItemExtraNameDatum.size(); p++) {
                                            listDataExtraFixed.put(listOfItemExtraHeaderString.get(u), listOfItemExtraNameDatum);
                                        }

                                    }

                                }
                                if (!listOfItemExtraHeaderString.isEmpty() && !listDataExtraFixed.isEmpty()) {

                                    listAdapterExtraFixed = new ExpandableListAdapterExtraFixed(ItemsActivity.this, listOfItemExtraHeaderString, listDataExtraFixed, language);

                                    expListViewOfExtrasFixed.setAdapter(listAdapterExtraFixed);
                                    for (int i = 0; i < listOfItemExtraHeaderString.size(); i++) {
                                        setListViewHeight(expListViewOfExtrasFixed, i, "fixed");
                                        expListViewOfExtrasFixed.expandGroup(i);
                                    }
                                }


                                scrollView.setVisibility(View.VISIBLE);
                                linearLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Empty size list: a message is shown and the content area
                                // revealed without lists.
                                Toast.makeText(mCtx, getString(R.string.there_is_something_wrong_please_try_again), Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);

                            }
                        } else {
                            Toast.makeText(mCtx, getString(R.string.there_is_something_wrong_please_try_again), Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                        // Runs for every answer, so the spinner is hidden and the content shown
                        // even after the success path.
                        progressBar.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);

                        if (!listOfInfo.isEmpty()) {
                            if (listOfInfo.get(0).getPrice() != null) {
                                Total = listOfInfo.get(0).getPrice().getPrice().floatValue();
                                SizePrice = listOfInfo.get(0).getPrice().getPrice().floatValue();
                            }
                        }

                        PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                        TotalPriceMeal = String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));
                    }


                    @Override
                    public void onFailure(Call<ItemResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ItemsActivity.this, "There is problem , Try Again later", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } else {

            // Visitor path: no stored user, so no token and no favourite state.
            RetrofitClient.getInstance().getApi().itemsAPINoFavourite(String.valueOf(ID), String.valueOf(price_list)).enqueue(new Callback<ItemResponse>() {
                @Override
                public void onResponse(Call<ItemResponse> call, Response<ItemResponse> response) {


                    if (response.body() != null && !response.body().getInfo().isEmpty()) {
                        if (!response.body().getInfo().isEmpty()) {
                            OfferStatus = response.body().getOffer();
                            NameMeal = response.body().getNameEn();
                            NameMealAr = response.body().getNameAr();
                            FullName.setText(language.equals("ar") ? NameMealAr : NameMeal);
                            if (response.body().getInfo().get(0).getPrice() != null) {
                                if (language.equals("ar")) {
                                    FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", response.body().getInfo().get(0).getPrice().getPrice().floatValue()) + " جم");
                                } else {
                                    FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", response.body().getInfo().get(0).getPrice().getPrice().floatValue()) + " LE");
                                }
                            }
                            ImgLike.setBackgroundResource(R.drawable.ic_favorite_border_24dp);

                        }

                        // When a description exists, the names and offer value are read again and
                        // the name label rewritten with the same values set above.
                        if (!response.body().getDesriptionEn().isEmpty()) {
                            OfferStatus = response.body().getOffer();
                            if (language.equals("ar")) {
                                DescMealAr = response.body().getDesriptionAr();
                                DescMeal = response.body().getDesriptionEn();
                                NameMeal = response.body().getNameEn();
                                NameMealAr = response.body().getNameAr();
                                FullDesc.setText(DescMealAr);
                                FullName.setText(NameMealAr);

                            } else {
                                DescMeal = response.body().getDesriptionEn();
                                DescMealAr = response.body().getDesriptionAr();
                                NameMeal = response.body().getNameEn();
                                NameMealAr = response.body().getNameAr();
                                FullDesc.setText(DescMeal);
                                FullName.setText(NameMeal);
                            }

                        }

                        listOfInfo.addAll(response.body().getInfo());

                        Picasso.get().load("https://media.example/store/" + response.body().getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);

                        if (!response.body().getItemExtras().isEmpty()) {
                            listOfItemExtra.addAll(response.body().getItemExtras());

                        }
                        for (int i = 0; i < listOfInfo.size(); i++) {
                            listOfInfo.get(i).setFlag(false);
                            listOfSizesName.add(listOfInfo.get(i));

                        }
                        listOfInfo.get(0).setFlag(true);
                        InfoID = listOfInfo.get(0).getId();
                        // On this path the image path and size names are taken right after
                        // preselection, before the adapters are built.
                        ImgURL = listOfInfo.get(0).getImage().toString();
                        SizeName = listOfInfo.get(0).getSizeEn();
                        SizeNameAr = listOfInfo.get(0).getSizeAr();

                        Log.e("me5", " :" + String.valueOf(InfoID));
                        for (int x = 0; x < listOfSizesName.size(); x++) {
                            if (language.equals("ar")) {

                                listDataChild.put("الأحجام", listOfSizesName);
                            } else {
                                listDataChild.put("Sizes", listOfSizesName);

                            }
                        }
                        if (listOfSizesName.size() == 1) {
                            expListViewOfSizes.setVisibility(View.GONE);
                        }
                        listAdapterStrings = new ExpandableListAdapterStrings(ItemsActivity.this, listDataHeader, listDataChild, language);
                        expListViewOfSizes.setAdapter(listAdapterStrings);
                        for (int i = 0; i < listAdapterStrings.getChildrenCount(0); i++) {
                            if (i == 0) {
                                listDataChild.get(listDataHeader.get(0)).get(0).setFlag(true);

                            } else {
                                listDataChild.get(listDataHeader.get(0)).get(i).setFlag(false);

                            }
                        }
                        listAdapterStrings.notifyDataSetChanged();

                        if (listOfInfo.get(0).getPrice() != null) {
                            SizePrice = listOfInfo.get(0).getPrice().getPrice().floatValue();
                        }
                        PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                        TotalPriceMeal = String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));


                        Picasso.get().load("https://media.example/store/" + listOfInfo.get(0).getImage()).placeholder(R.drawable.logo).error(R.drawable.logo).fit().into(ImgItem);
                        if (listOfInfo.get(0).getPrice() != null) {
                            if (language.equals("ar")) {
                                FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(0).getPrice().getPrice().floatValue()) + " جم");
                            } else {
                                FullPrice.setText(String.format(Locale.ENGLISH, "%.2f", listOfInfo.get(0).getPrice().getPrice().floatValue()) + " LE");
                            }
                        }

                        for (int x = 0; x < listOfInfo.get(0).getItemExtras().size(); x++) {
                            if (language.equals("ar")) {
                                listDataHeaderExtra.add(listOfInfo.get(0).getItemExtras().get(x).getCategoryAr());

                            } else {
                                listDataHeaderExtra.add(listOfInfo.get(0).getItemExtras().get(x).getCategoryEn());

                            }
                            listOfExtrsName = new ArrayList<>();
                            for (int n = 0; n < listOfInfo.get(0).getItemExtras().get(x).getData().size(); n++) {
                                listOfExtrsName.add(listOfInfo.get(0).getItemExtras().get(x).getData().get(n));
                                for (int z = 0; z < listOfExtrsName.size(); z++) {
                                    listOfExtrsName.get(z).setFlag(false);

                                    if (language.equals("ar")) {
                                        listDataExtraChild.put(listOfInfo.get(0).getItemExtras().get(x).getCategoryAr(), listOfExtrsName);

                                    } else {
                                        listDataExtraChild.put(listOfInfo.get(0).getItemExtras().get(x).getCategoryEn(), listOfExtrsName);

                                    }

                                }


                            }
                        }
                        if (listDataHeaderExtra.isEmpty()) {
                            expListViewOfExtras.setVisibility(View.GONE);
                        } else {
                            expListViewOfExtras.setVisibility(View.VISIBLE);
                            listAdapter = new ExpandableListAdapter(ItemsActivity.this, listDataHeaderExtra, listDataExtraChild, language);
                            expListViewOfExtras.setAdapter(listAdapter);

                        }

                        for (int i = 0; i < listDataHeaderExtra.size(); i++) {
                            setListViewHeight(expListViewOfExtras, i, "extra");
                            expListViewOfExtras.expandGroup(i);
                        }
                        setListViewHeight(expListViewOfSizes, 0, "string");
                        expListViewOfSizes.expandGroup(0);
                        for (int b = 0; b < listOfItemExtra.size(); b++) {
                            if (language.equals("ar")) {
                                listOfItemExtraHeaderString.add(listOfItemExtra.get(b).getCategoryAr());
                                listOfItemExtraDatum.addAll(listOfItemExtra.get(b).getData());

                            } else {
                                listOfItemExtraHeaderString.add(listOfItemExtra.get(b).getCategoryEn());
                                listOfItemExtraDatum.addAll(listOfItemExtra.get(b).getData());
                            }


                        }

                        for (int u = 0; u < listOfItemExtra.size(); u++) {
                            listOfItemExtraNameDatum = new ArrayList<>();

                            for (int m = 0; m < listOfItemExtra.get(u).getData().size(); m++) {
                                listOfItemExtraNameDatum.add(listOfItemExtra.get(u).getData().get(m));

                                for (int p = 0; p <= listOfItemExtraNameDatum.size(); p++) {
                                    listDataExtraFixed.put(listOfItemExtraHeaderString.get(u), listOfItemExtraNameDatum);
                                }

                            }

                        }
                        if (!listOfItemExtraHeaderString.isEmpty() && !listDataExtraFixed.isEmpty()) {

                            listAdapterExtraFixed = new ExpandableListAdapterExtraFixed(ItemsActivity.this, listOfItemExtraHeaderString, listDataExtraFixed, language);
                            expListViewOfExtrasFixed.setAdapter(listAdapterExtraFixed);
                            for (int i = 0; i < listOfItemExtraHeaderString.size(); i++) {
                                setListViewHeight(expListViewOfExtrasFixed, i, "fixed");
                                expListViewOfExtrasFixed.expandGroup(i);
                            }
                        }


                        scrollView.setVisibility(View.VISIBLE);
                        linearLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mCtx, "there is some thing wrong", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);

                    }

                    if (response.body() == null) {
                        Toast.makeText(mCtx, "there is some thing wrong", Toast.LENGTH_SHORT).show();
                    }


                    progressBar.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                    // Same closing price refresh as the other two paths.
                    if (!listOfInfo.isEmpty()) {
                        if (listOfInfo.get(0).getPrice() != null) {
                            Total = listOfInfo.get(0).getPrice().getPrice().floatValue();
                            SizePrice = listOfInfo.get(0).getPrice().getPrice().floatValue();
                        }
                    }
                    PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                    TotalPriceMeal = String.valueOf(quantity * (SizePrice + ExtraFixedPrice + ExtrasOptionalPrice));

                }


                @Override
                public void onFailure(Call<ItemResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ItemsActivity.this, "There is problem , Try Again later", Toast.LENGTH_SHORT).show();

                }
            });

        }

        // Each tap recomputes the label from the current sums; with a unit of 65, going from 2 to
        // 3 shows 195.00. num is updated too, since the add handlers read the stored quantity from
        // that label.
        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity++;
                PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", Float.valueOf(quantity).floatValue() * (Float.valueOf(SizePrice + ExtraFixedPrice + ExtrasOptionalPrice))));
                num.setText(String.valueOf(quantity));

            }
        });
        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decrement stops at 1, so quantity never drops below one here.
                if (quantity != 1) {
                    quantity--;
                    PriceTextView.setText(String.format(Locale.ENGLISH, "%.2f", (Float.valueOf(quantity).floatValue() * (Float.valueOf(SizePrice + ExtraFixedPrice + ExtrasOptionalPrice)))));
                    num.setText(String.valueOf(quantity));

                }
            }
        });
    }

    // Sizes the list to its content, counting the clicked group as about to toggle
    private void setListViewHeight(ExpandableListView listView, int group, String check) {
        // The tag picks the adapter cast: "string" for sizes, "extra" for options, and any other
        // value, such as "Fixed" or "fixed", for fixed extras; a tag that does not match the
        // list's adapter makes the cast throw.
        if (check.equals("string")) {
            ExpandableListAdapterStrings listAdapter = (ExpandableListAdapterStrings) listView.getExpandableListAdapter();
            int totalHeight = 0;
            // Rows are measured at the list's current width with unbounded height, so multi-line
            // rows report their full height.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();
                // Children count when the group is open and not the clicked one, or closed and the
                // clicked one, which is the state after the pending toggle. Example: headers of
                // 50, group 0 closed and clicked with three 40-high rows, group 1 open with two:
                // 50 + 120 + 50 + 80 = 300.
                if (((listView.isGroupExpanded(i)) && (i != group)) || (!(listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null, listView);
                        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // One divider between each pair of groups is added; with a divider of 2 the example
            // above becomes 302. A total under 10 px, as for an empty list, is replaced by 200.
            int heightValue = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
            if (heightValue < 10)
                heightValue = 200;
            // Fixing the height through the layout params lets the list show all its rows at once,
            // so its parent scroll view does the scrolling.
            params.height = heightValue;
            listView.setLayoutParams(params);
            listView.requestLayout();
        } else if (check.equals("extra")) {
            // Same calculation for the options list.
            ExpandableListAdapter listAdapter = (ExpandableListAdapter) listView.getExpandableListAdapter();
            int totalHeight = 0;
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();
                if (((listView.isGroupExpanded(i)) && (i != group)) || (!(listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null, listView);
                        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int heightValue = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
            if (heightValue < 10)
                heightValue = 200;
            params.height = heightValue;
            listView.setLayoutParams(params);
            listView.requestLayout();
        } else {
            // Same calculation for the fixed-extras list.
            ExpandableListAdapterExtraFixed listAdapter = (ExpandableListAdapterExtraFixed) listView.getExpandableListAdapter();
            int totalHeight = 0;
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();
                if (((listView.isGroupExpanded(i)) && (i != group)) || (!(listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null, listView);
                        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int heightValue = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
            if (heightValue < 10)
                heightValue = 200;
            params.height = heightValue;
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }


}
