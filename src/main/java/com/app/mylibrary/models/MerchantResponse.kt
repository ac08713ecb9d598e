/*
 * The merchant's setup reply: payment methods, shipping status, account type flags and a data
 * model with the promo partner id.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class MerchantResponse : BaseResponse() {
    @SerializedName("paymentMethods")
    var paymentMethods: ArrayList<PaymentMethod>? = null

    @SerializedName("shippingStatus")
    var shippingStatus: String? = null

    @SerializedName("accTypesInfo")
    var accTypesInfo: AccTypesInfo? = null

    @SerializedName("merchantDataModel")
    var merchantDataModel: MerchantDataModel? = null

    class AccTypesInfo {
        /**
         * A nullable Boolean read from key MC, so an absent key stays null rather than false.
         */
        @SerializedName("MC")
        var MC: Boolean? = null
    }

    class MerchantDataModel {
        @SerializedName("promoPartnerId")
        var promoPartnerId: String? = null
    }
}
