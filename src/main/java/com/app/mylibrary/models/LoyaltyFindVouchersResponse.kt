/*
 * A voucher lookup reply holding one gift, which stays null when absent.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class LoyaltyFindVouchersResponse {
    @SerializedName("gift")
    var gift: Gift? = null
}
