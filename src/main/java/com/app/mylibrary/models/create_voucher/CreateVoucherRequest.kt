package com.app.mylibrary.models.create_voucher

import com.app.mylibrary.models.WalletAccounts
import com.google.gson.annotations.SerializedName

/**
 * Properties are val, so Kotlin code cannot assign them after construction.
 */
class CreateVoucherRequest {

    @SerializedName("loyaltyProgramId")
    val loyaltyProgramId: Int? = null

    @SerializedName("merchantAccountNumber")
    val merchantAccountNumber: String? = null

    @SerializedName("customerIdentifier")
    val customerIdentifier: String? = null

    @SerializedName("offerId")
    val offerId: Int? = null

    @SerializedName("voucherAmount")
    val voucherAmount: Double? = null

    /**
     * Serialized under "walletAccount"; the Kotlin property name never reaches the JSON.
     */
    @SerializedName("walletAccount")
    val WalletAccounts: WalletAccounts? = null
}
