/*
 * One bill line as sent in JSON. The first four constructor arguments are required by position,
 * and all others default to null.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

/**
 * price is a String, so Bill.billItemsCost parses it and counts an unparsable price as 0; a null
 * quantity also counts as 0. addons reuse PayableItem and are sent under its keys.
 */
class BillItems(
    @SerializedName("itemId")
    var itemId: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("quantity")
    var quantity: Int?,
    @SerializedName("price")
    var price: String?,
    @SerializedName("taxes")
    var taxes: Double? = null,
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("fees")
    var fees: Double? = null,
    @SerializedName("actualAmount")
    var actualAmount: Double? = null,
    @SerializedName("chargeItemVariantCode")
    var chargeItemVariantCode: String? = null,
    @SerializedName("commission")
    var commission: Double? = null,
    @SerializedName("itemUomCode")
    var itemUomCode: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("specialRequest")
    var specialRequest: String? = null,
    @SerializedName("addons")
    var addons: ArrayList<PayableItem>? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("discounts")
    var discounts: Double? = null,
    @SerializedName("refundAmount")
    var refundAmount: Double? = null,
    @SerializedName("skuCode")
    var skuCode: String? = null
)
