/*
 * Fills the shipping header from its arguments. The address arrives as JSON, is parsed with Gson
 * and shown with its part separators turned into commas. The courier name is shown as given.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.mylibrary.R
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.utils.FawryUtils
import com.google.gson.Gson

/**
 * The header of the payment screen that shows where the order goes and its courier.
 */
class ShippingAddressHeaderFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_shipping_address_header, container, false)
        // A missing key leaves the address null. Malformed JSON makes Gson throw here, during view
        // creation.
        val address = arguments?.getString("shippingAddress")?.let { Gson().fromJson(it, ShippingAddress::class.java) }
        view.findViewById<TextView>(R.id.tvShippingAddress).text =
            address?.address?.let { FawryUtils.getAddressWithoutRegex(it) } ?: arguments?.getString("deliveryOrPickup")
        view.findViewById<TextView>(R.id.tvCourier).text = arguments?.getString("courier")
        return view
    }

    companion object {
        /**
         * Creates the fragment without arguments, so both texts stay empty until a caller supplies
         * them.
         */
        fun newInstance(): Fragment = ShippingAddressHeaderFragment()
    }
}
