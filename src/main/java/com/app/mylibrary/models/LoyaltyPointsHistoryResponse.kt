/*
 * A points history reply: a result count and the list of point moves.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class LoyaltyPointsHistoryResponse : BaseResponse() {
    @SerializedName("resultCount")
    var resultCount: Int? = null

    @SerializedName("pointsList")
    var pointsList: ArrayList<LoyaltyPointsHistoryItem>? = null
}
