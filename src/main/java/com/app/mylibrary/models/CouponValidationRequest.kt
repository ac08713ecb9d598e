/*
 * A coupon check body: request type, coupon code, promo partner id, the bill items and their total
 * price. Only the code and the partner id may be null.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CouponValidationRequest(
    @SerializedName("requestType")
    var requestType: String,
    @SerializedName("couponCode")
    var couponCode: String?,
    @SerializedName("promoPartnerId")
    var promoPartnerId: String?,
    @SerializedName("items")
    var items: ArrayList<BillItems>,
    @SerializedName("totalPrice")
    var totalPrice: Double
)
