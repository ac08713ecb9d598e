/*
 * Gson model of a menu reply's data object, holding its list of menus.
 */
package com.talrovia.myres.Models.MenuModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("menu")
    private List<Menu> menu;

    public List<Menu> getMenu() {
        return menu;
    }
}
