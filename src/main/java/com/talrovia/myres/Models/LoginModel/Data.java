package com.talrovia.myres.Models.LoginModel;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in account, stored as "myres_data": api token, account and profile.
 */
public class Data {

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private User user;

    @SerializedName("user_data")
    private UserData userData;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public UserData getUserData() {
        return userData;
    }
}
