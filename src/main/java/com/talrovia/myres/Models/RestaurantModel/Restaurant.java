/*
 * Gson model of one restaurant: id, names in two languages, images, branch status and price list.
 * The id, branch status and price list can also be set after parsing.
 */
package com.talrovia.myres.Models.RestaurantModel;

import com.google.gson.annotations.SerializedName;

public class Restaurant {

    @SerializedName("id")
    private Integer id;

    @SerializedName("res_name_ar")
    private String resNameAr;

    @SerializedName("res_name_en")
    private String resNameEn;

    @SerializedName("images")
    private String images;

    @SerializedName("branch_status")
    private String branchStatus;

    @SerializedName("price_list")
    private Integer priceList;

    public Integer getId() {
        return id;
    }

    /**
     * Takes a primitive int and boxes it into the field; getId can still return null if this was
     * never called and the key was absent.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getResNameAr() {
        return resNameAr;
    }

    public String getResNameEn() {
        return resNameEn;
    }

    public String getImages() {
        return images;
    }

    public String getBranchStatus() {
        return branchStatus;
    }

    public void setBranchStatus(String branchStatus) {
        this.branchStatus = branchStatus;
    }

    public Integer getPriceList() {
        return priceList;
    }

    /**
     * Like setId, it stores a primitive int in the boxed field.
     */
    public void setPriceList(int priceList) {
        this.priceList = priceList;
    }
}
