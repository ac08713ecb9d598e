/*
 * Gson model of one order line: the item's English and Arabic names and its quantity.
 */
package com.talrovia.myres.Models.HistoryModel;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a past order.
 */
public class Item {

    @SerializedName("name_en")
    private String nameEn;

    @SerializedName("name_ar")
    private String nameAr;

    /**
     * Boxed Integer, so it is null rather than 0 when the key is missing.
     */
    @SerializedName("quantity")
    private Integer quantity;

    public String getNameEn() {
        return nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
