/*
 * Gson model of an offer price: a Double amount and an Integer price list number, with the same
 * keys as MenuModel Prices.
 */
package com.talrovia.myres.Models.OffersModel;

import com.google.gson.annotations.SerializedName;

public class Price {

    @SerializedName("price")
    private Double price;

    @SerializedName("price_list")
    private Integer priceList;

    public Double getPrice() {
        return price;
    }

    public Integer getPriceList() {
        return priceList;
    }
}
