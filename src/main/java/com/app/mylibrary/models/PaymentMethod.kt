/*
 * Maps a payment method's JSON: name, code, enable flag, fixed and percentage fees, type and
 * gateway code.
 */
package com.app.mylibrary.models

import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName

/**
 * One way to pay. selected and isSelected are the same flag; appIcon is only for the wallet list.
 */
class PaymentMethod(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("enable")
    var enable: Boolean? = null,
    @SerializedName("fixedFees")
    var fixedFees: Double? = null,
    @SerializedName("selected")
    @JvmField var selected: Boolean = false
) {
    /**
     * Stays 0 when absent, the same number that FawrySdk.PaymentMethods.ALL carries.
     */
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("gatewayCode")
    var gatewayCode: String? = null

    @SerializedName("percentageFees")
    var percentageFees: Double? = null

    @Transient
    var appIcon: Drawable? = null

    /**
     * Has no backing field, so Gson ignores it; Java sees it as isSelected() and setSelected().
     */
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }

    fun setIcon(icon: Drawable?) {
        appIcon = icon
    }
}
