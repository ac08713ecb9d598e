/*
 * A courier's name with its delivery options, Serializable as DeliveryDataModel is.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CourierResponse : Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("deliveryDataModels")
    var deliveryDataModels: ArrayList<DeliveryDataModel>? = null
}
