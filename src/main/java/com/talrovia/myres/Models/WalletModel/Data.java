package com.talrovia.myres.Models.WalletModel;

import com.google.gson.annotations.SerializedName;

/**
 * Points and wallet balance; also the data of RedeemResponse.
 */
public class Data {

    @SerializedName("points")
    private int points;

    @SerializedName("balance")
    private double balance;

    public int getPoints() {
        return points;
    }

    public double getBalance() {
        return balance;
    }
}
