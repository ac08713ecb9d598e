/*
 * Holds the city list of a CityResponse, read from the "cities" key.
 */
package com.talrovia.myres.Models.CityModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("cities")
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
