package com.talrovia.myres.Models.GetAddressModel;

import com.google.gson.annotations.SerializedName;

public class GetAddressModel {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
