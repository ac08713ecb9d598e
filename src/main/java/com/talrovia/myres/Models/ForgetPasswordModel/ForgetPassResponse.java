/*
 * Gson model of the forgotten-password reply: a success flag and a server message for display.
 */
package com.talrovia.myres.Models.ForgetPasswordModel;

import com.google.gson.annotations.SerializedName;

public class ForgetPassResponse {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("message")
    private String message;

    public Boolean getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
