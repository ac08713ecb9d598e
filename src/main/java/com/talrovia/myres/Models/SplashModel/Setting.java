/*
 * Gson model of one splash setting, holding a single string value.
 */
package com.talrovia.myres.Models.SplashModel;

import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("value")
    private String value;

    public String getValue() {
        return value;
    }
}
