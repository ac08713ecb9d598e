/*
 * Builds the argument-free NavDirections for
 * R.id.action_addCardDetailsFragment3_to_paymentFragment. The private constructor leaves the
 * companion function as the only entry point.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.app.mylibrary.R

class AddCardDetailsFragmentDirections private constructor() {
    companion object {
        fun actionAddCardDetailsFragment3ToPaymentFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_addCardDetailsFragment3_to_paymentFragment)
    }
}
