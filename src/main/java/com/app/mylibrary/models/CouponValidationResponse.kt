/*
 * A coupon reply; discountAmount stays 0.0 when absent and giftDescription stays null.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CouponValidationResponse : BaseResponse() {
    @SerializedName("discountAmount")
    var discountAmount: Double = 0.0

    @SerializedName("giftDescription")
    var giftDescription: String? = null
}
