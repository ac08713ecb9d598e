/*
 * Gson model of an entry with an id, Arabic and English names, an English price string and a flag
 * that can be set on the client.
 */
package com.talrovia.myres.Models.ItemsModel;

import com.google.gson.annotations.SerializedName;

public class Datum {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("name_en")
    private String nameEn;

    /**
     * The price arrives as a string, so any arithmetic on it needs parsing first.
     */
    @SerializedName("price_en")
    private String priceEn;

    /**
     * Primitive, so it is false when the key is absent. After parsing, setFlag is the only way it
     * changes.
     */
    @SerializedName("flag")
    private boolean flag;

    public Integer getId() {
        return id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getPriceEn() {
        return priceEn;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
