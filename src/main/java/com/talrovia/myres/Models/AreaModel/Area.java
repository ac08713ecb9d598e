/*
 * Gson model of one delivery area, with its id and its Arabic and English names, as listed in
 * AreaResponse's data.
 */
package com.talrovia.myres.Models.AreaModel;

import com.google.gson.annotations.SerializedName;

public class Area {

    @SerializedName("id")
    private Integer id;

    @SerializedName("area_name_ar")
    private String areaNameAr;

    @SerializedName("area_name_en")
    private String areaNameEn;

    /**
     * The address screen never reads or sets it. It is false when the JSON omits it, and setFlag
     * lets client code change it afterwards.
     */
    @SerializedName("flag")
    private boolean flag;

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaNameAr() {
        return areaNameAr;
    }

    public String getAreaNameEn() {
        return areaNameEn;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
