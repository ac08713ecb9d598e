/*
 * Gson model of the payment details inside CreateVoucherResponse. Its properties are vals with no
 * constructor, so only Gson's reflection can fill them. Any key missing from the JSON leaves its
 * property null.
 */
package com.app.mylibrary.models.create_voucher

import com.google.gson.annotations.SerializedName

class PmtInfoValDataModel {

    @SerializedName("amount")
    val AMOUNT: Double? = null

    @SerializedName("discountInfo")
    val discountInfo: DiscountInfo? = null

    @SerializedName("extraBillInfo")
    val extraBillInfo: String? = null

    @SerializedName("status")
    val status: String? = null

    @SerializedName("transactionCreationDate")
    val transactionCreationDate: Long? = null
}
