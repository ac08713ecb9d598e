/*
 * Builds navigation directions from the cart fragment. The private constructor leaves the
 * companion factory, which wraps one action id with no arguments, as the only entry point.
 */
package com.app.mylibrary.ui.cart_module.cart_frag

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.app.mylibrary.R

class CartFragmentDirections private constructor() {
    companion object {
        fun actionCartFragmentToLinkBeanosCardBottomSheet2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_cartFragment_to_linkBeanosCardBottomSheet2)
    }
}
