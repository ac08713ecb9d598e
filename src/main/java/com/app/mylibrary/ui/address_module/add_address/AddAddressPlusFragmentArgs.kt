/*
 * Packs an optional ShippingAddress and an optional previous-destination string into a Bundle and
 * restores them under the keys "addedAddress" and "previousDestination". toBundle and fromBundle
 * mirror each other. A key that is absent on read becomes null, which matches the constructor
 * defaults.
 */
package com.app.mylibrary.ui.address_module.add_address

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.app.mylibrary.models.ShippingAddress
import java.io.Serializable

data class AddAddressPlusFragmentArgs(
    val addedAddress: ShippingAddress? = null,
    val previousDestination: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins over Serializable here; if ShippingAddress implements neither, the
        // address key is simply not written.
        if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
            result.putParcelable("addedAddress", this.addedAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
            result.putSerializable("addedAddress", this.addedAddress as Serializable?)
        }
        // putString stores the key even when the value is null, so after toBundle this key is
        // always present and reads back as null.
        result.putString("previousDestination", this.previousDestination)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddAddressPlusFragmentArgs {
            bundle.classLoader = AddAddressPlusFragmentArgs::class.java.classLoader
            val __addedAddress : ShippingAddress?
            if (bundle.containsKey("addedAddress")) {
                if (Parcelable::class.java.isAssignableFrom(ShippingAddress::class.java) ||
                        Serializable::class.java.isAssignableFrom(ShippingAddress::class.java)) {
                    __addedAddress = bundle.get("addedAddress") as ShippingAddress?
                } else {
                    // Reached only when the key is present but ShippingAddress is neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(ShippingAddress::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __addedAddress = null
            }
            val __previousDestination : String?
            if (bundle.containsKey("previousDestination")) {
                __previousDestination = bundle.getString("previousDestination")
            } else {
                __previousDestination = null
            }
            return AddAddressPlusFragmentArgs(__addedAddress, __previousDestination)
        }
    }
}
