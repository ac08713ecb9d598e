/*
 * Holds the area list of an AreaResponse, read from the "areas" key.
 */
package com.talrovia.myres.Models.AreaModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("areas")
    private List<Area> areas;

    public List<Area> getAreas() {
        return areas;
    }
}
