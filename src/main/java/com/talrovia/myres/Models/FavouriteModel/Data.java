/*
 * Holds the favourite items of a FavouriteResponse, read from the "favorites" key.
 */
package com.talrovia.myres.Models.FavouriteModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("favorites")
    private List<Favorite> favorites;

    public List<Favorite> getFavorites() {
        return favorites;
    }
}
