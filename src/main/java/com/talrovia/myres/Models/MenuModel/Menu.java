/*
 * Gson model of one menu: its id and its top-level sections, which may nest further sections.
 */
package com.talrovia.myres.Models.MenuModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Menu {

    @SerializedName("id")
    private Integer id;

    @SerializedName("sections")
    private List<Section> sections;

    public Integer getId() {
        return id;
    }

    public List<Section> getSections() {
        return sections;
    }
}
