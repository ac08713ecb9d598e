package com.talrovia.myres.Models.OrderDetailsModel;

import com.google.gson.annotations.SerializedName;

public class OrderDetailsResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
