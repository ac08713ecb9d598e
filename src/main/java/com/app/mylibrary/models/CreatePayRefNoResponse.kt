/*
 * The reply to creating a payment reference number. It holds the reference, the order and payment
 * amounts as strings, and the fees, shipping fees and taxes as Doubles. It also holds an
 * expiration time and the payment method as strings, and every field is nullable.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CreatePayRefNoResponse : BaseResponse() {
    @SerializedName("referenceNumber")
    var referenceNumber: String? = null

    @SerializedName("orderAmount")
    var orderAmount: String? = null

    @SerializedName("paymentAmount")
    var paymentAmount: String? = null

    @SerializedName("fawryFees")
    var fawryFees: Double? = null

    @SerializedName("shippingFees")
    var shippingFees: Double? = null

    @SerializedName("taxes")
    var taxes: Double? = null

    @SerializedName("expirationTime")
    var expirationTime: String? = null

    @SerializedName("paymentMethod")
    var paymentMethod: String? = null
}
