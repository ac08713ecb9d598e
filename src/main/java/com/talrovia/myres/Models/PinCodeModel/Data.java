/*
 * Gson model of a pin code reply's data: one pin code string.
 */
package com.talrovia.myres.Models.PinCodeModel;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("pin_code")
    private String pinCode;

    public String getPinCode() {
        return pinCode;
    }
}
