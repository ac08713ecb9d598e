/*
 * Gson model of the checkout reply: a success flag, a text read from the plural "messages" key,
 * and a Data with the created order's id, code and SDK token.
 */
package com.talrovia.myres.Models.CheckOutModel;

import com.google.gson.annotations.SerializedName;

public class CheckOutResponse {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("messages")
    private String messages;

    @SerializedName("data")
    private Data data;

    public Boolean getResponse() {
        return response;
    }

    public String getMessages() {
        return messages;
    }

    public Data getData() {
        return data;
    }
}
