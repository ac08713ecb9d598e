package com.app.mylibrary.ui.payment_module.payment_frag

import com.app.mylibrary.models.PaymentMethod

/**
 * What the payment-method list tells the payment screen.
 */
interface PaymentAdapterCallbacks {
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod)

    fun onCardSelected()

    fun hitValueInstalmentsApi(customerCode: String)
}
