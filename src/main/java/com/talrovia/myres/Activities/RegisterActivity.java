/*
 * Collects the sign-up form (name, email, mobile, password twice and a referral code) and checks
 * it before handing off to phone verification. Tapping register runs the checks in a fixed order:
 * internet connection, field patterns, matching passwords, then password length. When all of them
 * pass, it asks Firebase Messaging for the device token. Only when that asynchronous request
 * succeeds does it start PhoneVerifyActivity, with the form values and the token as extras. A back
 * control closes the screen, and a guest link moves to LetsStartActivity.
 */
package com.talrovia.myres.Activities;

import android.content.Intent;
import android.graphics.Color;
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

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.facebook.CallbackManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.myres.Utilities.appconfighelper.AppConfigHelper;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    FrameLayout imageViewBack;
    EditText txtFName;
    EditText txtEmail;
    EditText txtMobile;
    EditText txtPass;
    EditText txtRePass;
    Button buttonRegister;
    TextView Guesttxt;
    EditText txtReferral;
    private CallbackManager callbackManager;
    /**
     * Checked at the start of every register tap, before any validation runs.
     */
    ConnectionDetector con;

    RelativeLayout loginre;
    AwesomeValidation mAwesomeValidation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageHelper mLanguageHelper = new LanguageHelper();
        mLanguageHelper.initLanguage(this, false);
        setContentView(R.layout.activity_register);
        con = new ConnectionDetector(this);
        imageViewBack = findViewById(R.id.imageViewBack);
        txtFName = findViewById(R.id.edtname);
        txtEmail = findViewById(R.id.edtEmail);
        txtMobile = findViewById(R.id.edtPhone);
        txtPass = findViewById(R.id.edtPassword);
        txtRePass = findViewById(R.id.edtrePassword);
        buttonRegister = findViewById(R.id.btnRegister);
        txtReferral = findViewById(R.id.edtreferral);
        Guesttxt = findViewById(R.id.guest);
        AppConfigHelper.changepasswordAlignment(this,txtPass);

        imageViewBack.setOnClickListener(this);
        buttonRegister.setOnClickListener(this);
        Guesttxt.setOnClickListener(this);


        // COLORATION style marks invalid fields in yellow. validate() checks all three rules
        // registered below together.
        mAwesomeValidation = new AwesomeValidation(ValidationStyle.COLORATION);
        mAwesomeValidation.setColor(Color.YELLOW);
        // The name must start with a letter from the listed Unicode ranges or A-Z/a-z. It may then
        // continue with those letters plus hyphen, underscore and space, so "-Ann" fails and
        // "Ann-Marie" passes.
        mAwesomeValidation.addValidation(this, R.id.edtname, "^[\\u0600-\\u065F\\u066A-\\u06EF\\u06FA-\\u06FFa-zA-Z]+[\\u0600-\\u065F\\u066A-\\u06EF\\u06FA-\\u06FFa-zA-Z-_ ]*$", R.string.err_name);
        // The phone needs at least five digits at the end of its pattern, so "1234" fails.
        mAwesomeValidation.addValidation(this, R.id.edtPhone, "[0-9]{5,}$", R.string.err_tel);
        mAwesomeValidation.addValidation(this, R.id.edtEmail, Patterns.EMAIL_ADDRESS, R.string.err_email);


        // A stored referral ID is shown as the field's hint and the field is locked against
        // editing. Only the hint is set, not the text, and the text is what gets sent to
        // verification later.
        String referral = SharedPrefHelper.getSharedString(RegisterActivity.this, "referral _ID");
        if (referral != null && !referral.equals("")) {
            txtReferral.setHint(referral);
            txtReferral.setFocusable(false);
            txtReferral.setFocusableInTouchMode(false);
            txtReferral.setClickable(false);
        }else {
            Log.e("NO","NONULLL");
        }

    }



    @Override
    public void onClick(View view) {
        // Dispatches the three listeners registered in onCreate by view ID.
        switch (view.getId()) {
            case R.id.imageViewBack:
                try {
                    RegisterActivity.this.finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.btnRegister:
                try {
                    // Each failed check shows its own toast, except the pattern check, whose
                    // errors show on the fields themselves.
                    if (con.isConnectingToInternet()) {
                        if (mAwesomeValidation.validate()) {


                            if (txtPass.getText().toString().equals(txtRePass.getText().toString())) {

                               // length() counts characters, and the check is strictly greater
                               // than 6. A 6-character password gets the weak-password toast,
                               // while a 7-character one goes on.
                               if (txtPass.length()>6){
                                   // The token arrives asynchronously, so navigation happens
                                   // inside the callback. The form values are read at that moment,
                                   // not at the time of the tap.
                                   FirebaseMessaging.getInstance().getToken()
                                           .addOnCompleteListener(new OnCompleteListener<String>() {
                                               @Override
                                               public void onComplete(@NonNull Task<String> task) {
                                                   // If the token request fails, the failure is only
                                                   // logged and the user stays on this screen.
                                                   if (!task.isSuccessful()) {
                                                       Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                                                       return;
                                                   }

                                                   // Get new FCM registration token
                                                   String token = task.getResult();
                                                   token = task.getResult();

                                                   // PhoneVerifyActivity reads these extra keys exactly
                                                   // as spelled, including "refferal", so any renaming
                                                   // has to be matched there.
                                                   Intent occ = new Intent(getBaseContext(), PhoneVerifyActivity.class);
                                                   occ.putExtra("Fname", txtFName.getText().toString());
                                                   occ.putExtra("Email", txtEmail.getText().toString());
                                                   occ.putExtra("mobile", txtMobile.getText().toString());
                                                   occ.putExtra("pass", txtPass.getText().toString());
                                                   occ.putExtra("refferal",txtReferral.getText().toString());
                                                   occ.putExtra("token", token);
                                                   startActivity(occ);







                                               }
                                           });

                                }

                               else {
                                   Toast.makeText(RegisterActivity.this, getString(R.string.weakpass), Toast.LENGTH_SHORT).show();

                               }

                            } else {
                                Toast.makeText(RegisterActivity.this, getString(R.string.not_match), Toast.LENGTH_SHORT).show();

                            }

                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                break;


            // The boolean passed to gotoActivity is the helper's own option. Its effect is defined
            // inside AppConfigHelper.
            case R.id.guest:
                try {

                    AppConfigHelper.gotoActivity(this, LetsStartActivity.class, true);


                }
                catch (Exception e)
                {e.printStackTrace();}
                break;



        }
    }


}
