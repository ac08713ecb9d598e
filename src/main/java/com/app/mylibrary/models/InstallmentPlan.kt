/*
 * Describes an installment plan that Gson fills from JSON, with mutable properties that keep their
 * declared defaults when a key is absent.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class InstallmentPlan {

    @SerializedName("accountType")
    var accountType: AccountType? = null

    /**
     * Non-null numbers and the flag start at 0, 0.0 or false, so a missing key reads as zero
     * rather than null.
     */
    @SerializedName("id")
    var id: Int = 0

    /**
     * The JSON key "online" fills isOnline.
     */
    @SerializedName("online")
    var isOnline: Boolean = false

    @SerializedName("maxAmount")
    var maxAmount: Double = 0.0

    @SerializedName("merchantProfileCode")
    var merchantProfileCode: String? = null

    @SerializedName("minAmount")
    var minAmount: Double = 0.0

    @SerializedName("nameAR")
    var nameAR: String? = null

    @SerializedName("nameEN")
    var nameEN: String? = null

    @SerializedName("noOfMonths")
    var noOfMonths: Int = 0

    @SerializedName("status")
    var status: StatusModel? = null

    @SerializedName("type")
    var type: String? = null

    /**
     * rate, startDate and endDate are nullable but still start at 0, so they are null only when
     * the JSON holds null.
     */
    @SerializedName("rate")
    var rate: Double? = 0.0


    @SerializedName("startDate")
    var startDate: Long? = 0

    @SerializedName("endDate")
    var endDate: Long? = 0

}
