/*
 * Gson model of the promo reply: a response flag, a message and the coupon.
 */
package com.talrovia.myres.Models.PromoModel;

import com.google.gson.annotations.SerializedName;

public class PromoResponse {

    @SerializedName("response")
    private Boolean response;

    /**
     * The key is "messages" but it holds one string, unlike the list in RegisterResponse.
     */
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
