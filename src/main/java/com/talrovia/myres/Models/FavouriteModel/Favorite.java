/*
 * Gson model of one favourite item: its id, names and descriptions in both languages, an image,
 * and its Info entries.
 */
package com.talrovia.myres.Models.FavouriteModel;

import com.google.gson.annotations.SerializedName;
import com.talrovia.myres.Models.MenuModel.Info;

import java.util.List;

public class Favorite {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("name_en")
    private String nameEn;

    /**
     * The JSON keys are spelt "desription", and the getters keep that spelling. A reply whose keys
     * are spelt any other way leaves both description fields null.
     */
    @SerializedName("desription_ar")
    private String desriptionAr;

    @SerializedName("desription_en")
    private String desriptionEn;

    @SerializedName("image")
    private String image;

    /**
     * Uses the Info type from MenuModel, not the ItemsModel class of the same name.
     */
    @SerializedName("info")
    private List<Info> info;

    public Integer getId() {
        return id;
    }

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

    public List<Info> getInfo() {
        return info;
    }
}
