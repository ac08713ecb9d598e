package com.talrovia.myres.Models.WalletModel;

import com.google.gson.annotations.SerializedName;

public class ResponseWallet {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
