/*
 * Verifies a phone number with Firebase phone authentication, then either registers a new user or
 * updates a profile through the Retrofit API. onCreate reads the user details from intent extras,
 * sends the SMS code at once and starts a 120 second countdown that reveals the resend button when
 * it ends. Firebase callbacks store the verification ID (codeSent) or fill in the received code.
 * The sign-in button builds a credential from codeSent and the typed code. On a successful
 * sign-in, the Face extra selects between createUser and Update_Profile. Both saving paths store
 * the returned data, save the referrer code and move on to LetsStartActivity.
 */
package com.talrovia.myres.Activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.LoginModel.LoginResponse;
import com.talrovia.myres.Models.RegisterModel.RegisterResponse;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneVerifyActivity extends AppCompatActivity {
    /**
     * Filled from intent extras in onCreate; any missing extra stays null, and Mobile must be
     * present because it is logged and measured.
     */
    String Fname, Lname, Email, Mobile, Pass, MyReferral, DB, Gender;
    String Token, ID, Face;
    private FirebaseAuth auth;
    EditText editTextCode, editTextPhone;
    private DatabaseReference databaseReference;
    String codeSent;
    FrameLayout LoadingFrame;
    String smsCode;
    TextView Countertxt;
    Button resendtxt;
    /**
     * Shared by the countdown ticks; CountDown resets it to 120, so its initial 60 is never shown.
     */
    int counter = 60;
    Typeface font;
    String language;
    Context context;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBacks;

    FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LanguageHelper().initLanguage(this, true);
        setContentView(R.layout.activity_phone_verify);
        context = this;

        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper();
        // Only the value "ar" selects the Arabic font; any other language tries the Roboto asset
        // and falls back to the DIN font if loading throws.
        language = sharedPrefHelper.getSharedString(this, "myres_language");
        if (language.equals("ar")) {
            font = Typeface.createFromAsset(getAssets(), "fonts/kufireg.ttf");
        } else {
            try {
                font = Typeface.createFromAsset(getAssets(), "fonts/robotoregular.ttf");
            } catch (Exception e) {
                font = Typeface.createFromAsset(getAssets(), "fonts/din.otf");
            }
        }


        Fname = getIntent().getStringExtra("Fname");
        Lname = getIntent().getStringExtra("Lname");
        Email = getIntent().getStringExtra("Email");
        Mobile = getIntent().getStringExtra("mobile");
        Pass = getIntent().getStringExtra("pass");
        MyReferral = getIntent().getStringExtra("refferal");
        Token = getIntent().getStringExtra("token");
        ID = getIntent().getStringExtra("ID");
        Face = getIntent().getStringExtra("face");
        Gender = getIntent().getStringExtra("gender");
        DB = getIntent().getStringExtra("db");





        Countertxt = findViewById(R.id.counter);
        resendtxt = findViewById(R.id.resend);




        // Mobile is dereferenced here and in sendVerificationCode, so a missing "mobile" extra
        // fails during onCreate.
        Log.e("GGG", Mobile);

        mAuth = FirebaseAuth.getInstance();

        editTextCode = findViewById(R.id.editTextCode);
        editTextPhone = findViewById(R.id.editTextPhone);
        editTextCode.setTypeface(font);
        editTextPhone.setTypeface(font);

        resendtxt.setTypeface(font);

        // The code is sent as soon as the screen opens; mCallbacks is a field initializer, so it
        // already exists when sendVerificationCode uses it.
        sendVerificationCode();
        CountDown();

        LoadingFrame = findViewById(R.id.loading_frame);

        findViewById(R.id.buttonSignIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySignInCode();
            }
        });

        // A resend sends a new code and resets the shared counter through another countdown.
        resendtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode();
                CountDown();
            }
        });
    }

    private void CountDown() {
        // Ticks every 1000 ms for 120000 ms, so the label counts down from 120; onFinish forces
        // "0" and shows resend, matching the 120 second Firebase timeout.
        counter = 120;
        new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                Countertxt.setText(String.valueOf(counter));
                counter--;
            }

            public void onFinish() {
                Countertxt.setText("0");
                resendtxt.setVisibility(View.VISIBLE);
            }

        }.start();
    }


    /**
     * Passed to PhoneAuthOptions in sendVerificationCode; these callbacks only update state and
     * the UI and never sign in by themselves.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential phoneAuthCredential) {
            //Getting the code sent by SMS
            Log.e("Success", "--> : verification completed");
            // With automatic retrieval, the code is only placed in the field, and the user still
            // taps sign-in to verify it.
            smsCode = phoneAuthCredential.getSmsCode();
            editTextCode.setText(smsCode);
        }

        @Override
        public void onVerificationFailed(@NonNull FirebaseException e) {
            Log.e("shoul", e.getMessage());
            Toast.makeText(PhoneVerifyActivity.this, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCodeSent(@NonNull String s, @NonNull PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);

            // This verification ID is needed by verifySignInCode; until onCodeSent runs it is
            // null.
            codeSent = s;

        }
    };


    private void verifySignInCode() {
        // Get data.
        String smsCode = editTextCode.getText().toString();
        // An empty field shows a prompt and never reaches Firebase.
        if (!smsCode.matches("")) {
            PhoneAuthCredential credential = null;
            try {
                // If building the credential throws, for example before codeSent is set, the catch
                // shows a centred wrong-code toast and no sign-in starts.
                credential = PhoneAuthProvider.getCredential(codeSent, smsCode);
                signInWithPhoneAuthCredential(credential);

            } catch (Exception e) {
                Toast toast = Toast.makeText(PhoneVerifyActivity.this, "Verification Code is wrong", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else {
            Toast.makeText(this, getString(R.string.enter_verifiy), Toast.LENGTH_SHORT).show();
        }

    }


    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // The loading frame stays visible until a server response, a failure or a failed sign-in
        // hides it; a successful save finishes the activity instead.
        LoadingFrame.setVisibility(View.VISIBLE);
        mAuth.signInWithCredential(credential).addOnCompleteListener(PhoneVerifyActivity.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {


                    // The referral is the non-empty "refferal" extra if present, otherwise the
                    // stored "referral _ID" value.
                    String ref = "null";
                    if (MyReferral != null && !MyReferral.equals(""))
                        ref = MyReferral;

                    else {
                        SharedPrefHelper shhj = new SharedPrefHelper();
                        ref = shhj.getSharedString(context, "referral _ID");
                    }
                    // A null Face extra registers a new user; any value updates the profile
                    // instead, with the name joined as first name, space, last name.
                    if (Face == null) {
                        RetrofitClient.getInstance().getApi().createUser(
                                Fname, Lname, Email, Mobile,
                                Pass, ref, Token).enqueue(new Callback<RegisterResponse>() {
                            @Override
                            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {


                                // A null body shows the wrongemail message; a body with
                                // getResponse false shows the server's first message, or a generic
                                // error if there is none.
                                if (response.body() != null) {
                                    if (response.body().getResponse()) {
                                        Toast.makeText(PhoneVerifyActivity.this, getString(R.string.registered), Toast.LENGTH_SHORT).show();
                                        SharedPrefHelper.setSharedOBJECT(PhoneVerifyActivity.this, "myres_data", response.body().getData());
                                        // The referrer code is saved only when user data came
                                        // back, so a later run of this screen can send it as the
                                        // fallback referral.
                                        if (response.body().getData().getUserData() != null) {

                                            SharedPrefHelper.setSharedString(PhoneVerifyActivity.this, "referral _ID", response.body().getData().getUserData().getReferrerCode());

                                        }


                                        try {
                                            AppConfigHelper.gotoActivityFinish(PhoneVerifyActivity.this, LetsStartActivity.class, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();


                                    } else {
                                        LoadingFrame.setVisibility(View.GONE);
                                        if (response.body().getMessages() != null && !response.body().getMessages().isEmpty()) {
                                            Toast.makeText(PhoneVerifyActivity.this, response.body().getMessages().get(0), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(PhoneVerifyActivity.this, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                                        }

                                    }


                                } else {

                                    LoadingFrame.setVisibility(View.GONE);

                                    Toast.makeText(PhoneVerifyActivity.this, getString(R.string.wrongemail), Toast.LENGTH_SHORT).show();
                                }


                            }

                            @Override
                            public void onFailure(Call<RegisterResponse> call, Throwable t) {

                                // A network failure only hides the loading frame; no message is
                                // shown.
                                LoadingFrame.setVisibility(View.GONE);
                            }
                        });

                    } else {
                        Update_Profile(Token, Fname + " " + Lname, Email, Mobile, Gender, DB, "");
                    }


                } else {
                    LoadingFrame.setVisibility(View.GONE);
                    // Only an invalid-code failure shows a message; other sign-in failures just
                    // hide the loading frame.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        //verification code entered was invalid
                        Toast.makeText(getApplicationContext(), getString(R.string.inncorrect_verify), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    public void Update_Profile(String Token, String name, String email, String Phone, String Gender, String DataBirth, String Referral) {

        // Recomputes the referral the same way as the caller: the non-empty extra wins, otherwise
        // the stored value is used.
        String ref = "null";
        if (MyReferral != null && !MyReferral.equals(""))
            ref = MyReferral;

        else {
            SharedPrefHelper shhj = new SharedPrefHelper();
            ref = shhj.getSharedString(context, "referral _ID");
        }

        // The Referral parameter is not sent; the locally computed ref is passed, after an empty
        // string.
        RetrofitClient.getInstance().getApi().updateProfile(Token, name, email, Phone, Gender, DataBirth, "", ref).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.body() != null) {
                    // On success the returned data replaces "myres_data" and the activity moves on
                    // to LetsStartActivity; any other outcome hides the loading frame with a
                    // generic message.
                    if (response.body().getResponse()) {

                        Toast.makeText(PhoneVerifyActivity.this, getString(R.string.register_succ), Toast.LENGTH_SHORT).show();
                        SharedPrefHelper.setSharedOBJECT(PhoneVerifyActivity.this, "myres_data", response.body().getData());

                        if (response.body().getData().getUserData() != null) {
                            SharedPrefHelper.setSharedString(PhoneVerifyActivity.this, "referral _ID", response.body().getData().getUserData().getReferrerCode());
                        }

                        LoadingFrame.setVisibility(View.GONE);
                        try {
                            AppConfigHelper.gotoActivityFinish(PhoneVerifyActivity.this, LetsStartActivity.class, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();

                    } else {
                        LoadingFrame.setVisibility(View.GONE);
                        Toast.makeText(PhoneVerifyActivity.this, "there is something wrong", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    LoadingFrame.setVisibility(View.GONE);
                    Toast.makeText(PhoneVerifyActivity.this, "there is something wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.e("fail", "FAILL");
                LoadingFrame.setVisibility(View.GONE);
            }
        });


    }

    private void sendVerificationCode() {

        String phone = Mobile;

        // The checks report on editTextPhone, although the number comes from the Mobile extra and
        // not from that field.
        if (phone.isEmpty()) {
            editTextPhone.setError("Phone number is required");
            editTextPhone.requestFocus();
            return;
        }

        // Numbers shorter than 10 characters are rejected before any SMS request is made.
        if (phone.length() < 10) {
            editTextPhone.setError("Please enter a valid phone");
            editTextPhone.requestFocus();
            return;
        }


        // The number is sent as "+2" followed by the extra, so 0123456789 becomes +20123456789;
        // the 120 second timeout matches the countdown.
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber("+2" + phone)       // Phone number to verify
                        .setTimeout(120L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }
}
