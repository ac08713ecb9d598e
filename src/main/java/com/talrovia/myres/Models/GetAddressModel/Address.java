/*
 * Gson model of one saved address as listed by GetAddressModel: its id plus the name, street,
 * building, floor and apartment text.
 */
package com.talrovia.myres.Models.GetAddressModel;

import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("street")
    private String street;

    @SerializedName("building")
    private String building;

    /**
     * Floor and apartment are strings, like the text the add form sends, so values with letters
     * pass through unchanged.
     */
    @SerializedName("floor")
    private String floor;

    @SerializedName("apt")
    private String apt;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return street;
    }

    public String getBuilding() {
        return building;
    }

    public String getFloor() {
        return floor;
    }

    public String getApt() {
        return apt;
    }
}
