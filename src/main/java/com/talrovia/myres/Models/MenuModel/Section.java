/*
 * Serializable Gson model of a menu section. A section holds items and may hold child sections of
 * the same type, so a menu forms a tree of any depth.
 */
package com.talrovia.myres.Models.MenuModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {

    @SerializedName("name_ar")
    private String nameAr;

    @SerializedName("name_en")
    private String nameEn;

    @SerializedName("image")
    private String image;

    @SerializedName("items")
    private List<Item_> items;

    @SerializedName("sections")
    private List<Section> sections;

    /**
     * A primitive, so it reads false when the key is absent; unlike the other fields, setFlag can
     * change it after parsing.
     */
    @SerializedName("flag")
    private boolean flag;

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getImage() {
        return image;
    }

    public List<Item_> getItems() {
        return items;
    }

    public List<Section> getSections() {
        return sections;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
