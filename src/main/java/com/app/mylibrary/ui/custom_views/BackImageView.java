/*
 * Image view whose constructors all call init after super, so the language check runs whether the
 * view is built in code or inflated from XML.
 */
package com.app.mylibrary.ui.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.mylibrary.utils.AppConfig;

public class BackImageView extends AppCompatImageView {

    public BackImageView(Context context) {
        super(context);
        init();
    }

    public BackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // Mirror the back arrow for right-to-left (Arabic) layouts
    private void init() {
       // The language is checked once, at construction. A null language leaves the view unrotated,
       // because equals is called on the literal.
       if ("ar".equals(AppConfig.Companion.getLanguage())){
           setRotation(180);
       }
    }

}
