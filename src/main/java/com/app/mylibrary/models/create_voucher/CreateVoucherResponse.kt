/*
 * Voucher-creation response: the fields of BaseResponse plus a nested PmtInfoValDataModel, null
 * when the JSON lacks that key.
 */
package com.app.mylibrary.models.create_voucher

import com.app.mylibrary.models.BaseResponse
import com.google.gson.annotations.SerializedName

class CreateVoucherResponse : BaseResponse() {
    @SerializedName("pmtInfoValDataModel")
    val pmtInfoValDataModel: PmtInfoValDataModel? = null
}
