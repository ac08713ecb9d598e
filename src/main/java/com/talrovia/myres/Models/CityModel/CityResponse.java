package com.talrovia.myres.Models.CityModel;

import com.google.gson.annotations.SerializedName;

public class CityResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
