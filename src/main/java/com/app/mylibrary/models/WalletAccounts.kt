/*
 * Gson-mapped model of one wallet account, read from and written to JSON under the key named in
 * each @SerializedName. Every property is a nullable var starting at null, so a key absent from
 * the JSON leaves its property null and callers must check before use.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class WalletAccounts {

    @SerializedName("accountAlias")
    var accountAlias: String? = null

    @SerializedName("balance")
    var balance: Double? = null

    @SerializedName("accountNumberEncrypted")
    var accountNumberEncrypted: String? = null

    @SerializedName("selected")
    var selected: Boolean? = null

    @SerializedName("minRedemptionPoints")
    var minRedemptionPoints: Double? = null

    @SerializedName("enabled")
    var enabled: Boolean? = null

    @SerializedName("accountTypeCode")
    var accountTypeCode: String? = null

    @SerializedName("issueBankId")
    var issueBankId: String? = null

    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("expiryDateYearAndMonthEncrypted")
    var expiryDateYearAndMonthEncrypted: String? = null

    @SerializedName("currencyCode")
    var currencyCode: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("accountNumber")
    var accountNumber: String? = null

    /**
     * A separate key from enabled; Gson fills each only from its own key, so the two can disagree
     * or one can stay null.
     */
    @SerializedName("enable")
    var enable: Boolean? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("expiryDateYearAndMonth")
    var expiryDateYearAndMonth: String? = null

    @SerializedName("monetaryValue")
    var monetaryValue: Double? = null

    @SerializedName("lastFourDigits")
    var lastFourDigits: String? = null

    @SerializedName("accountStatusCode")
    var accountStatusCode: String? = null
}
