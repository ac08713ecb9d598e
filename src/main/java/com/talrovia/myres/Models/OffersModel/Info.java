/*
 * Gson model of an offer's price entry, wrapping one Price object.
 */
package com.talrovia.myres.Models.OffersModel;

import com.google.gson.annotations.SerializedName;

public class Info {

    @SerializedName("price")
    private Price price;

    public Price getPrice() {
        return price;
    }
}
