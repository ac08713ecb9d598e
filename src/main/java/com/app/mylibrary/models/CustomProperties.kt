/*
 * A name and value pair, both required strings, sent under those keys.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CustomProperties(
    @SerializedName("name")
    var name: String,
    @SerializedName("value")
    var value: String
)
