package com.talrovia.myres.Models.RedeemModel;

import com.google.gson.annotations.SerializedName;

public class RedeemResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
