/*
 * Only inflates the search layout; it holds no state and has no behaviour of its own.
 */
package com.talrovia.myres.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrovia.myres.R;

public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }
}
