/*
 * Hosts the user profile screen, which swaps one of four fragments into R.id.container: edit
 * profile, orders, loyalty or addresses. onCreate reads stored settings, the login data and the
 * "wallet" extra to decide which buttons show and which tab opens first. Each tab button replaces
 * the fragment, adds the change to the back stack and repaints all four buttons so only the chosen
 * one carries the green style. Logout overwrites the stored session keys, clears the default
 * preferences and relaunches the app. A fragment can register one FragmentRefreshListener, which
 * onResume calls whenever the screen comes back after having been paused.
 */
package com.talrovia.myres.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.talrovia.myres.Fragments.EditProfileFragment;
import com.talrovia.myres.Fragments.LoyaltyFragment;
import com.talrovia.myres.Fragments.MyAddressFragment;
import com.talrovia.myres.Fragments.MyOrdersFragment;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.SettingModel.Settings;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.appconfighelper.ValidateData;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileActivity extends AppCompatActivity {

    /**
     * The toolbar Up arrow closes the screen. Other items fall through to the superclass
     * unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish(); //close current activity
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Callback a hosted fragment can register to reload its content when the user returns to this
     * screen, for example from another activity.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }
    /**
     * Stays false until the first onPause, so onResume can tell the resume that follows onCreate
     * apart from a real return.
     */
    boolean flag=false;

    /**
     * On the first resume flag is still false and nothing is refreshed. After any pause, for
     * instance when another activity was opened and closed, the registered listener runs once per
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // check if it's not first time activity is loaded (onCreate is called first)
        // check if listener has been set
        if (flag && getFragmentRefreshListener() != null) {
            getFragmentRefreshListener().onRefresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set here rather than in onResume so that only a pause that has actually happened enables
        // the refresh.
        flag = true;
    }

    /**
     * Holds a single listener: a later setFragmentRefreshListener call replaces the earlier one,
     * and passing null turns refreshing off.
     */
    private FragmentRefreshListener fragmentRefreshListener;

    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    ImageView imageViewBlur;





    TextView button_logout;

    /**
     * Static so the static ShowLoading can reach it. It holds the overlay from the most recent
     * onCreate, so ShowLoading needs an onCreate to have run first.
     */
    static FrameLayout Loading ;
    FrameLayout imageView;
    Button EditProfilebtn;
    Button Ordersbtn;
    Button Loyalitybtn;

    Button Addressbtn;

    Context Cmx;



    /**
     * Blank login record that logout writes over "myres_data", replacing the stored token and user
     * data with an empty object.
     */
    Data DataDummy;
    Typeface font;
    String FacebookID;


    String wallet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageHelper mLanguageHelper = new LanguageHelper();
        mLanguageHelper.initLanguage(this, false);
        Cmx = ProfileActivity.this;
        font = LanguageHelper.getFontRegular(this);

        // Any non-null "wallet" extra, even an empty string, makes the screen open on the loyalty
        // tab further down.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            wallet = extras.getString("wallet");
        }
        setContentView(R.layout.activity_profile);
        imageView = findViewById(R.id.imageViewBack);
        imageViewBlur =  findViewById(R.id.ivlogo);
        Loading = findViewById(R.id.load);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity.this.finish();
            }
        });

        button_logout = findViewById(R.id.Logout_id);
        EditProfilebtn = findViewById(R.id.edit_profile);
        Ordersbtn = findViewById(R.id.orders);
        Loyalitybtn = findViewById(R.id.loyalty);
        Addressbtn = findViewById(R.id.btndelivery);
        EditProfilebtn.setTypeface(font);
        Loyalitybtn.setTypeface(font);
        Addressbtn.setTypeface(font);
        button_logout.setTypeface(font);



        // The loyalty button is hidden only when stored settings exist and their active wallet is
        // exactly "0". A null wallet value or any other string leaves it visible.
        Settings settings_helper = (Settings) SharedPrefHelper.getSharedOBJECTSettings(Cmx, "settings");
        if (settings_helper!=null)
        {
            if (settings_helper.getActiveWallet() !=null )
            {
                if (settings_helper.getActiveWallet().equals("0"))
                {
                    Loyalitybtn.setVisibility(View.GONE);
                }
            }
        }
        else {
            // With no stored settings, a default with wallet "0" is saved. The button stays
            // visible on this run, because the hide check above was skipped, and the saved value
            // hides it on later launches.
            Settings settings = new Settings() ;
            settings.setActiveWallet("0");
            SharedPrefHelper.setSharedOBJECT(ProfileActivity.this,"settings",settings);
        }
        // Read once here and checked only in the avatar step at the end of onCreate.
        FacebookID = SharedPrefHelper.getSharedString(Cmx,"myres_Face_ID");



        // Empty list that logout saves as "myres_cart", which empties the stored cart.
        CartList = new ArrayList<>();

        DataDummy = new Data();
        // The edit-profile tab is the default content, and its button is given the selected style
        // to match.
        EditProfileFragment editProfileFragment = new EditProfileFragment();
        androidx.fragment.app.FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container,editProfileFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        EditProfilebtn.setBackgroundResource(R.drawable.ripple_bg_green_style);
        Ordersbtn.setBackgroundResource(R.drawable.profile_taps);
        Loyalitybtn.setBackgroundResource(R.drawable.profile_taps);
        Addressbtn.setBackgroundResource(R.drawable.profile_taps);
        button_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.e("sds", "Sddsdsdsdsdsd");
                // The negative button has no listener, so it only dismisses the dialog. All logout
                // work happens in the positive callback.
                new AlertDialog.Builder(v.getContext())

                        .setTitle("Log Out")
                        .setMessage("You want to Log out ?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {

                                // The named keys are overwritten with empty values first, and then
                                // the whole default SharedPreferences file is cleared.
                                SharedPrefHelper.setSharedBoolean(v.getContext(), "myres_showGuide", false);
                                SharedPrefHelper.saveData(v.getContext(),CartList, "myres_cart");
                                SharedPrefHelper.setSharedOBJECT(v.getContext(), "myres_data", DataDummy);
                                SharedPrefHelper.setSharedString(v.getContext(),"myres_Face_ID","");
                                SharedPrefHelper.setSharedString(v.getContext(),"referral _ID","");
                                PreferenceManager.getDefaultSharedPreferences(Cmx).edit().clear().apply();
                                Context mContext = v.getContext();
                                // Restarts from the app's launcher activity. CLEAR_TOP drops any
                                // activities above it if it is still on the stack, and finish()
                                // then removes this screen as well.
                                Intent launchIntent = mContext .getPackageManager().getLaunchIntentForPackage(mContext .getPackageName());
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(launchIntent);
                                finish();
                            }
                        })
                        .create()
                        .show();
            }
        });

        EditProfilebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment and adds a back-stack entry, so tapping the same
                // tab twice stacks two entries.
                EditProfileFragment editProfileFragment = new EditProfileFragment();
                androidx.fragment.app.FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container,editProfileFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                EditProfilebtn.setBackgroundResource(R.drawable.ripple_bg_green_style);
                Ordersbtn.setBackgroundResource(R.drawable.profile_taps);
                Loyalitybtn.setBackgroundResource(R.drawable.profile_taps);
                Addressbtn.setBackgroundResource(R.drawable.profile_taps);
            }
        });


        Ordersbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrdersFragment myOrdersFragment = new MyOrdersFragment();






                androidx.fragment.app.FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container,myOrdersFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                Ordersbtn.setBackgroundResource(R.drawable.ripple_bg_green_style);
                EditProfilebtn.setBackgroundResource(R.drawable.profile_taps);
                Loyalitybtn.setBackgroundResource(R.drawable.profile_taps);
                Addressbtn.setBackgroundResource(R.drawable.profile_taps);
            }
        });

        Loyalitybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoyaltyFragment loyaltyFragment = new LoyaltyFragment();
                androidx.fragment.app.FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                // Only this path gives the loyalty fragment the "loyalty" tag, so
                // findFragmentByTag finds it when it was opened by this button.
                fragmentTransaction.replace(R.id.container,loyaltyFragment,"loyalty");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                Loyalitybtn.setBackgroundResource(R.drawable.ripple_bg_green_style);
                EditProfilebtn.setBackgroundResource(R.drawable.profile_taps);
                Ordersbtn.setBackgroundResource(R.drawable.profile_taps);
                Addressbtn.setBackgroundResource(R.drawable.profile_taps);

            }
        });

        // This runs after the default edit-profile transaction, so the loyalty fragment replaces
        // it and leaves edit-profile as the back-stack entry beneath it.
        if (wallet!=null){

            LoyaltyFragment loyaltyFragment = new LoyaltyFragment();
            fragmentTransaction=getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container,loyaltyFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
            Loyalitybtn.setBackgroundResource(R.drawable.ripple_bg_green_style);
            EditProfilebtn.setBackgroundResource(R.drawable.profile_taps);
            Ordersbtn.setBackgroundResource(R.drawable.profile_taps);
            Addressbtn.setBackgroundResource(R.drawable.profile_taps);
        }
        Addressbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAddressFragment myAddressFragment = new MyAddressFragment();
                androidx.fragment.app.FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container,myAddressFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                Addressbtn.setBackgroundResource(R.drawable.ripple_bg_green_style);
                EditProfilebtn.setBackgroundResource(R.drawable.profile_taps);
                Ordersbtn.setBackgroundResource(R.drawable.profile_taps);
                Loyalitybtn.setBackgroundResource(R.drawable.profile_taps);
            }
        });


        // If logged in, load the user's avatar into the header image
        if (SharedPrefHelper.getSharedOBJECT(ProfileActivity.this, "myres_data") != null) {
            // Read a second time, since the null check above does not keep the result.
            Data myuser = (Data) SharedPrefHelper.getSharedOBJECT(ProfileActivity.this, "myres_data");

            String Tok = myuser.getToken();
            // The avatar loads only for a session whose token passes ValidateData.isValid and
            // whose stored Facebook ID string is non-null. It must also have user data with an
            // avatar.
            if (ValidateData.isValid(Tok) && FacebookID!=null) {
                if (myuser.getUserData() != null) {
                    if (myuser.getUserData().getAvatar() != null) {

                        Picasso.get()
                                .load("https://" + myuser.getUserData().getAvatar())
                                .error(R.drawable.logo)
                                .placeholder(R.drawable.logo)
                                .fit()
                                .into(imageViewBlur);

                    }
                }
            }
        }

    }



    /**
     * Shows the full-screen overlay held in the static Loading field.
     */
    public static void ShowLoading() {
        Loading.setVisibility(View.VISIBLE);

    }
    /**
     * Instance method, unlike ShowLoading, so callers need a ProfileActivity reference to hide the
     * overlay.
     */
    public void HideLoading() {
        Loading.setVisibility(View.GONE);

    }


    //Cart List
    ArrayList<CartModel> CartList;





    /**
     * super pops the top fragment entry if there is one, but finish() then closes the activity
     * anyway, so a single Back press always leaves the profile screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

}
