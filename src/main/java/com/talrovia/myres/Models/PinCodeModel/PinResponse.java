package com.talrovia.myres.Models.PinCodeModel;

import com.google.gson.annotations.SerializedName;

public class PinResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
