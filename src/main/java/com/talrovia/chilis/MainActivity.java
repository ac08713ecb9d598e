/*
 * Hosts five tab fragments in one container and switches between them from a bottom navigation bar
 * by hiding and showing rather than replacing, so each fragment keeps its state. It also drives a
 * slide-up area picker made of a dimming overlay (viewV) and a card with a searchable area list
 * and a progress bar. The caller shows the progress bar with invisible() and hands the areas to
 * SetAdapterOfArea; typing in editSearch then narrows them through filter. The field active is
 * shared by onCreate and the navigation listener and must always name the visible tab. The
 * language read in onCreate decides names, font and icon side.
 */
package com.talrovia.chilis;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrovia.chilis.Fragments.Favourite;
import com.talrovia.chilis.Fragments.Home;
import com.talrovia.chilis.Fragments.Menu;
import com.talrovia.chilis.Fragments.More;
import com.talrovia.chilis.Fragments.Offers;
import com.talrovia.chilis.Utilities.Font;
import com.talrovia.chilis.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.elkhedewy.Utilities.closeBranchesInterface;
import com.talrovia.myres.Adapters.BranchHomeAdapter;
import com.talrovia.myres.Adapters.branchInterface;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, branchInterface, closeBranchesInterface {
    static {

        // Runs once when the class loads, before any instance exists, letting AppCompat inflate
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    FrameLayout cardViewBranches;
    Spinner SpinnerLocation;
    ArrayAdapter<String> adapter;
    /**
     * Static, so it outlives any single activity and is replaced on each onCreate; since it comes
     * from Arrays.asList it is fixed-size, and add or remove throw UnsupportedOperationException.
     */
    public static List<String> SpinnerListLoc;
    String trackingStr;
    Animation slideUpAnimation;
    View viewV;
    ImageView close;
    RecyclerView BranchesRecyclerView;
    ProgressBar progressBarBranch;
    EditText editSearch;
    /**
     * Full, unfiltered area list that filter searches; SetAdapterOfArea replaces it with the data
     * it receives.
     */
    ArrayList<Area> MyAreasList;
    Typeface font;
    /**
     * Read from the "myres_language" preference; exactly "ar" selects Arabic names, the Arabic
     * font and a left-side search icon, and any other value selects English.
     */
    String language;

    private FirebaseRemoteConfig fbRemoteConfig;
    private Context mContext;
    @Override
    protected void onResume() {
        super.onResume();
        // Re-points mContext at this activity; onCreate has already set it, so the value is the
        // same.
        mContext=this;
    }
    /**
     * Builds a new list of areas whose name in the current language contains text, lowercasing
     * both sides; for example "cai" matches "Cairo". Empty text matches every area, because
     * contains("") is true. A null MyAreasList yields an empty result, and nothing is shown until
     * SetAdapterOfArea has created branchAdapter.
     */
    private void filter(String text) {
        ArrayList<Area> filtered_ads_list = new ArrayList<>();
        if( MyAreasList !=null ){
            for (Area item : MyAreasList) {
                if(language.equals("ar")) {

                    if (item.getAreaNameAr().toLowerCase().contains(text.toLowerCase())) {
                        filtered_ads_list.add(item);
                    }
                }else{
                    if (item.getAreaNameEn().toLowerCase().contains(text.toLowerCase())) {
                        filtered_ads_list.add(item);
                    }
                }
            }
        }
        if(branchAdapter!=null)
            branchAdapter.filterList(filtered_ads_list);
    }
    /**
     * Puts the search icon on the left of editSearch for "ar" and on the right otherwise; it needs
     * mContext, language and editSearch, so it runs at the end of onCreate.
     */
    public void SetDrawables(){
        Drawable d = mContext.getResources().getDrawable(R.drawable.ic_search);
        if(language.equals("ar")) {
           editSearch.setCompoundDrawablesWithIntrinsicBounds(d, null, null,null);
        } else {
            editSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, d,null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageHelper languageHelper = new LanguageHelper();
        languageHelper.initLanguage(this,true);
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper();
        language = SharedPrefHelper.getSharedString(this, "myres_language");
        MyAreasList = new ArrayList<>();
        setContentView(R.layout.activity_main);
        mContext=this;
        // App version
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

      // Extras decide below which tab is visible on a fresh start.
      Bundle extras = getIntent().getExtras();
        cardViewBranches= findViewById(R.id.cardbranch);
        // Loaded once and reused by every slideToTop call.
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_bottom);
        viewV=findViewById(R.id.viewv);
        close=findViewById(R.id.close);
        BranchesRecyclerView=findViewById(R.id.branch_recycler);
        progressBarBranch=findViewById(R.id.branch_progress);
        editSearch = findViewById(R.id.search);

        sharedPrefHelper = new SharedPrefHelper();
        language = SharedPrefHelper.getSharedString(mContext, "myres_language");
        if(language.equals("ar")) {
            font = Typeface.createFromAsset(mContext.getAssets(), "fonts/kufireg.ttf");
        } else {
            font = Typeface.createFromAsset(mContext.getAssets(), "fonts/robotoregular.ttf");
        }
        editSearch.setTypeface(font);
        // afterTextChanged refilters after each edit, so the list narrows while typing; clearing
        // the text in closeBranches also fires it with "", which restores the full list.
        editSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null)
                    filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        SpinnerLocation=findViewById(R.id.spinnerloc);

        BottomNavigationView navigation=findViewById(R.id.navigation);

        Font.bottom_nav_font(getApplicationContext(),navigation);

        // The listener field is set at construction, before onCreate runs, so it is already
        // non-null here.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Every fragment is added once, and all but one are hidden. Tabs then switch with
        // hide/show instead of replace, so each fragment keeps its state. Tags "2" to "5" must
        // match the lookups in the navigation listener. A recreated activity (e.g. rotated) gets
        // them back from the fragment manager, with the one left shown as active.
        if(savedInstanceState != null){
            home = fm.findFragmentByTag("1"); favourite = fm.findFragmentByTag("2"); menu = fm.findFragmentByTag("3");
            offers = fm.findFragmentByTag("4"); more = fm.findFragmentByTag("5");
            // Picks the restored fragment that is not hidden; if more than one is visible, the
            // last in this array order wins.
            for (Fragment f : new Fragment[]{home, favourite, menu, offers, more}) if (!f.isHidden()) active = f;
        }else if(extras != null){
            trackingStr =extras.getString("Track", "");
            // Extras without a "Track" value (ScanNow's "cheque") count as empty: menu is shown.
            if(trackingStr!=null) {
                // A non-empty "Track" value leaves offers visible and hides the rest, so the
                // activity opens on that tab.
                if(!trackingStr.isEmpty()) {
                    fm.beginTransaction().add(R.id.viewpager, more, "5").hide(more).commit();
                    fm.beginTransaction().add(R.id.viewpager, offers, "4").commit();
                    fm.beginTransaction().add(R.id.viewpager, menu, "3").hide(menu).commit();
                    fm.beginTransaction().add(R.id.viewpager, favourite, "2").hide(favourite).commit();
                    // active is still menu here, so hiding it is harmless; active must then become
                    // offers, or the next tab switch would hide menu and leave offers visible
                    // underneath.
                    fm.beginTransaction().hide(active).show(offers).commit();
                    active =offers;
                }else {
                    // Same layout as a plain start: only menu stays visible.
                    fm.beginTransaction().add(R.id.viewpager, more, "5").hide(more).commit();
                    fm.beginTransaction().add(R.id.viewpager, offers, "4").hide(offers).commit();
                    fm.beginTransaction().add(R.id.viewpager, menu, "3").commit();
                    fm.beginTransaction().add(R.id.viewpager, favourite, "2").hide(favourite).commit();
                }
            }
        }else{
            // Add the fragments to the fragment manager
            fm.beginTransaction().add(R.id.viewpager, more, "5").hide(more).commit();
            fm.beginTransaction().add(R.id.viewpager, offers, "4").hide(offers).commit();
            fm.beginTransaction().add(R.id.viewpager, menu, "3").commit();
            fm.beginTransaction().add(R.id.viewpager, favourite, "2").hide(favourite).commit();
        }
        // Home is added hidden on every fresh start; on restore the fragment manager already holds
        // it, and adding it again would create a second fragment under tag "1".
        if(savedInstanceState == null) fm.beginTransaction().add(R.id.viewpager, home, "1").hide(home).commit();
        SpinnerListLoc=new ArrayList<>();
        // Replaces the list created just above with one backed by the "cap" string array.
        SpinnerListLoc = Arrays.asList(getResources().getStringArray(R.array.cap));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, SpinnerListLoc);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Tapping the dimmed overlay closes the picker, just like the close icon.
        viewV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              closeBranches();
            }
        });
        close.setOnClickListener(view -> {
            closeBranches();
        });
        // Last step because it needs language, mContext and editSearch, all set above.
        SetDrawables();
    }

    /*OnCreate End*/
    public void slideToTop() {
        // Starts the slide-in on the card, then shows both the card and the overlay behind it;
        // closeBranches hides both.
        cardViewBranches.startAnimation(slideUpAnimation);
        cardViewBranches.setVisibility(View.VISIBLE);
        viewV.setVisibility(View.VISIBLE);
    }
    public  void closeBranches(){
        // Hides the overlay and card and dismisses the keyboard, then clears the search text,
        // which refilters to the full list so the next open shows every area.
        viewV.setVisibility(View.GONE);
        cardViewBranches.setVisibility(View.GONE);
        cardViewBranches.setVisibility(View.GONE);
        AppConfigHelper.hideKeyboard(this);
        // hide the keyboard
        AppConfigHelper.hideKeyboardFrom(mContext, viewV);
        editSearch.getText().clear();
    }

    /*
    Method Name  : SetAdapterOfArea
    Description  : Set the fetched data to the adapter
     */
    BranchHomeAdapter branchAdapter;
    /**
     * If an area is saved as "location", each area's flag is set by id match; e.g. saved id 7 and
     * data ids [3,7,9] give false, true, false. The matching item is saved again, so the stored
     * copy reflects the fresh data. If no id matches, every flag is false and the saved area is
     * left untouched. Then a new adapter is attached, the list and search shown, and the progress
     * bar hidden.
     */
    public void SetAdapterOfArea(ArrayList<Area> data, String type){
        MyAreasList=new ArrayList<>();
        MyAreasList=data;
        if(SharedPrefHelper.getSharedOBJECT(this, "location") != null) {
            Area responseAreas = (Area) SharedPrefHelper.getSharedOBJECTAREA(MainActivity.this, "location");
            for (int i = 0; i < data.size(); i++) {
                Integer old = responseAreas.getId();
                Integer newObj = data.get(i).getId();
                // equals compares the boxed Integer values; != would compare references and could
                // fail for ids outside the small cached range.
                if (!old.equals(newObj)) {
                    data.get(i).setFlag(false);
                } else {
                    data.get(i).setFlag(true);
                    SharedPrefHelper.setSharedOBJECT(MainActivity.this, "location", data.get(i));
                }
            }
        }
        branchAdapter = new BranchHomeAdapter(mContext, data,type, this);
        BranchesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        BranchesRecyclerView.setAdapter(branchAdapter);
        BranchesRecyclerView.setVisibility(View.VISIBLE);
        editSearch.setVisibility(View.VISIBLE);
        progressBarBranch.setVisibility(View.GONE);
    }

    /**
     * Reverse of the end of SetAdapterOfArea: hides the list and search and shows the progress bar
     * while areas load.
     */
    public  void invisible(){
        BranchesRecyclerView.setVisibility(View.GONE);
        editSearch.setVisibility(View.GONE);
        progressBarBranch.setVisibility(View.VISIBLE);
    }


    public void showForceUpdateDialog() {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppTheme);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctw);
        alertDialogBuilder.setTitle(R.string.update);
        alertDialogBuilder.setMessage(R.string.update_now);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.up_btn, (dialog, which) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            dialog.cancel();
        });
        alertDialogBuilder.show();

    }

    /**
     * New fragments come with each activity instance; on restore onCreate swaps them for the ones
     * the fragment manager kept, found by tag.
     */
    Fragment home=new Home();
    Fragment favourite = new Favourite();
    Fragment menu = new Menu();
    Fragment offers= new Offers();
    Fragment more =new More();
    /**
     * Taken during construction, so it is ready before onCreate uses it.
     */
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Starts as menu because menu is the fragment left visible by default in onCreate; a recreated
     * activity sets it to the restored fragment that is shown.
     */
    Fragment active = menu;

    /**
     * Each case hides active, shows its target and records it as active. The ids map as they
     * stand: nav_favorites to menu, nav_menu_food to offers, nav_trackingorder to favourite.
     * Returning true marks the item selected; unknown ids return false and leave the selection
     * unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_favorites:
                    fm.beginTransaction().hide(active).show(menu).commit();
                    active = menu;
                    ((Menu)getSupportFragmentManager().findFragmentByTag("3")).open_close();
                    return true;

                case R.id.nav_menu_food:
                    fm.beginTransaction().hide(active).show(offers).commit();
                    active = offers;
                    return true;

                case R.id.nav_more:
                    fm.beginTransaction().hide(active).show(more).commit();
                    active = more;
                    return true;

                case R.id.nav_home:
                    fm.beginTransaction().hide(active).show(home).commit();
                    active = home;
                    return true;

                case R.id.nav_trackingorder:
                    fm.beginTransaction().hide(active).show(favourite).commit();
                    active = favourite;
                    // Re-attach so the fragment rebuilds its view
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // Detach and attach run as two separate commits, applied in order, so
                    // favourite's view is torn down and created again.
                    fragmentTransaction.detach(favourite);
                    fragmentTransaction.commit();
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.attach(favourite);
                    fragmentTransaction.commit();
                    return true;

            }
            return false;
        }
    };


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items from a NavigationView drawer are never handled here, and returning false leaves
        // them unselected.
        return false;
    }

    /**
     * Called by the area list once an area is chosen and saved as "location".
     */
    @Override
    public void getSectionsAPIInterface() {
        ((Menu) menu).getSectionsAPI();
    }

    @Override
    public void updateCart() {

    }

    @Override
    public void reload() {
        // Expects an area already saved under "location"; its name in the current language is
        // passed to Home's static SetArea.
        Area area = (Area) SharedPrefHelper.getSharedOBJECTAREA(this, "location");
        Home.SetArea(language.equals("ar") ? area.getAreaNameAr() : area.getAreaNameEn());
    }

    @Override
    public void MycloseBranches() {
        closeBranches();
    }

  
}
