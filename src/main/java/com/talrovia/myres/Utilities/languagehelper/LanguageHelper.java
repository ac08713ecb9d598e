package com.talrovia.myres.Utilities.languagehelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.talrovia.myres.Utilities.appconfighelper.ValidateData;
import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

import java.util.Locale;

/**
 * Applies the stored language ("myres_language": "ar" or "en") to a screen before it inflates its
 * layout, and picks the matching regular font.
 */
public class LanguageHelper {

    public LanguageHelper() {
    }

    /** @param direction also lay the window out in the language's direction (RTL for Arabic) */
    public void initLanguage(Activity activity, boolean direction) {
        String language = SharedPrefHelper.getSharedString(activity, "myres_language");
        if (!ValidateData.isValid(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        if (direction) {
            activity.getWindow().getDecorView().setLayoutDirection(config.getLayoutDirection());
        }
    }

    public static Typeface getFontRegular(Context context) {
        if (SharedPrefHelper.getSharedString(context, "myres_language").equals("ar")) {
            return Typeface.createFromAsset(context.getAssets(), "fonts/kufireg.ttf");
        }
        return Typeface.createFromAsset(context.getAssets(), "fonts/robotoregular.ttf");
    }
}
