/*
 * Gson model of the menu reply: a response flag and a data object whose menu list holds the menus.
 */
package com.talrovia.myres.Models.MenuModel;

import com.google.gson.annotations.SerializedName;

public class MenuResponse {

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
