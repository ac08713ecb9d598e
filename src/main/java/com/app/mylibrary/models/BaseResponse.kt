/*
 * Status fields that every reply shares; both stay null when the JSON lacks them.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @SerializedName("statusCode")
    var statusCode: Int? = null

    @SerializedName("statusDescription")
    var statusDescription: String? = null
}
