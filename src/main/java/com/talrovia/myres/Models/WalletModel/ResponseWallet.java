/*
 * Gson model of the wallet reply: a response flag, a message, and a data object with points and
 * balance, the same data type RedeemResponse uses.
 */
package com.talrovia.myres.Models.WalletModel;

import com.google.gson.annotations.SerializedName;

public class ResponseWallet {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    public Boolean getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
