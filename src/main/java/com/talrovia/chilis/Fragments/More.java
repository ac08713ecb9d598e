/*
 * Builds the "more" screen and wires each row to an action. The two language buttons save a
 * language code under "myres_language", which Menu reads, then relaunch the app's launch activity
 * and finish the current one. History, Profile and Wallet open only when stored login data exists
 * and its token passes ValidateData; otherwise they open LoginActivity. Share sends a plain-text
 * store link through a chooser, and Offer and Contact Us open directly with no login check.
 */
package com.talrovia.chilis.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrovia.chilis.R;
import com.talrovia.chilis.Utilities.sharedprefrencehelper.SharedPrefHelper;
import com.talrovia.myres.Activities.ContactUsActivity;
import com.talrovia.myres.Activities.HistoryActivity;
import com.talrovia.myres.Activities.LoginActivity;
import com.talrovia.myres.Activities.OfferActivity;
import com.talrovia.myres.Activities.ProfileActivity;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.appconfighelper.ValidateData;

public class More extends Fragment {

    Button Arabic, English;
    LinearLayout AboutPrego;
    LinearLayout profileLinear, CartLinear, Offer, ContactUs, History, Wallet;
    Typeface font;
    LinearLayout Share;
    Data data;
    /**
     * Taken from the inflated view; every click listener uses it for preferences and intents.
     */
    Context context;
    String language;

    public More() {


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        context = view.getContext();

        profileLinear = view.findViewById(R.id.profile);
        CartLinear = view.findViewById(R.id.cart);
        Offer = view.findViewById(R.id.offer);
        AboutPrego = view.findViewById(R.id.about);
        ContactUs = view.findViewById(R.id.contact);
        History = view.findViewById(R.id.history_id);

        Arabic = view.findViewById(R.id.ARbtn);
        English = view.findViewById(R.id.ENbtn);
        Wallet = view.findViewById(R.id.wallet);

        Share = view.findViewById(R.id.share);

        // The text is a newline, "Install <app name> App Now", a newline, the store link and two
        // newlines; the app name is also the subject. createChooser makes the user pick the
        // receiving app every time.
        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.app_name));
                String shareMessage = "\n" + "Install " + getString(R.string.app_name) + " App Now" + "\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.talrovia.chilis" + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));

            }
        });

        // Saves "ar" first, so the relaunched screens read the new language.
        // getLaunchIntentForPackage gives the app's launcher activity, and FLAG_ACTIVITY_CLEAR_TOP
        // removes any activities above it in the task. Finishing this activity keeps a screen in
        // the old language from staying behind.
        Arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefHelper.setSharedString(context, "myres_language", "ar");
                Intent i = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        });

        // Same relaunch steps as the Arabic button, but it saves "en".
        English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefHelper.setSharedString(context, "myres_language", "en");
                Intent i = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            }
        });

        // Login gate: the saved "myres_data" must be non-null and its token must pass
        // ValidateData.isValid. Each failing case opens LoginActivity. The object is read from
        // preferences twice, once for each check.
        History.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPrefHelper.getSharedOBJECT(context, "myres_data") != null) {
                    if (ValidateData.isValid(((Data) SharedPrefHelper.getSharedOBJECT(context, "myres_data")).getToken())) {
                        AppConfigHelper.gotoActivity(getActivity(), HistoryActivity.class, true);
                    } else {
                        AppConfigHelper.gotoActivity(getActivity(), LoginActivity.class, true);
                    }
                } else {
                    AppConfigHelper.gotoActivity(getActivity(), LoginActivity.class, true);
                }
            }
        });

        // Opens with a plain Intent and no login check, unlike the gated rows.
        Offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, OfferActivity.class);
                startActivity(i);
            }
        });

        // Same two-step login gate as History, but it leads to ProfileActivity.
        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPrefHelper.getSharedOBJECT(context, "myres_data") != null) {
                    if (ValidateData.isValid(((Data) SharedPrefHelper.getSharedOBJECT(context, "myres_data")).getToken())) {
                        AppConfigHelper.gotoActivity(getActivity(), ProfileActivity.class, true);
                    } else {
                        AppConfigHelper.gotoActivity(getActivity(), LoginActivity.class, true);
                    }
                } else {
                    AppConfigHelper.gotoActivity(getActivity(), LoginActivity.class, true);
                }
            }
        });

        ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfigHelper.gotoActivity(getActivity(), ContactUsActivity.class, true);
            }
        });

        // Same login gate, but it opens ProfileActivity with the extra "wallet" set to "done";
        // that extra is the only difference from the profile row.
        Wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SharedPrefHelper.getSharedOBJECT(context, "myres_data") != null) {
                    if (ValidateData.isValid(((Data) SharedPrefHelper.getSharedOBJECT(context, "myres_data")).getToken())) {

                        Intent intent = new Intent(context, ProfileActivity.class);
                        intent.putExtra("wallet", "done");
                        startActivity(intent);

                    } else {
                        AppConfigHelper.gotoActivity(getActivity(), LoginActivity.class, true);
                    }
                } else {
                    AppConfigHelper.gotoActivity(getActivity(), LoginActivity.class, true);
                }
            }
        });

        return view;
    }
}
