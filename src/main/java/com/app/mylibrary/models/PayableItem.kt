package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One charge item the host passes in the launch model: price and tax are per unit, addons are
 * charged with the item.
 */
data class PayableItem(
    @SerializedName("itemId")
    var fawryItemId: String? = null,
    @SerializedName("description")
    var fawryItemDescription: String? = null,
    @SerializedName("quantity")
    var fawryItemQuantity: Int? = 1,
    @SerializedName("price")
    var fawryItemPrice: String? = null,
    @SerializedName("tax")
    var fawryItemTax: Double? = null,
    @SerializedName("variantCode")
    var fawryItemVariantCode: String? = null,
    @SerializedName("imageUrl")
    var fawryItemImageUrl: String? = null,
    @SerializedName("specialRequest")
    var fawryItemSpecialRequest: String? = null,
    @SerializedName("addons")
    var fawryItemAddons: ArrayList<PayableItem>? = null
) : Serializable
