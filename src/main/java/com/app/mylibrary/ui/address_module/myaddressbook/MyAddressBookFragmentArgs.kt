package com.app.mylibrary.ui.address_module.myaddressbook

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.app.mylibrary.models.ShippingAddress
import java.io.Serializable

/**
 * MyAddressBookFragmentArgs is a data class that is used to define the arguments that are passed to the MyAddressBookFragment.
 * It implements the NavArgs interface, which is used to define arguments that are passed between different navigation destinations.
 *
 * @constructor Creates an instance of MyAddressBookFragmentArgs.
 * @param addedAddress The ShippingAddress object that contains the added address information.
 */
data class MyAddressBookFragmentArgs(
    val addedAddress: ShippingAddress? = null
) : NavArgs {

    /**
     * This method is used to convert the MyAddressBookFragmentArgs object to a Bundle object.
     * It checks if ShippingAddress is a Parcelable or Serializable and puts it in the Bundle if it is.
     *
     * @return A Bundle object containing the arguments.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch depends on the declared type of ShippingAddress, not on the value. A null
        // address is still written under "addedAddress". If ShippingAddress is neither Parcelable
        // nor Serializable, the key is left out.
        if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
            result.putParcelable("addedAddress", this.addedAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
            result.putSerializable("addedAddress", this.addedAddress as Serializable?)
        }
        return result
    }

    /**
     * The `MyAddressBookFragmentArgs.Companion` class is used to create an instance of
     * `MyAddressBookFragmentArgs` from a `Bundle` object.
     *
     */
    companion object {
        /**
         * Creates a new instance of `MyAddressBookFragmentArgs` from the given `bundle` object.
         *
         * @param bundle The `Bundle` object to create the `MyAddressBookFragmentArgs` from.
         * @return A new instance of `MyAddressBookFragmentArgs`.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyAddressBookFragmentArgs {
            // Parcelable values are rebuilt with the bundle's class loader, so this module's
            // loader is set before anything is read.
            bundle.classLoader = MyAddressBookFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both give a null addedAddress.
            val __addedAddress: ShippingAddress? = if (bundle.containsKey("addedAddress")) {
                if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java) ||
                    Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)
                ) {
                    bundle.get("addedAddress") as ShippingAddress?
                } else {
                    // This is reached only when the key exists but ShippingAddress implements
                    // neither interface. toBundle never writes the key in that case.
                    throw UnsupportedOperationException(ShippingAddress::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            return MyAddressBookFragmentArgs(__addedAddress)
        }
    }
}
