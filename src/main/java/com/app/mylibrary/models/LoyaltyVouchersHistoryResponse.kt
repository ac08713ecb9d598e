/*
 * A vouchers history reply: a total count and the vouchers listed.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class LoyaltyVouchersHistoryResponse : BaseResponse() {
    @SerializedName("totalElements")
    var totalElements: Int? = null

    @SerializedName("vouchersList")
    var vouchersList: ArrayList<LoyaltyVouchersHistoryItem>? = null
}
