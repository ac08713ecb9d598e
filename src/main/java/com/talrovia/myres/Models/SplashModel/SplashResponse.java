/*
 * Gson model of the splash reply, exposing only its response flag.
 */
package com.talrovia.myres.Models.SplashModel;

import com.google.gson.annotations.SerializedName;

public class SplashResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
