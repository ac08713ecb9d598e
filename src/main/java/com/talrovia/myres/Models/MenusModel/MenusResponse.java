/*
 * Gson model of a reply that carries only its response flag, null if absent.
 */
package com.talrovia.myres.Models.MenusModel;

import com.google.gson.annotations.SerializedName;

public class MenusResponse {

    @SerializedName("response")
    private Boolean response;

    public Boolean getResponse() {
        return response;
    }
}
