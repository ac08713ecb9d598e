/*
 * Gson fields: promo code, amount, discount type, points paid, status and creation date.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

/** A voucher the customer bought with points. */
class LoyaltyVouchersHistoryItem {
    @SerializedName("promoCode")
    var promoCode: String? = null

    @SerializedName("amount")
    var amount: Double? = null

    @SerializedName("discountType")
    var discountType: String? = null

    @SerializedName("points")
    var points: Double? = null

    @SerializedName("status")
    var status: String? = null

    /**
     * A Long, unlike the string date in the points history.
     */
    @SerializedName("creationDate")
    var creationDate: Long? = null
}
