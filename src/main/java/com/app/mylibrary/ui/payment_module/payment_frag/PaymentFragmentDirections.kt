/*
 * Builds the argument-free NavDirections for the action_back_to_saved_address action; the private
 * constructor leaves the companion function as the only entry point.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.app.mylibrary.R

class PaymentFragmentDirections private constructor() {
    companion object {
        fun actionBackToSavedAddress(): NavDirections = ActionOnlyNavDirections(R.id.action_back_to_saved_address)
    }
}
