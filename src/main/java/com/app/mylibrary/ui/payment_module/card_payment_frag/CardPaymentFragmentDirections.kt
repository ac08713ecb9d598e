/*
 * Defines the navigation action that takes the card payment screen back to the payment screen,
 * with no arguments.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.app.mylibrary.R

class CardPaymentFragmentDirections private constructor() {
    companion object {
        fun actionCardPaymentFragmentToPaymentFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_cardPaymentFragment_to_paymentFragment)
    }
}
