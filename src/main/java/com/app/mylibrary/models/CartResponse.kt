/*
 * A cart reply holding its items, which stays null when absent.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CartResponse {
    @SerializedName("items")
    var items: ArrayList<CartItem>? = null
}
