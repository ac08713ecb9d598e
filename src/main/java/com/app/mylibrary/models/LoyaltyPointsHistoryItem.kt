package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

/** One move of the customer's points: earned (positive) or spent (negative). */
class LoyaltyPointsHistoryItem {
    @SerializedName("points")
    var points: Double? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("date")
    var date: String? = null
}
