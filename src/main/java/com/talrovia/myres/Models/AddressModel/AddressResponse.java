package com.talrovia.myres.Models.AddressModel;

import com.google.gson.annotations.SerializedName;

public class AddressResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
