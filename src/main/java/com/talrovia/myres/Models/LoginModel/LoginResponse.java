/*
 * Gson model of an account reply: the response flag, plus the token, account and profile under
 * data.
 */
package com.talrovia.myres.Models.LoginModel;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of login, reset/password and profile/update.
 */
public class LoginResponse {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("data")
    private Data data;

    public Boolean getResponse() {
        return response;
    }

    public Data getData() {
        return data;
    }
}
