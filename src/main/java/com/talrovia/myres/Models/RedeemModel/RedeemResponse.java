/*
 * Gson model of the redeem reply: a response flag, a message and a data object of the wallet model
 * type, giving points and balance.
 */
package com.talrovia.myres.Models.RedeemModel;

import com.google.gson.annotations.SerializedName;
import com.talrovia.myres.Models.WalletModel.Data;

public class RedeemResponse {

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
