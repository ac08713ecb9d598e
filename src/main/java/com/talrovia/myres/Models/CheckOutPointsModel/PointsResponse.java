package com.talrovia.myres.Models.CheckOutPointsModel;

import com.google.gson.annotations.SerializedName;

public class PointsResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
