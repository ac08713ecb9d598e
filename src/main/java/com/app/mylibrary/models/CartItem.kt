/*
 * One cart line: title, description, quantity and price, with price a Double unlike BillItems'
 * string.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class CartItem {
    @SerializedName("productTitle")
    var productTitle: String? = null

    @SerializedName("productDescription")
    var productDescription: String? = null

    @SerializedName("quantity")
    var quantity: Int? = null

    @SerializedName("price")
    var price: Double? = null
}
