/*
 * Gson wrapper of the saved-addresses reply: a success flag and a Data with the address list.
 */
package com.talrovia.myres.Models.GetAddressModel;

import com.google.gson.annotations.SerializedName;

public class GetAddressModel {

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
