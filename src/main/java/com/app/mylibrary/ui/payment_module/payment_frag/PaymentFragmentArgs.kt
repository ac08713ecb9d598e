/*
 * Carries the single required navigation argument, the "address" string, and converts it to and
 * from a Bundle under that same key, so both directions must keep the key in step.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.os.Bundle

import androidx.navigation.NavArgs

data class PaymentFragmentArgs(
        val address: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("address", this.address)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = PaymentFragmentArgs::class.java.classLoader
            val __address : String
            // A missing key and a null value both throw IllegalArgumentException, so a built
            // instance never holds a null address.
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                        ?: throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
            }
            return PaymentFragmentArgs(__address)
        }
    }
}
