/*
 * Gson model of a register reply: a response flag, a list of message strings, and data shaped like
 * a login, with token, account and profile.
 */
package com.talrovia.myres.Models.RegisterModel;

import com.google.gson.annotations.SerializedName;
import com.talrovia.myres.Models.LoginModel.Data;

import java.util.List;

/**
 * Reply of register and login-with/facebook; data has the shape of a login.
 */
public class RegisterResponse {

    @SerializedName("response")
    private Boolean response;

    /**
     * This must be a JSON array; a single string under this key fails to parse as a List.
     */
    @SerializedName("messages")
    private List<String> messages;

    @SerializedName("data")
    private Data data;

    public Boolean getResponse() {
        return response;
    }

    public List<String> getMessages() {
        return messages;
    }

    public Data getData() {
        return data;
    }
}
