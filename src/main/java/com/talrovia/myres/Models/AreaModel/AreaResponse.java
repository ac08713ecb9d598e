/*
 * Gson wrapper of the areas-by-city reply: a success flag and a Data that holds the area list.
 */
package com.talrovia.myres.Models.AreaModel;

import com.google.gson.annotations.SerializedName;

public class AreaResponse {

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
