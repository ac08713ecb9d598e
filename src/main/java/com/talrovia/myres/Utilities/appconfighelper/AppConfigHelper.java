package com.talrovia.myres.Utilities.appconfighelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talrovia.myres.Utilities.sharedprefrencehelper.SharedPrefHelper;

/** Screen helpers shared by the activities: moving between screens, the keyboard, sizes. */
public class AppConfigHelper {

    /**
     * Opens the screen with no extras (LoginActivity reads "check" whenever it has extras).
     *
     * @param animate every caller passes true; screens open with the default transition
     */
    public static void gotoActivity(Activity activity, Class<?> screen, boolean animate) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** Opens the screen and closes this one. */
    public static void gotoActivityFinish(Activity activity, Class<?> screen, boolean animate) {
        gotoActivity(activity, screen, animate);
        activity.finish();
    }

    /** Password text stays left-to-right, so in Arabic it is put at the right edge with the rest. */
    public static void changepasswordAlignment(Activity activity, EditText password) {
        if (SharedPrefHelper.getSharedString(activity, "myres_language").equals("ar")) {
            password.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        hideKeyboardFrom(activity, view);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The display size in pixels. */
    public static Point screenDimensions(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }
}
