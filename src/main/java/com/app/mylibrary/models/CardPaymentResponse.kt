/*
 * A card payment reply whose nextAction reuses MWalletPaymentResponse.NextAction.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CardPaymentResponse : BaseResponse() {
    @SerializedName("nextAction")
    var nextAction: MWalletPaymentResponse.NextAction? = null
}
