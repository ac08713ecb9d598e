/*
 * Gson model of the account part of a login reply: user name, email and phone as strings, each
 * null when its key is absent.
 */
package com.talrovia.myres.Models.LoginModel;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("user_name")
    private String userName;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
