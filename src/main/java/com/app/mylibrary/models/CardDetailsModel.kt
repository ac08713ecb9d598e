package com.app.mylibrary.models

/**
 * The card typed in the inline form; month and year come from expiryDate ("MM/YY").
 */
class CardDetailsModel {
    var cardNumber: String? = null
    var expiryDate: String? = null
    var cvv: String? = null
    val cardExpiryMonth: String?
        get() = expiryDate?.split("/")?.getOrNull(0)
    val cardExpiryYear: String?
        get() = expiryDate?.split("/")?.getOrNull(1)
}
