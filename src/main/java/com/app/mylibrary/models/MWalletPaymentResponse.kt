/*
 * A wallet payment reply: reference number, order and payment amounts as strings, fees, payment
 * time, a walletQr string and a nextAction.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class MWalletPaymentResponse : BaseResponse() {
    @SerializedName("nextAction")
    var nextAction: NextAction? = null

    @SerializedName("referenceNumber")
    var referenceNumber: String? = null

    @SerializedName("orderAmount")
    var orderAmount: String? = null

    @SerializedName("paymentAmount")
    var paymentAmount: String? = null

    @SerializedName("fawryFees")
    var fawryFees: Double? = null

    @SerializedName("paymentTime")
    var paymentTime: String? = null

    @SerializedName("walletQr")
    var walletQr: String? = null

    /**
     * Shared with CardPaymentResponse, so changing its fields changes both replies.
     */
    class NextAction {
        @SerializedName("redirectUrl")
        var redirectUrl: String? = null
    }
}
