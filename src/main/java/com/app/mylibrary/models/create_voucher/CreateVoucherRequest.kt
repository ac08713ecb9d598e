/*
 * Gson model of the voucher-creation request, nesting a WalletAccounts under the walletAccount
 * key.
 */
package com.app.mylibrary.models.create_voucher

import com.app.mylibrary.models.WalletAccounts
import com.google.gson.annotations.SerializedName

/**
 * Built empty and filled by assigning its properties.
 */
class CreateVoucherRequest {

    @SerializedName("loyaltyProgramId")
    var loyaltyProgramId: Int? = null

    @SerializedName("merchantAccountNumber")
    var merchantAccountNumber: String? = null

    @SerializedName("customerIdentifier")
    var customerIdentifier: String? = null

    @SerializedName("offerId")
    var offerId: Int? = null

    @SerializedName("voucherAmount")
    var voucherAmount: Double? = null

    /**
     * The property name differs from the JSON key; Gson writes it as walletAccount and leaves it
     * out when null, unless Gson is set to serialize nulls.
     */
    @SerializedName("walletAccount")
    var WalletAccounts: WalletAccounts? = null
}
