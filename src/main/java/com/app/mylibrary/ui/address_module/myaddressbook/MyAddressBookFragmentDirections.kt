package com.app.mylibrary.ui.address_module.myaddressbook

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.app.mylibrary.R
import com.app.mylibrary.models.ShippingAddress
import java.io.Serializable

/**
 * MyAddressBookFragmentDirections is a class that provides methods to navigate
 * from MyAddressBookFragment to other fragments in the app.
 */
class MyAddressBookFragmentDirections private constructor() {

    /**
     * The ActionToAddAddress class implements the NavDirections interface and provides the
     * action ID and arguments required to navigate from MyAddressBookFragment to
     * the add address destination.
     *
     * @property addedAddress The ShippingAddress object to be passed to the add address destination.
     */
    private data class ActionToAddAddress(
        val addedAddress: ShippingAddress? = null
    ) : NavDirections {
        /**
         * This id must name an action in the navigation graph that is reachable from the current
         * destination, or navigating with these directions fails.
         */
        override fun getActionId(): Int = R.id.action_to_add_address
        override fun getArguments(): Bundle {
            val result = Bundle()
                // The same type check and "addedAddress" key as MyAddressBookFragmentArgs.toBundle
                // are used, so the receiving destination must declare its argument under that
                // exact name.
                if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
                    result.putParcelable("addedAddress", this.addedAddress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
                    result.putSerializable("addedAddress", this.addedAddress as Serializable?)
                }
            return result
        }
    }

    /**
     * The ActionMyAddressBookFragmentToAddAddressPlusFragment3 class implements the NavDirections interface and provides the
     * action ID and arguments required to navigate from MyAddressBookFragment to
     * AddAddressPlusFragment.
     *
     * @property addedAddress The ShippingAddress object to be passed to AddAddressPlusFragment.
     * @property previousDestination The previous destination.
     */
    private data class ActionMyAddressBookFragmentToAddAddressPlusFragment3(
        val addedAddress: ShippingAddress? = null,
        val previousDestination: String? = null
    ) : NavDirections {
        /**
         * This action goes to a different destination than ActionToAddAddress but carries the same
         * address argument plus previousDestination.
         */
        override fun getActionId(): Int = R.id.action_myAddressBookFragment_to_addAddressPlusFragment3
        override fun getArguments(): Bundle {
            val result = Bundle()
                // This uses the same "addedAddress" key and type rule as ActionToAddAddress. A
                // null address is still put when the type check passes.
                if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
                    result.putParcelable("addedAddress", this.addedAddress as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
                    result.putSerializable("addedAddress", this.addedAddress as Serializable?)
                }
                // previousDestination is always written, even when null, so the key is present in
                // every bundle built here.
                result.putString("previousDestination", this.previousDestination)
            return result
        }
    }

    /**
     * Companion object to create NavDirections for navigating to another fragment.
     */
    companion object {
        /**
         * Provides the ActionToAddAddress class.
         * @param addedAddress The ShippingAddress object to be passed to the add address destination
         */
        fun actionToAddAddress(
            addedAddress: ShippingAddress? = null
        ): NavDirections = ActionToAddAddress(addedAddress)

        /**
         * Provides the ActionMyAddressBookFragmentToAddAddressPlusFragment3 class.
         * @param addedAddress The ShippingAddress object to be passed to AddAddressPlusFragment.
         * @param previousDestination The previous destination.
         */
        fun actionMyAddressBookFragmentToAddAddressPlusFragment3(
            addedAddress: ShippingAddress? = null,
            previousDestination: String? = null
        ): NavDirections = ActionMyAddressBookFragmentToAddAddressPlusFragment3(addedAddress, previousDestination)
    }
}
