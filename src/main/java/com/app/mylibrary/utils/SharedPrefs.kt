/*
 * Stores key-value settings in one private SharedPreferences file, plus a UserData profile saved
 * as Gson JSON under one key. The file and a single editor are opened once at construction. Every
 * save and clear goes through that editor and is written synchronously with commit before the call
 * returns.
 */
package com.app.mylibrary.utils

import android.content.Context
import android.content.SharedPreferences
import com.app.mylibrary.models.UserData
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SharedPrefs @Inject constructor(@ApplicationContext context: Context) {

    companion object {
        const val SHARED_PREFS = "fawry_prefs"
        const val USER_PROFILE = "user_profile"
    }

    private val prefs: SharedPreferences
    /**
     * One editor is shared by all writes, so each commit also writes any change still pending on
     * it.
     */
    private val editor: SharedPreferences.Editor

    init {
        this.prefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
        this.editor = prefs.edit()
    }

    fun clear() {
        editor.clear()
        editor.commit()
    }

    fun saveString(key: String, value: String) {
        editor.putString(key, value).commit()
    }

    fun getStringPref(key: String): String? {
        return prefs.getString(key, "")
    }

    fun saveInt(key: String, value : Int){
        editor.putInt(key,value).commit()
    }
    fun getIntPref(key: String):Int{
        // A missing key reads back as -1, and a missing string key in getStringPref reads back as
        // an empty string.
        return prefs.getInt(key, -1)
    }

    fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }
    fun saveBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value).commit()
    }
    fun saveProfile(userModel: UserData) {
        val json = Gson().toJson(userModel)
        editor.putString(USER_PROFILE, json).commit()
    }
    /**
     * A missing profile reads back as an empty string, which Gson turns into null.
     */
    fun getProfile(): UserData? {
        val json = prefs.getString(USER_PROFILE, "")
        return Gson().fromJson(json, UserData::class.java)
    }

}
