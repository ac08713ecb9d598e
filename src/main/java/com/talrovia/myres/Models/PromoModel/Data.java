/*
 * Gson model of a coupon in a promo reply: its code, type and value.
 */
package com.talrovia.myres.Models.PromoModel;

import com.google.gson.annotations.SerializedName;

/** A valid coupon: "percent" or "fixed" and its value. */
public class Data {

    @SerializedName("code")
    private String code;

    @SerializedName("type")
    private String type;

    /**
     * A boxed Float, so a missing value stays null and must be checked before unboxing.
     */
    @SerializedName("value")
    private Float value;

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public Float getValue() {
        return value;
    }
}
