/*
 * Walks a view tree recursively and gives each TextView a typeface loaded from the app's assets.
 * The saved language "ar" selects the Kufi font, and any other value selects Roboto. Each call
 * catches and ignores its own exceptions. So a failure on one child, such as a null saved
 * language, leaves that view unchanged and lets its siblings still be processed.
 */
package com.talrovia.chilis.Utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrovia.chilis.Utilities.sharedprefrencehelper.SharedPrefHelper;

public class Font extends AppCompatActivity {
    private static String language;

    // Applies the font of the saved language to every TextView in the view hierarchy
    public static void bottom_nav_font(Context context, View view) {
        try {
            SharedPrefHelper sharedPrefHelper=new SharedPrefHelper();
            // Read again on every recursive call, once per visited view.
            language = sharedPrefHelper.getSharedString(context, "myres_language");
            // Containers only recurse into their children; only leaf TextViews get a typeface.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    bottom_nav_font(context, child);
                }
            } else if (view instanceof TextView) {
                if (language.equals("ar"))
                    ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/kufireg.ttf"));
                else
                    ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/robotoregular.ttf"));


            }
        } catch (Exception e) {
        }
    }
}
