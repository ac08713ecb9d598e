package com.talrovia.myres.Models.CheckOutPointsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The checkout options offered to the account. */
public class Data {

    @SerializedName("payment_methods")
    private List<String> paymentMethods;

    public List<String> getPaymentMethods() {
        return paymentMethods;
    }
}
