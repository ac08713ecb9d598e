/*
 * A delivery address: the governorate, city, area and street picked, a free-text address, the
 * receiver's name and mobile, and its type. It is Serializable together with every nested type.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShippingAddress : Serializable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("governorate")
    var governorate: Governorate? = null

    @SerializedName("city")
    var city: City? = null

    @SerializedName("area")
    var area: Area? = null

    @SerializedName("street")
    var street: Street? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("receiverName")
    var receiverName: String? = null

    @SerializedName("receiverMobile")
    var receiverMobile: String? = null

    @SerializedName("addressType")
    var addressType: AddressType? = null

    @Transient
    var selected: Boolean = false
}
