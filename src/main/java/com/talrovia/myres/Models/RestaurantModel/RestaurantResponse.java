/*
 * Gson model of a restaurant reply that exposes only its response flag.
 */
package com.talrovia.myres.Models.RestaurantModel;

import com.google.gson.annotations.SerializedName;

public class RestaurantResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
