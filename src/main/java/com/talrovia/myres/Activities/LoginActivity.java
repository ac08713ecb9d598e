/*
 * Signs a user in with email and password or through Facebook, stores the account data the server
 * returns in shared preferences, and then leaves the screen. For email, onClick validates the
 * email field, fetches the Firebase Messaging token and sends email, password and token to
 * userLogin. For Facebook, onClick creates a CallbackManager and starts the Facebook login;
 * onActivityResult forwards the result, and the success callback calls loadUserProfile, which asks
 * the Graph API for name, email and id and passes them to API_facebook, which fetches the token
 * and calls loginFacebook. The Check value read in onCreate decides at each success whether the
 * activity just finishes ("finish") or opens LetsStartActivity. The Loading overlay is shown when
 * a request starts and hidden on its success and failure branches.
 */
package com.talrovia.myres.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.LoginModel.LoginResponse;
import com.talrovia.myres.Models.RegisterModel.RegisterResponse;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.appconfighelper.ValidateData;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private LoginButton loginButton;
    Typeface font;
    /**
     * Stays null until the Facebook entry is tapped; each tap replaces it with a new manager, and
     * onActivityResult forwards results only to the current one.
     */
    private CallbackManager callbackManager;
    TextView textViewRegister, textViewForget;
    RelativeLayout loginre;
    TextView registeratioin;
    Button buttonLogin;
    AwesomeValidation mAwesomeValidation;
    /**
     * Starts as "" and is replaced by the "check" extra when the intent has extras; only the value
     * "finish" changes behaviour, making a successful login close this screen instead of opening
     * LetsStartActivity.
     */
    String Check = "";
    EditText txtEmail;
    EditText txtPass;
    ConnectionDetector con;
    Context context;
    /**
     * Read from the "myres_language" preference in onCreate; only "ar" is tested, and it selects
     * the font and the side the field icons sit on.
     */
    String language;
    /**
     * Overlay shown while a login request is running; every callback that ends a request hides it
     * again.
     */
    FrameLayout Loading;
    TextView guest;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawable resources such as the field icons can be loaded through AppCompat on older
        // Android versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so for "ar" the
     * email and lock icons go on the left of the fields, and for any other language on the right.
     * Needs language already set, because it calls language.equals.
     */
    public void SetDrawables() {
        Drawable img = getResources().getDrawable(R.drawable.ic_email);
        Drawable img2 = getResources().getDrawable(R.drawable.ic_lock);
        if (language.equals("ar")) {
            txtEmail.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            txtPass.setCompoundDrawablesWithIntrinsicBounds(img2, null, null, null);
        } else {
            txtEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

            txtPass.setCompoundDrawablesWithIntrinsicBounds(null, null, img2, null);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so whatever language setup it applies is already in place
        // when the layout is inflated.
        new LanguageHelper().initLanguage(this,false);

        setContentView(R.layout.activity_login);
        con = new ConnectionDetector(this);
        context = LoginActivity.this;

        // Without extras, Check keeps its "" default and both login paths end by opening
        // LetsStartActivity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Check = bundle.getString("check");
            Log.e("LLLL", Check);
        }
        guest = findViewById(R.id.guestsign);

        txtEmail = findViewById(R.id.edtEmail);
        txtPass = findViewById(R.id.edtPassword);

        // registeratioin and textViewRegister both look up tvRegister, so the listener set on each
        // of them lands on the same view and onClick handles it once under the tvRegister case.
        registeratioin = findViewById(R.id.tvRegister);
        loginre = findViewById(R.id.lyLoginFacebook);

        buttonLogin = findViewById(R.id.btnLogin);
        textViewRegister = findViewById(R.id.tvRegister);
        textViewForget = findViewById(R.id.tvForgetPassword);
        Loading = findViewById(R.id.load);
        buttonLogin.setOnClickListener(this);
        textViewRegister.setOnClickListener(this);
        textViewForget.setOnClickListener(this);

        loginre.setOnClickListener(this);
        registeratioin.setOnClickListener(this);


        AppConfigHelper.changepasswordAlignment(this, txtPass);

        // COLORATION marks an invalid field by colour, here yellow. Only the email field gets a
        // rule (Patterns.EMAIL_ADDRESS); the password field is not checked, so validate() passes
        // with an empty password.
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.YELLOW);
        mAwesomeValidation.addValidation(this, R.id.edtEmail, Patterns.EMAIL_ADDRESS, R.string.err_email);

        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper();
        // Must be read before SetDrawables runs below, since that method dereferences language.
        language = sharedPrefHelper.getSharedString(LoginActivity.this, "myres_language");
        if (language.equals("ar"))
        {
            font = Typeface.createFromAsset(getAssets(), "fonts/kufireg.ttf");
        } else {
            // createFromAsset throws when the asset cannot be loaded; in that case the other
            // bundled font is used. The Arabic font path has no such fallback.
            try {
                font = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");
            } catch (Exception e) {
                font = Typeface.createFromAsset(getAssets(), "fonts/din.otf");

            }
        }

        txtPass.setTypeface(font);
        txtEmail.setTypeface(font);

        SetDrawables();


        // Asks the user to turn on Verify Apps. The result is only logged, and neither login path
        // waits for it or depends on it.
        SafetyNetClient client = SafetyNet.getClient(this);
        Task<SafetyNetApi.VerifyAppsUserResponse> task = client.enableVerifyApps();
        task.addOnCompleteListener(new OnCompleteListener<SafetyNetApi.VerifyAppsUserResponse>() {
            @Override
            public void onComplete(@NonNull Task<SafetyNetApi.VerifyAppsUserResponse> task) {
                // A task that fails logs a general error; a successful task still splits on
                // whether the user agreed.
                if (task.isSuccessful()) {
                    SafetyNetApi.VerifyAppsUserResponse result = task.getResult();
                    if (result.isVerifyAppsEnabled()) {
                        Log.e("MY_APP_TAG", "The user gave consent to enable the Verify Apps feature.");
                    } else {
                        Log.e("MY_APP_TAG", "The user didn't give consent to enable the Verify Apps feature.");
                    }
                } else {
                    Log.e("MY_APP_TAG", "A general error occurred.");
                }
            }
        });
    }

    /**
     * Passes the result of the Facebook login screen to callbackManager, which is how the
     * FacebookCallback registered in onClick receives it. Before a Facebook tap on this instance
     * there is no callbackManager, and the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends an asynchronous Graph "me" request with the given token. When it completes with an
     * object, the fields are copied into strings and sent to API_facebook together with Check.
     */
    private void loadUserProfile(AccessToken newAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                newAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object, for example when the request fails, leads to no further
                        // call, so the overlay shown on the Facebook tap stays visible.
                        if (object != null) {
                            try {
                                String firstName = "";
                                String facebook_id = "";
                                String email = "";
                                String lastname = "";
                                // getString throws JSONException when a key is absent, so a
                                // response without id, last_name or first_name jumps to the catch
                                // block and API_facebook is never called. Email is the only field
                                // guarded with has(), because it can be left out of the response.
                                if (ValidateData.isValid(object.getString("id"))) {
                                    facebook_id = object.getString("id");
                                    Log.e("IDDD", facebook_id);
                                }
                                if (ValidateData.isValid(object.getString("last_name"))) {
                                    lastname = object.getString("last_name");
                                    Log.e("nameeellll", lastname);
                                }
                                if (object.has("email")) {
                                    email = object.getString("email");
                                    Log.e("EMAIL", email);
                                }
                                if (ValidateData.isValid(object.getString("first_name"))) {
                                    firstName = object.getString("first_name");
                                    Log.e("nameee", firstName);
                                }

                                // Check is passed in the phone parameter. API_facebook only
                                // compares it with "finish" to decide how to leave the screen, and
                                // sends "" as the phone to the server.
                                API_facebook(facebook_id, firstName, lastname, Check, email, LoginActivity.this);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        // Limits the Graph response to these four fields, which are exactly the keys read in the
        // callback above.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Registers or logs in the Facebook user on the server. The activity argument is used for
     * preferences and toasts, while the profile screen is started from LoginActivity.this. When
     * the user record has a phone, the account counts as complete and its data is stored.
     * Otherwise GetProfileActivity is opened to collect the rest.
     */
    public void API_facebook(String id, String first_name, String last_name, String phone, String email, Activity activity) {
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper();
        // The key contains a space and must match exactly the key the success branch writes below.
        // A code saved by an earlier login is sent back as refID.
        String refID = sharedPrefHelper.getSharedString(activity.getApplicationContext(), "referral _ID");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // Without a messaging token the server call is skipped; the overlay is
                        // hidden and a generic error toast is shown.
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            Loading.setVisibility(View.GONE);
                            Toast.makeText(activity, activity.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Sends "" as the phone; the server's user record decides below whether a
                        // phone already exists.
                        RetrofitClient.getInstance()
                                .getApi()
                                .loginFacebook(id, first_name, last_name, "", email, refID, token)
                                .enqueue(new Callback<RegisterResponse>() {
                                    @Override
                                    public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                                        // A null body (for example an error status) and a false
                                        // response flag both end with the same generic error
                                        // toast.
                                        if (response.body() != null) {
                                            if (response.body().getResponse()) {
                                                // A non-empty phone on the returned user marks a
                                                // complete account. The data object and the new
                                                // referral code are stored only when user data is
                                                // present, but the Facebook id is always saved.
                                                if (response.body().getData().getUser().getPhone() != null && !response.body().getData().getUser().getPhone().equals("")) {
                                                    Toast.makeText(activity, activity.getString(R.string.register_succ), Toast.LENGTH_SHORT).show();
                                                    if (response.body().getData().getUserData() != null)
                                                        SharedPrefHelper.setSharedOBJECT(activity, "myres_data", response.body().getData());
                                                    SharedPrefHelper.setSharedString(activity, "myres_Face_ID", id);
                                                    if (response.body().getData().getUserData() != null)
                                                        SharedPrefHelper.setSharedString(activity, "referral _ID", response.body().getData().getUserData().getReferrerCode());
                                                    Loading.setVisibility(View.GONE);
                                                    // Example: when the screen was opened with
                                                    // check="finish", the activity closes and returns to
                                                    // its caller; with any other value it opens
                                                    // LetsStartActivity through gotoActivityFinish.
                                                    if (!phone.equals("finish")) {
                                                        AppConfigHelper.gotoActivityFinish(activity, LetsStartActivity.class, true);
                                                    } else {
                                                        activity.finish();

                                                    }
                                                } else {
                                                    // Incomplete account: the names, email, Facebook id
                                                    // and the server token go to GetProfileActivity as
                                                    // extras. This activity is not finished, so it
                                                    // remains on the back stack.
                                                    Loading.setVisibility(View.GONE);
                                                    Intent i = new Intent(LoginActivity.this, GetProfileActivity.class);
                                                    i.putExtra("fname", first_name);
                                                    i.putExtra("lname", last_name);
                                                    i.putExtra("email", email);
                                                    i.putExtra("id", id);
                                                    i.putExtra("token",response.body().getData().getToken());
                                                    LoginActivity.this.startActivity(i);
                                                }
                                            } else {
                                                Loading.setVisibility(View.GONE);
                                                Toast.makeText(activity, activity.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();

                                            }
                                        } else {
                                            Loading.setVisibility(View.GONE);
                                            Toast.makeText(activity, activity.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<RegisterResponse> call, Throwable t) {
                                        Loading.setVisibility(View.GONE);
                                        Toast.makeText(activity, activity.getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                                    }

                                });
                    }
                });


    }


    /**
     * Dispatches taps by view id. The email and Facebook paths check the connection first;
     * forget-password and register just navigate.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {


            case R.id.btnLogin:
                try {
                    // When offline, the toast appears before any validation, so the email field is
                    // not coloured.
                    if (con.isConnectingToInternet()) {
                        if (mAwesomeValidation.validate()) {

                            // The overlay is shown only after validation passes, so an invalid
                            // email never leaves it visible.
                            Loading.setVisibility(View.VISIBLE);

                            // userLogin needs the messaging token, so the login request is built
                            // inside the token callback and not sent until the token task
                            // completes.
                            FirebaseMessaging.getInstance().getToken()
                                    .addOnCompleteListener(new OnCompleteListener<String>() {
                                        @Override
                                        public void onComplete(@NonNull Task<String> task) {
                                            if (!task.isSuccessful()) {
                                                Loading.setVisibility(View.GONE);
                                                Toast.makeText(LoginActivity.this, "there is something wrong ,Please Try again", Toast.LENGTH_SHORT).show();
                                                return;
                                            }

                                            String token = task.getResult();

                                            // The field texts are read when the token arrives, not
                                            // when the button was tapped.
                                            RetrofitClient.getInstance().getApi().userLogin(
                                                    txtEmail.getText().toString(), txtPass.getText().toString(), token
                                            ).enqueue(new Callback<LoginResponse>() {
                                                @Override
                                                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                                                    if (response.body() != null) {
                                                        // On success, the referral code and the data object
                                                        // are saved under the same keys the Facebook path
                                                        // uses.
                                                        if (response.body().getResponse()) {
                                                            Loading.setVisibility(View.GONE);
                                                            Toast.makeText(LoginActivity.this, "You Logged Successfully", Toast.LENGTH_SHORT).show();
                                                            SharedPrefHelper.setSharedString(LoginActivity.this, "referral _ID", response.body().getData().getUserData().getReferrerCode());
                                                            SharedPrefHelper.setSharedOBJECT(LoginActivity.this, "myres_data", response.body().getData());
                                                            // Same exit rule as the Facebook path: "finish"
                                                            // closes this screen, anything else opens
                                                            // LetsStartActivity.
                                                            if (!Check.equals("finish")) {
                                                                AppConfigHelper.gotoActivity(LoginActivity.this, LetsStartActivity.class, true);
                                                            } else {
                                                                finish();

                                                            }
                                                        } else {
                                                            Loading.setVisibility(View.GONE);
                                                            Toast.makeText(LoginActivity.this, "there is something wrong Email or password wrong ", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Loading.setVisibility(View.GONE);
                                                        Toast.makeText(LoginActivity.this, "there is something wrong Email or password wrong", Toast.LENGTH_SHORT).show();

                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<LoginResponse> call, Throwable t) {
                                                    Loading.setVisibility(View.GONE);

                                                    Toast.makeText(LoginActivity.this, "there is something wrong ,Please Try again", Toast.LENGTH_SHORT).show();
                                                    Log.e("fail", "FAILL");
                                                }
                                            });
                                        }
                                    });



                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case R.id.lyLoginFacebook:
                // Shown before the connection check, so the overlay appears for any tap on the
                // Facebook button; the offline branch hides it again.
                Loading.setVisibility(View.VISIBLE);
                try {
                    if (con.isConnectingToInternet()) {
                        // A fresh manager on each tap means a result that arrives through
                        // onActivityResult reaches only the callback registered in this tap.
                        callbackManager = CallbackManager.Factory.create();
                        // Only starts the Facebook login screen. The result comes back later
                        // through onActivityResult, so registering the callback on the next
                        // statement is still in time.
                        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
                        LoginManager.getInstance().registerCallback(callbackManager,
                                new FacebookCallback<LoginResult>() {
                                    @Override
                                    public void onSuccess(LoginResult loginResult) {
                                        // Keeps the overlay visible and continues with the profile
                                        // request using the granted access token.
                                        loadUserProfile(loginResult.getAccessToken());

                                    }

                                    @Override
                                    public void onCancel() {
                                        Loading.setVisibility(View.GONE);

                                        Toast.makeText(LoginActivity.this, "User canceled", Toast.LENGTH_LONG).show();

                                    }

                                    @Override
                                    public void onError(FacebookException e) {
                                        Loading.setVisibility(View.GONE);
                                        Toast.makeText(LoginActivity.this, "User cant register now", Toast.LENGTH_LONG).show();
                                        // Logging out after an error clears the Facebook session,
                                        // so the next tap starts a new login.
                                        LoginManager.getInstance().logOut();

                                        Log.e("FSA", e.getMessage());
                                    }
                                });

                    } else {
                        // Hides the overlay that was shown at the start of this case.
                        Loading.setVisibility(View.GONE);
                        Toast.makeText(this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            // Forget-password and register both hand over through the helper and start no request.
            case R.id.tvForgetPassword:
                try {
                    AppConfigHelper.gotoActivity(this, ForgetPasswordActivity.class, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case R.id.tvRegister:
                try {
                    AppConfigHelper.gotoActivity(this, RegisterActivity.class, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The View parameter matches the signature Android uses for onClick handlers declared in a
     * layout. A guest goes straight to LetsStartActivity without storing any account data.
     */
    public void onClickGuset(View view) {
        Log.e("ZDsd", "LOGGG GUSET");

        try {

            AppConfigHelper.gotoActivity(this, LetsStartActivity.class, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
