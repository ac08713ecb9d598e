/*
 * Gson model pairing a discount amount and a promo code, both kept as strings rather than numbers.
 */
package com.app.mylibrary.models.create_voucher

import com.google.gson.annotations.SerializedName

class DiscountInfo {
    @SerializedName("discountAmount")
    val discountAmount: String? = null

    @SerializedName("promoCode")
    val promoCode: String? = null
}
