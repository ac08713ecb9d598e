/*
 * Gson model of a location reply that carries only the server's success flag.
 */
package com.talrovia.myres.Models.GPSModel;

import com.google.gson.annotations.SerializedName;

public class GpsResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
