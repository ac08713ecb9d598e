package com.talrovia.myres.Models.ForgetPasswordModel;

import com.google.gson.annotations.SerializedName;

public class ForgetPassResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
