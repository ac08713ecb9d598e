/*
 * A bill upload body: BaseRequest's two codes plus sender, receiver, the Bill and customer data.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

/**
 * Both codes go straight to BaseRequest.
 */
class BillUploadRequest(merchantCode: String?, messageCode: String?) : BaseRequest(merchantCode, messageCode) {
    @SerializedName("senderCode")
    var senderCode: String? = null

    @SerializedName("receiverCode")
    var receiverCode: String? = null

    @SerializedName("bill")
    var bill: Bill? = null

    @SerializedName("customerData")
    var customerData: UserData? = null
}
