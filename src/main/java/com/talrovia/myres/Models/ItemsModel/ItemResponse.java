/*
 * Gson model of an item reply, read straight from the top-level JSON object: names and
 * descriptions in two languages, image, offer number, favorite state, price info and the groups of
 * extras.
 */
package com.talrovia.myres.Models.ItemsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of item/{id}/{price_id}: the item itself, with no response/data wrapper.
 */
public class ItemResponse {

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("name_en")
    private String nameEn;

    /**
     * The key keeps the spelling "desription" used in the JSON; correcting it here would leave
     * both descriptions null.
     */
    @SerializedName("desription_ar")
    private String desriptionAr;

    @SerializedName("desription_en")
    private String desriptionEn;

    @SerializedName("image")
    private String image;

    /**
     * Boxed Integer and Boolean fields stay null when their keys are missing, so unboxing them
     * without a check can throw.
     */
    @SerializedName("offer")
    private Integer offer;

    @SerializedName("favorite")
    private Boolean favorite;

    @SerializedName("info")
    private List<Info> info;

    @SerializedName("item_extras")
    private List<ItemExtra> itemExtras;

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getDesriptionAr() {
        return desriptionAr;
    }

    public String getDesriptionEn() {
        return desriptionEn;
    }

    public String getImage() {
        return image;
    }

    public Integer getOffer() {
        return offer;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public List<Info> getInfo() {
        return info;
    }

    public List<ItemExtra> getItemExtras() {
        return itemExtras;
    }
}
