/*
 * Gson model of one item size: its id, size labels in both languages, an image, a Price object,
 * the item_extras groups and a flag that can be set.
 */
package com.talrovia.myres.Models.ItemsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One size of the item with its own option groups.
 */
public class Info {

    @SerializedName("id")
    private Integer id;

    @SerializedName("size_en")
    private String sizeEn;

    @SerializedName("size_ar")
    private String sizeAr;

    @SerializedName("image")
    private String image;

    /**
     * A nested Price object rather than a number, so callers read the amount through it.
     */
    @SerializedName("price")
    private Price price;

    /**
     * Each size carries its own extras list, so switching sizes means reading a different list.
     */
    @SerializedName("item_extras")
    private List<ItemExtra_> itemExtras;

    /**
     * False when the JSON omits it, and changed afterwards only through setFlag.
     */
    @SerializedName("flag")
    private boolean flag;

    public Integer getId() {
        return id;
    }

    public String getSizeEn() {
        return sizeEn;
    }

    public String getSizeAr() {
        return sizeAr;
    }

    public String getImage() {
        return image;
    }

    public Price getPrice() {
        return price;
    }

    public List<ItemExtra_> getItemExtras() {
        return itemExtras;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
