/*
 * A user's email, mobile, token and wallet accounts; as a data class, equality compares these four
 * fields.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("walletAccounts")
    var walletAccounts: ArrayList<WalletAccounts>? = null
)
