/*
 * Gson model of one extras group in an item reply: a category title in Arabic and English over a
 * list of Datum entries, read only after parsing.
 */
package com.talrovia.myres.Models.ItemsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of fixed extras of the item.
 */
public class ItemExtra {

    @SerializedName("category_ar")
    private String categoryAr;

    @SerializedName("category_en")
    private String categoryEn;

    @SerializedName("data")
    private List<Datum> data;

    public String getCategoryAr() {
        return categoryAr;
    }

    public String getCategoryEn() {
        return categoryEn;
    }

    public List<Datum> getData() {
        return data;
    }
}
