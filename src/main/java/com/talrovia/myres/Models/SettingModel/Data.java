/*
 * Gson model of a settings reply's data object, holding the Settings.
 */
package com.talrovia.myres.Models.SettingModel;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("settings")
    private Settings settings;

    public Settings getSettings() {
        return settings;
    }
}
