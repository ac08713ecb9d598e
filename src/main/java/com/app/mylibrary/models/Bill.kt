/*
 * A bill as sent in JSON: its items, payment method, merchant reference, currency and total.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class Bill(
    @SerializedName("billItems")
    var billItems: List<BillItems?>
) {
    @SerializedName("paymentMethod")
    var paymentMethod: PaymentMethod? = null

    @SerializedName("merchantRefNum")
    var merchantRefNum: String? = null

    @SerializedName("currencyCode")
    var currencyCode: String? = null

    @SerializedName("totalAmount")
    var totalAmount: String? = null

    /**
     * Has no backing field, so Gson never sends it; for example "10.5"×2 plus an unparsable price
     * ×3 gives 21.0.
     */
    val billItemsCost: Double
        get() = billItems.sumOf { (it?.price?.toDoubleOrNull() ?: 0.0) * (it?.quantity ?: 0) }
}
