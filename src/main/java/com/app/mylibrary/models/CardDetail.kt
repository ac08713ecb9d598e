/*
 * A saved card as listed: its token, last four digits and brand, with no full number held.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CardDetail {
    @SerializedName("token")
    var token: String? = null

    @SerializedName("lastFourDigits")
    var lastFourDigits: String? = null

    @SerializedName("brand")
    var brand: String? = null
}
