/*
 * Offers the single argument-free navigation action from the add-address-plus screen back to the
 * saved-address screen; it cannot be instantiated.
 */
package com.app.mylibrary.ui.address_module.add_address

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.mylibrary.R

class AddAddressPlusFragmentDirections private constructor() {
    companion object {
        fun actionBackToSavedAddressFromAddAddressPlus(): NavDirections =
                ActionOnlyNavDirections(R.id.action_back_to_saved_address_from_add_address_plus)
    }
}
