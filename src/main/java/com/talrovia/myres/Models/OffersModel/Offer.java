/*
 * Gson model of one offer: id, offer number, names and descriptions in two languages, image and a
 * list of price entries.
 */
package com.talrovia.myres.Models.OffersModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offer {

    @SerializedName("id")
    private Integer id;

    /**
     * A boxed Integer, so it stays null when the key is absent.
     */
    @SerializedName("offer")
    private Integer offer;

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("name_en")
    private String nameEn;

    /**
     * Unlike the menu and item models, these keys are spelled "description"; the two spellings are
     * not interchangeable.
     */
    @SerializedName("description_ar")
    private String descriptionAr;

    @SerializedName("description_en")
    private String descriptionEn;

    @SerializedName("image")
    private String image;

    @SerializedName("info")
    private List<Info> info;

    public Integer getId() {
        return id;
    }

    public Integer getOffer() {
        return offer;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getDescriptionAr() {
        return descriptionAr;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public String getImage() {
        return image;
    }

    public List<Info> getInfo() {
        return info;
    }
}
