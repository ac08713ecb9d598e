/*
 * Fields that every request body shares, sent under merchantCode and messageCode.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

open class BaseRequest(
    @SerializedName("merchantCode")
    var merchantCode: String?,
    @SerializedName("messageCode")
    var messageCode: String?
)
