/*
 * Holds a menu item's prices; it is Serializable because Item and Item_ serialize their info
 * lists.
 */
package com.talrovia.myres.Models.MenuModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Info implements Serializable {

    @SerializedName("prices")
    private Prices prices;

    public Prices getPrices() {
        return prices;
    }
}
