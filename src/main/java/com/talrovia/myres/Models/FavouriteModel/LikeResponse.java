/*
 * Gson model of a like reply, exposing only the server's success flag.
 */
package com.talrovia.myres.Models.FavouriteModel;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
