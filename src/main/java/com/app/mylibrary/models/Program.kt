/*
 * A program identified only by a nullable Int id.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class Program {
    @SerializedName("id")
    var id: Int? = null
}
