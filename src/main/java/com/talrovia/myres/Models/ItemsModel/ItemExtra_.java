/*
 * Gson model of one option group: the same keys as ItemExtra, but its data list holds Datum_
 * entries, and each field is null when its key is absent.
 */
package com.talrovia.myres.Models.ItemsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An option group of one size.
 */
public class ItemExtra_ {

    @SerializedName("category_ar")
    private String categoryAr;

    @SerializedName("category_en")
    private String categoryEn;

    @SerializedName("data")
    private List<Datum_> data;

    public String getCategoryAr() {
        return categoryAr;
    }

    public String getCategoryEn() {
        return categoryEn;
    }

    public List<Datum_> getData() {
        return data;
    }
}
