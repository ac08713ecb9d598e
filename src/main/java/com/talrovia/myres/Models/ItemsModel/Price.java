/*
 * Gson model of a price object holding one nullable Double amount.
 */
package com.talrovia.myres.Models.ItemsModel;

import com.google.gson.annotations.SerializedName;

public class Price {

    @SerializedName("price")
    private Double price;

    public Double getPrice() {
        return price;
    }
}
