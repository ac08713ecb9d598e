/*
 * Gson model of the add-address reply. MyAddressFragment always shows its message but reloads the
 * addresses only when the flag is true.
 */
package com.talrovia.myres.Models.AddressModel;

import com.google.gson.annotations.SerializedName;

public class AddressResponse {

    @SerializedName("response")
    private Boolean response;

    @SerializedName("message")
    private String message;

    public Boolean getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
