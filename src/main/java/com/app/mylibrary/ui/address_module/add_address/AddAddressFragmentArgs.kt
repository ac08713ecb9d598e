/*
 * Carries an optional ShippingAddress between navigation destinations as one Bundle entry under
 * the key "addedAddress". toBundle writes it and fromBundle reads it back, so both methods must
 * keep that key and the same Parcelable or Serializable choice.
 */
package com.app.mylibrary.ui.address_module.add_address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.app.mylibrary.models.ShippingAddress
import java.io.Serializable

data class AddAddressFragmentArgs(
    val addedAddress: ShippingAddress? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored with
        // putParcelable; if it implements neither, nothing is written and fromBundle later yields
        // null.
        if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
            result.putParcelable("addedAddress", this.addedAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
            result.putSerializable("addedAddress", this.addedAddress as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddAddressFragmentArgs {
            // Setting the class loader lets the bundle unpack ShippingAddress objects when it is
            // read.
            bundle.classLoader = AddAddressFragmentArgs::class.java.classLoader
            val __addedAddress : ShippingAddress?
            if (bundle.containsKey("addedAddress")) {
                if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java) ||
                        Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
                    __addedAddress = bundle.get("addedAddress") as ShippingAddress?
                } else {
                    throw UnsupportedOperationException(ShippingAddress::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __addedAddress = null
            }
            return AddAddressFragmentArgs(__addedAddress)
        }
    }
}
