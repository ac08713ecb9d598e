/*
 * Holds a payment response read from JSON by Gson, with each property filled from the key named in
 * its annotation. Any key the JSON lacks leaves its property null.
 */
package com.talrovia.myres.Utilities

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor that Gson
 * can call.
 */
data class FawryResponse (
    @SerializedName("expirationTime")
    var expirationTime: String?=null,
    @SerializedName("paymentMethod")
    var paymentMethod: String? = null,
    @SerializedName("fawryFees")
    var fawryFees: Int? = null,
    @SerializedName("orderAmount")
    var orderAmount: String? = null,
    @SerializedName("paymentAmount")
    var paymentAmount: String? = null,
    @SerializedName("referenceNumber")
    var referenceNumber: String? = null,
    @SerializedName("shippingFees")
    var shippingFees: Int? = null,
    @SerializedName("taxes")
    var taxes: Int? = null
)
