/*
 * A reply carrying the saved cards; cards stays null when absent.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CardsListResponse : BaseResponse() {
    @SerializedName("cards")
    var cards: ArrayList<CardDetail>? = null
}
