/*
 * Gson model of one city. MyAddressFragment shows the Arabic name when the language is "ar" and
 * sends the id as text when it saves an address.
 */
package com.talrovia.myres.Models.CityModel;

import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("id")
    private Integer id;

    @SerializedName("city_name_en")
    private String cityNameEn;

    @SerializedName("city_name_ar")
    private String cityNameAr;

    public Integer getId() {
        return id;
    }

    public String getCityNameEn() {
        return cityNameEn;
    }

    public String getCityNameAr() {
        return cityNameAr;
    }
}
