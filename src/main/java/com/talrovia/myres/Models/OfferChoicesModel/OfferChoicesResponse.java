package com.talrovia.myres.Models.OfferChoicesModel;

import com.google.gson.annotations.SerializedName;

public class OfferChoicesResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
