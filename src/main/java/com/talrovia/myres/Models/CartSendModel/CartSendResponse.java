/*
 * Gson model of the cart-submission reply, carrying only the server's success flag.
 */
package com.talrovia.myres.Models.CartSendModel;

import com.google.gson.annotations.SerializedName;

public class CartSendResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
