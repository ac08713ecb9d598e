package com.talrovia.myres.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;

/**
 * Finishes a Facebook sign-in whose account has no phone yet. It asks for the phone and hands the
 * Facebook details on to PhoneVerifyActivity under the extra names it reads; the "face" extra makes
 * it update this profile instead of creating a new account.
 */
public class GetProfileActivity extends AppCompatActivity {
    EditText txtMobile;
    Button buttonNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LanguageHelper().initLanguage(this, false);
        setContentView(R.layout.activity_get_profile);
        txtMobile = findViewById(R.id.edtPhone);
        buttonNext = findViewById(R.id.btnNext);
        ((TextView) findViewById(R.id.welcome)).setText(getString(R.string.account_welcome, getIntent().getStringExtra("fname")));

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same phone rule as the register form.
                if (!txtMobile.getText().toString().matches("[0-9]{5,}$")) {
                    txtMobile.setError(getString(R.string.err_tel));
                    return;
                }
                Intent occ = new Intent(GetProfileActivity.this, PhoneVerifyActivity.class);
                occ.putExtra("Fname", getIntent().getStringExtra("fname"));
                occ.putExtra("Lname", getIntent().getStringExtra("lname"));
                occ.putExtra("Email", getIntent().getStringExtra("email"));
                occ.putExtra("ID", getIntent().getStringExtra("id"));
                occ.putExtra("token", getIntent().getStringExtra("token"));
                occ.putExtra("mobile", txtMobile.getText().toString());
                occ.putExtra("face", "face");
                startActivity(occ);
                finish();
            }
        });
    }
}
