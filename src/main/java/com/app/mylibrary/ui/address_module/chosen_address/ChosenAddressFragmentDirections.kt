/*
 * Builds navigation actions out of the chosen-address screen: one leads to an add-address
 * destination and carries an optional previousDestination string, the other carries no arguments.
 * The class has a private constructor and is used only through its companion factory functions.
 */
package com.app.mylibrary.ui.address_module.chosen_address

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.mylibrary.R

class ChosenAddressFragmentDirections private constructor() {
  private data class ActionChosenAddressFragmentToAddAddressPlusFragment4(
    val previousDestination: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chosenAddressFragment_to_addAddressPlusFragment4

    @SuppressLint("DefaultLocale")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // A null previousDestination is still stored under the key, so the destination reads null.
        result.putString("previousDestination", this.previousDestination)
        return result
      }
  }

  companion object {
    fun actionChosenAddressFragmentToAddAddressPlusFragment4(previousDestination: String? =
        null): NavDirections = ActionChosenAddressFragmentToAddAddressPlusFragment4(previousDestination)

    fun actionChosenAddressFragmentToAddAddressFragment3(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chosenAddressFragment_to_addAddressFragment3)
  }
}
