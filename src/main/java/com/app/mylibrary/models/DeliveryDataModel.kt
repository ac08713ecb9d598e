/*
 * One delivery option: id and code, shipping fee and tax as Doubles, courier name, service and
 * delivery type ids, and a service code.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Must stay Serializable so that CourierResponse can serialize its list.
 */
class DeliveryDataModel : Serializable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("shippingFees")
    var shippingFees: Double? = null

    @SerializedName("tax")
    var tax: Double? = null

    @SerializedName("courierName")
    var courierName: String? = null

    @SerializedName("serviceTypeId")
    var serviceTypeId: Int? = null

    @SerializedName("deliveryTypeId")
    var deliveryTypeId: Int? = null

    @SerializedName("serviceCode")
    var serviceCode: String? = null
}
