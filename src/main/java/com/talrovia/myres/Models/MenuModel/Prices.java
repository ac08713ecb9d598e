/*
 * Serializable price entry of a menu item: a Double amount and an Integer price list number, each
 * null when absent.
 */
package com.talrovia.myres.Models.MenuModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Prices implements Serializable {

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
