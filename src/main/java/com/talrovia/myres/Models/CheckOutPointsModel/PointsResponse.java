/*
 * Gson wrapper of the checkout-points reply: a success flag and a Data listing the payment methods
 * as strings.
 */
package com.talrovia.myres.Models.CheckOutPointsModel;

import com.google.gson.annotations.SerializedName;

public class PointsResponse {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("data")
    private Data data;

    public Boolean getResponse() {
        return response;
    }

    public Data getData() {
        return data;
    }
}
