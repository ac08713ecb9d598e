/*
 * Gson model of an offers reply's data object, holding the list of offers.
 */
package com.talrovia.myres.Models.OffersModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("offers")
    private List<Offer> offers;

    public List<Offer> getOffers() {
        return offers;
    }
}
