package com.talrovia.myres.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talrovia.myres.Fragments.MyOrdersFragment;
import com.talrovia.myres.R;
import com.talrovia.myres.Utilities.languagehelper.LanguageHelper;

/**
 * Order history opened from the More tab (only when logged in): the same list as the profile's
 * orders tab, on a screen of its own.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LanguageHelper().initLanguage(this, false);
        setContentView(R.layout.activity_history);
        findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new MyOrdersFragment()).commit();
        }
    }
}
