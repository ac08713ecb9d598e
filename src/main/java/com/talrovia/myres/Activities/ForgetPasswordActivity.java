/*
 * Sends the entered email to the server's password-reset call and shows its reply in a toast. The
 * send button checks connectivity first, then the email format. Only then does it show the loading
 * overlay and enqueue the request. Both the response and failure callbacks hide the overlay again,
 * and the screen closes only when the reply reports success.
 */
package com.talrovia.myres.Activities;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrovia.myres.APIs.RetrofitClient;
import com.talrovia.myres.Models.ForgetPasswordModel.ForgetPassResponse;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.ConnectionDetector;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send a password reset link to the entered email and shows its answer. On
 * success the screen closes and the login screen is back.
 */
public class ForgetPasswordActivity extends AppCompatActivity {
    EditText txtEmail;
    Button buttonSend;
    /**
     * Overlay shown while the request is in flight; each callback hides it, so it never stays up
     * after a reply or a failure.
     */
    FrameLayout Loading;
    ConnectionDetector con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LanguageHelper().initLanguage(this, false);
        setContentView(R.layout.activity_forget_password);
        con = new ConnectionDetector(this);
        txtEmail = findViewById(R.id.edtEmail);
        buttonSend = findViewById(R.id.btnSend);
        Loading = findViewById(R.id.load);

        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, so an offline device gets the no-connection toast
                // even for a malformed email.
                if (!con.isConnectingToInternet()) {
                    Toast.makeText(ForgetPasswordActivity.this, getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(txtEmail.getText().toString()).matches()) {
                    txtEmail.setError(getString(R.string.err_email));
                } else {
                    Loading.setVisibility(View.VISIBLE);
                    RetrofitClient.getInstance().getApi().forgetPassword(txtEmail.getText().toString()).enqueue(new Callback<ForgetPassResponse>() {
                        @Override
                        public void onResponse(Call<ForgetPassResponse> call, Response<ForgetPassResponse> response) {
                            Loading.setVisibility(View.GONE);
                            // A reply with no body or no message falls through to the generic
                            // error toast; Retrofit leaves the body null on an HTTP error status.
                            if (response.body() != null && response.body().getMessage() != null) {
                                Toast.makeText(ForgetPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                // The server's message is shown either way, but only a true
                                // response flag closes the screen, so after a refusal the user can
                                // correct the email and send again.
                                if (response.body().getResponse()) {
                                    finish();
                                }
                            } else {
                                Toast.makeText(ForgetPasswordActivity.this, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgetPassResponse> call, Throwable t) {
                            Loading.setVisibility(View.GONE);
                            Toast.makeText(ForgetPasswordActivity.this, getString(R.string.wrong_ther), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
