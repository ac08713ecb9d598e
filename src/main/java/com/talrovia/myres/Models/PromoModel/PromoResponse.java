package com.talrovia.myres.Models.PromoModel;

import com.google.gson.annotations.SerializedName;

public class PromoResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
