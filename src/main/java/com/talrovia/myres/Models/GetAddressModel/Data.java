/*
 * Holds the saved addresses of a GetAddressModel, read from the "addresses" key. MyAddressFragment
 * passes this list straight to AddressAdapter.
 */
package com.talrovia.myres.Models.GetAddressModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("addresses")
    private List<Address> addresses;

    public List<Address> getAddresses() {
        return addresses;
    }
}
