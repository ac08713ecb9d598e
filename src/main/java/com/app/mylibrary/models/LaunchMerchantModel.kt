/*
 * Pairs a merchant code with a reference number, both required and non-null.
 */
package com.app.mylibrary.models

data class LaunchMerchantModel(
    val merchantCode: String,
    val merchantRefNum: String
)
