/*
 * Shows the profile editing screen, prefilled from the Data object cached in shared preferences
 * under "myres_data". The name, email and phone fields get the stored values as hints rather than
 * text, so an untouched field sends the stored value when the profile is saved. Save validates the
 * phone number, sends updateProfile through Retrofit and, on success, replaces the cached Data
 * with the server's copy. The language buttons and logout write to preferences and then relaunch
 * the app. The date picker passes its result back through the static mketext, which writes into
 * the static DOBtxt and ValueOfBirth.
 */
package com.talrovia.myres.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Activities.ProfileActivity;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.LoginModel.LoginResponse;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.MyDatePickerFragment;
import com.talrovia.myres.Utilities.NothingSelectedSpinnerAdapter;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileFragment extends Fragment implements View.OnClickListener {

    public static String Start_date;
    /**
     * Gender labels from R.array.gender. Arrays.asList returns a fixed-size list backed by that
     * array, so no entries can be added or removed.
     */
    public List<String> SpinnerListLoc;
    Typeface font;
    EditText phoneEtxt, emailEtxt, nameEtxt , txtReferral;
    TextView passwordEtxt;
    Button SaveBtn;
    Context mCtx;
    String language;
    TextView Password;
    Button Arabic , English;
    ArrayAdapter<String> adapters;
    Spinner SpinnerLocation;
    /**
     * Holds "male" or "female" once the user picks a spinner row, and is sent as the gender in the
     * update request. It stays null until a real row is selected.
     */
    String ValueOfSpinner;
    TextView buttonLogOut;
    Data data;
    Data NewData;
    String regexStr = "^[0-9]$";
    /**
     * Empty list that logout saves over the stored cart.
     */
    ArrayList<CartModel> CartList;
    /**
     * Empty Data object that logout writes over the stored user data.
     */
    Data DataDummy;
 /**
  * Static so that the static mketext can reach it. It points at the view from the most recent
  * onCreateView.
  */
 static TextView DOBtxt;
 /**
  * Set only by mketext and sent as the birth date when the profile is saved.
  */
 static String ValueOfBirth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        mCtx = view.getContext();

        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper();
        language = sharedPrefHelper.getSharedString(mCtx,"myres_language");
        // Arabic uses the kufi font. For any other language, createFromAsset throws if the Roboto
        // asset can't be loaded, and the catch then falls back to the DIN font.
        if (language.equals("ar")){
            font = Typeface.createFromAsset(mCtx.getAssets(),  "fonts/kufireg.ttf");

        }else {
            try {
                font = Typeface.createFromAsset(mCtx.getAssets(),  "fonts/robotoregular.ttf");

            }catch (Exception e){
                font = Typeface.createFromAsset(mCtx.getAssets(),  "fonts/din.otf");
            }


        }

        DOBtxt = view.findViewById(R.id.dob);
        DOBtxt.setTypeface(font);
        SaveBtn= view.findViewById(R.id.btnUpdateAccount);
        SaveBtn.setTypeface(font);
        buttonLogOut = view.findViewById(R.id.logout);
        buttonLogOut.setTypeface(font);

        nameEtxt = view.findViewById(R.id.name);
        nameEtxt.setTypeface(font);
        emailEtxt = view.findViewById(R.id.Email);
        emailEtxt.setTypeface(font);
        phoneEtxt = view.findViewById(R.id.phone);
        txtReferral = view.findViewById(R.id.txt_referral);


        passwordEtxt= view.findViewById(R.id.pass);
        NewData = new Data();
        DataDummy=new Data();

        //Spinners
        SpinnerLocation= view.findViewById(R.id.spinnerloc);
        SpinnerListLoc = new ArrayList<>();

        SpinnerListLoc= Arrays.asList(getResources().getStringArray(R.array.gender));

        // Same view id as passwordEtxt, so both fields refer to one view.
        Password = view.findViewById(R.id.pass);


        Arabic =  view.findViewById(R.id.ARbtn);
        English = view.findViewById(R.id.ENbtn);
        Arabic.setTypeface(font);
        English.setTypeface(font);

        SharedPrefHelper sharedPrefHelper1 = new SharedPrefHelper();
        // When a referral code is already stored, it is shown as the hint and the field can no
        // longer be focused or clicked. A code therefore can't be typed again once one exists.
        String ID = sharedPrefHelper1.getSharedString(getContext(),"referral _ID");
        if (ID == null || ID.equals("")){
            Log.e("GGGG" , "Dfdf");

        }else {
            txtReferral.setHint(ID);
            txtReferral.setFocusable(false);
            txtReferral.setFocusableInTouchMode(false);
            txtReferral.setClickable(false);
        }

        Arabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the code and then relaunching the launcher activity with CLEAR_TOP,
                // while finishing this activity, rebuilds the UI, so the new language and font are
                // picked up from preferences.
                SharedPrefHelper.setSharedString(mCtx , "myres_language" , "ar");
                Intent iNew = view.getContext().getPackageManager().getLaunchIntentForPackage(view.getContext().getPackageName());
                iNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iNew);
                getActivity().finish();
            }
        });
        English.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefHelper.setSharedString(mCtx , "myres_language" , "en");
                Intent iNew = view.getContext().getPackageManager().getLaunchIntentForPackage(view.getContext().getPackageName());
                iNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iNew);
                getActivity().finish();
            }
        });

        CartList =new ArrayList<>();


        //Spinner for gender
        adapters = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, SpinnerListLoc);
        // The wrapper adds a placeholder row at position 0, so each gender label sits one position
        // after its index in the array.
        SpinnerLocation.setAdapter(new NothingSelectedSpinnerAdapter(adapters, R.layout.contact_spinner_row_nothing_selected, view.getContext()));


        SaveBtn.setOnClickListener(this);
        DOBtxt.setOnClickListener(this);
        SpinnerLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("POS" , String.valueOf(i));
                // Position 0 is the "nothing selected" row
                if (i==0){

                }else {
                   // Position 1 maps to "male" and any later position maps to "female". For
                   // example, i = 2 gives i - 1 = 1, which is "female". R.array.gender must
                   // therefore list the male label first.
                   if  (i-1==0){
                       ValueOfSpinner="male";
                   }else {
                       ValueOfSpinner="female";

                   }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Prefill runs only when a cached Data object exists. All values go into hints, apart from
        // the spinner selection and the birth date text.
        if (SharedPrefHelper.getSharedOBJECT(mCtx,"myres_data")!= null){
            data =(Data) SharedPrefHelper.getSharedOBJECT(mCtx,"myres_data");
            if (data.getUserData()!= null) {
                if (data.getUserData().getName()!= null) {
                    nameEtxt.setHint(data.getUser().getUserName());
                }

                if (data.getUserData().getGender()!=null){
                    if (data.getUserData().getGender().equals("male") ){
                        Log.e("MMMMJJ" , "MALE");
                        // Row 1 is the male label once the placeholder is counted. Any stored
                        // gender other than "male" selects row 2.
                        SpinnerLocation.setSelection(1);
                    }else {
                        SpinnerLocation.setSelection(2);
                        Log.e("MMMMJJ" , "FEEEEMALE");

                    }
                    // The stored birth date is shown only when a gender is stored as well, because
                    // this check sits inside the gender block.
                    if (data.getUserData().getBirth_day()!=null){

                        DOBtxt.setText(data.getUserData().getBirth_day());
                    }

                }
            }

if (data.getUser()!=null){

            //Edit text Email
            if (data.getUser().getEmail()!= null) {
                emailEtxt.setHint(data.getUser().getEmail());
            }


            if (data.getUser().getPhone()!= null) {
                phoneEtxt.setHint(data.getUser().getPhone());
            }
}
        }


        Password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        buttonLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("sds" , "Sddsdsdsdsdsd");
                // Asks for confirmation first; the "no" button has no listener and only dismisses
                // the dialog.
                new android.app.AlertDialog.Builder(view.getContext())
                        .setTitle("Log Out")
                        .setMessage("You want to Log out ?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                Log.e("sds" , "Sddsdsdsdsdsd");

                                // On confirmation, the guide flag, cart, user data, face ID and
                                // referral code are each overwritten. The default shared
                                // preferences are then cleared and the app is relaunched, so it
                                // starts without a logged-in user.
                                SharedPrefHelper.setSharedBoolean(view.getContext(), "myres_showGuide", false);
                                SharedPrefHelper.saveData(view.getContext(), CartList, "myres_cart");

                                SharedPrefHelper.setSharedOBJECT(view.getContext(), "myres_data", DataDummy);
                                SharedPrefHelper.setSharedString(view.getContext(),"myres_Face_ID","");
                                SharedPrefHelper.setSharedString(view.getContext(),"referral _ID","");

                                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().clear().apply();
                                Intent iNew = view.getContext().getPackageManager().getLaunchIntentForPackage(view.getContext().getPackageName());
                                iNew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(iNew);
                                getActivity().finish();
                            }
                        })
                        .create().show();

            }
        });
        return view;
    }


    /**
     * Entry point for the chosen birth date. It shows the date in the shared view and stores it
     * for the next save. DOBtxt must already have been set by onCreateView.
     */
    public static void mketext(String i) {
        Log.e("DDD", i);
        DOBtxt.setText(i);
        ValueOfBirth = i;
    }

    /**
     * Receives clicks from the save button and the birth date field, the two views registered with
     * this fragment as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnUpdateAccount:
                // The cast requires the fragment to be hosted by ProfileActivity. The loading
                // indicator shown here is hidden on every response, failure and invalid-phone
                // path.
                ProfileActivity profileActivity = (ProfileActivity) getActivity();
                profileActivity.ShowLoading();
                try{
                    // Rereads the cached Data so the token and the fallback field values match
                    // what is currently stored.
                    if (SharedPrefHelper.getSharedOBJECT(mCtx,"myres_data")!=null){
                        data =(Data) SharedPrefHelper.getSharedOBJECT(mCtx,"myres_data");
                    }

                    // There are three cases. A number that matches Patterns.PHONE goes to the
                    // outer else and is sent as typed. An empty field also fails the match and is
                    // sent with the stored phone number. Any other non-matching text, such as
                    // "abc", only shows "Invalid Phone number".
                    if (!Patterns.PHONE.matcher(phoneEtxt.getText().toString()).matches()) {
                        if (phoneEtxt.getText().toString().isEmpty()) {

                            // The typed referral code wins; an empty field falls back to the
                            // stored code under "referral _ID".
                            String txtRefecral = txtReferral.getText().toString();
                            if (txtRefecral == null || txtRefecral.equals("")){
                                SharedPrefHelper sharedPrefHelper1 = new SharedPrefHelper();
                                txtRefecral =  sharedPrefHelper1.getSharedString(mCtx,"referral _ID");
                            }
                            // Each text field sends its typed value when it is non-empty and the
                            // stored value otherwise. Gender and birth date are sent only as kept
                            // by the spinner listener and mketext.
                            Call<LoginResponse> call = RetrofitClient
                                    .getInstance().getApi().updateProfile(data.getToken()
                                            , !nameEtxt.getText().toString().isEmpty() ?nameEtxt.getText().toString():data.getUserData().getName()
                                            , !emailEtxt.getText().toString().isEmpty() ?emailEtxt.getText().toString():data.getUser().getEmail()
                                            , !phoneEtxt.getText().toString().isEmpty() ?phoneEtxt.getText().toString():data.getUser().getPhone()
                                            , ValueOfSpinner

                                            ,  ValueOfBirth
                                            , ""
                                            , txtRefecral

                                    );
                            // The request runs asynchronously, and Retrofit on Android delivers
                            // these callbacks on the main thread. Each branch checks
                            // getActivity(), because the fragment may be detached by the time the
                            // response arrives.
                            call.enqueue(new Callback<LoginResponse>() {
                                @Override
                                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                                    if (response.body() != null) {
                                        // A body whose response flag is true replaces the cached
                                        // Data with the returned copy. Later screens and the next
                                        // save then read the server's values.
                                        if (response.body().getResponse()) {
                                            SharedPrefHelper.setSharedOBJECT(mCtx, "myres_data", response.body().getData());
                                            Toast.makeText(view.getContext(), "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                                            // A non-empty referrer code returned by the server is
                                            // stored, shown as the hint and locked, just as
                                            // onCreateView does for an already stored code.
                                            // Otherwise the typed text is cleared.
                                            if (response.body().getData().getUserData().getReferrerCode()!=null && ! response.body().getData().getUserData().getReferrerCode().equals("")){
                                                SharedPrefHelper.setSharedString(mCtx,"referral _ID",response.body().getData().getUserData().getReferrerCode());
                                                txtReferral.setText("");
                                                txtReferral.setHint(response.body().getData().getUserData().getReferrerCode());
                                                txtReferral.setFocusable(false);
                                                txtReferral.setFocusableInTouchMode(false);
                                                txtReferral.setClickable(false);
                                            }else {
                                                txtReferral.setText("");
                                            }
                                            if (getActivity() != null) {
                                                ((ProfileActivity)getActivity()).HideLoading();
                                            }

                                        } else {
                                            if (getActivity() != null) {
                                                ((ProfileActivity)getActivity()).HideLoading();
                                            }

                                            Toast.makeText(mCtx, "there is something wrong", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // A missing body, for example on a non-2xx HTTP status, is
                                        // reported in the same way as a response flag of false.
                                        if (getActivity() != null) {
                                            ((ProfileActivity)getActivity()).HideLoading();
                                        }
                                        Toast.makeText(mCtx, "there is something wrong", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // A network or conversion failure hides the loading indicator and
                                // is only logged; the user sees no toast.
                                @Override
                                public void onFailure(Call<LoginResponse> call, Throwable t) {
                                    Log.e("fail" , "FAILL");
                                    if (getActivity() != null) {
                                        ((ProfileActivity)getActivity()).HideLoading();
                                    }
                                }
                            });

                        } else {
                            if (profileActivity != null) {
                                profileActivity.HideLoading();
                            }
                            Toast.makeText(mCtx, "Invalid Phone number", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // The phone number passed Patterns.PHONE here, so it is non-empty and its
                        // stored fallback is never used. The request is built in the same way as
                        // in the empty-phone branch.
                        String txtRefecral = txtReferral.getText().toString();
                        if (txtRefecral == null || txtRefecral.equals("")){
                            SharedPrefHelper sharedPrefHelper1 = new SharedPrefHelper();
                            txtRefecral =  sharedPrefHelper1.getSharedString(mCtx,"referral _ID");
                        }
                        Call<LoginResponse> call = RetrofitClient
                                .getInstance().getApi().updateProfile(data.getToken()
                                        , !nameEtxt.getText().toString().isEmpty() ?nameEtxt.getText().toString(): data.getUserData().getName()
                                        , !emailEtxt.getText().toString().isEmpty() ? emailEtxt.getText().toString() : data.getUser().getEmail()
                                        , !phoneEtxt.getText().toString().isEmpty() ? phoneEtxt.getText().toString(): data.getUser().getPhone()
                                        , ValueOfSpinner
                                        ,  ValueOfBirth
                                        , ""
                                        , txtRefecral

                                );
                        call.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                                if (response.body() != null) {
                                    if (response.body().getResponse()) {
                                        SharedPrefHelper.setSharedOBJECT(mCtx, "myres_data", response.body().getData());

                                        // A non-empty returned referrer code is stored and locked
                                        // into the field as a hint. Otherwise the typed text is
                                        // cleared.
                                        if (response.body().getData().getUserData().getReferrerCode()!=null && ! response.body().getData().getUserData().getReferrerCode().equals("")){
                                            SharedPrefHelper.setSharedString(mCtx,"referral _ID",response.body().getData().getUserData().getReferrerCode());
                                            txtReferral.setHint(response.body().getData().getUserData().getReferrerCode());
                                            txtReferral.setFocusable(false);
                                            txtReferral.setFocusableInTouchMode(false);
                                            txtReferral.setClickable(false);
                                        }else {
                                            txtReferral.setText("");
                                        }
                                        if (getActivity() != null) {
                                            ((ProfileActivity)getActivity()).HideLoading();
                                        }
                                        Toast.makeText(view.getContext(), "Data Updated Successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (getActivity() != null) {
                                            ((ProfileActivity)getActivity()).HideLoading();
                                        }

                                        Toast.makeText(mCtx, "there is something wrong", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (getActivity() != null) {
                                        ((ProfileActivity)getActivity()).HideLoading();
                                    }
                                    Toast.makeText(mCtx, "there is something wrong", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                if (getActivity() != null) {
                                    ((ProfileActivity)getActivity()).HideLoading();
                                }

                                Log.e("fail" , "FAILL");
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            // Opens the date picker under the tag "date picker". If showing it throws, the stack
            // trace is printed and the app keeps running.
            case R.id.dob:
                try {
                    MyDatePickerFragment newFragment = new MyDatePickerFragment();

                    Bundle arguments = new Bundle();
                    arguments.putInt("num", 1);

                    newFragment.setArguments(arguments);

                    newFragment.show(getFragmentManager(), "date picker");
                }catch (Exception e){
                    e.printStackTrace();

                }

                break;
        }

    }
}
