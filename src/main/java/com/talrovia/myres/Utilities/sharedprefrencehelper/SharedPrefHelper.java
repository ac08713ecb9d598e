package com.talrovia.myres.Utilities.sharedprefrencehelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talrovia.myres.Models.AreaModel.Area;
import com.talrovia.myres.Models.CartModel;
import com.talrovia.myres.Models.LoginModel.Data;
import com.talrovia.myres.Models.RestaurantModel.Restaurant;
import com.talrovia.myres.Models.SettingModel.Settings;

import java.util.ArrayList;

/**
 * The app's stored values, all in the preferences file named after the package (the cart readers
 * open that file directly). Objects are kept as Gson text and read back as the type each getter
 * names; getSharedOBJECT reads the signed-in account ("myres_data").
 */
public class SharedPrefHelper {

    private static final Gson GSON = new Gson();

    public SharedPrefHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** "" when unset. */
    public static String getSharedString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setSharedString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setSharedOBJECT(Context context, String key, Object value) {
        prefs(context).edit().putString(key, GSON.toJson(value)).apply();
    }

    /** The stored object as the account data, or null when absent. */
    public static Object getSharedOBJECT(Context context, String key) {
        return read(context, key, Data.class);
    }

    public static Object getSharedOBJECTRest(Context context, String key) {
        return read(context, key, Restaurant.class);
    }

    public static Object getSharedOBJECTAREA(Context context, String key) {
        return read(context, key, Area.class);
    }

    public static Object getSharedOBJECTSettings(Context context, String key) {
        return read(context, key, Settings.class);
    }

    /** Writes the cart as a Gson list under key. */
    public static void saveData(Context context, ArrayList<CartModel> list, String key) {
        prefs(context).edit().putString(key, GSON.toJson(list)).apply();
    }

    private static <T> T read(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }
}
