/*
 * An address label given by an optional id and code.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AddressType(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("code")
    var code: String? = null
) : Serializable {
    /**
     * The three label codes, HOME, WORK and OTHER, as string constants.
     */
    companion object {
        const val home = "HOME"
        const val work = "WORK"
        const val other = "OTHER"
    }
}
