/*
 * Supplies the rows for the payment-method spinner. The closed spinner and its drop-down list both
 * go through one private builder, so a row looks the same in either place. The adapter keeps no
 * state beyond the list it hands to ArrayAdapter.
 */
package com.app.mylibrary.ui.activities.sacn_qr_activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.app.mylibrary.R
import com.app.mylibrary.models.PaymentMethod

import java.util.ArrayList

/**
 * Passes 0 as the resource id because initView inflates each row itself instead of using
 * ArrayAdapter's default text layout.
 */
class PaymentMethodsSpinnerAdapter(context: Context, paymentMethods: ArrayList<PaymentMethod>, ) :
    ArrayAdapter<PaymentMethod>(context, 0, paymentMethods) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return initView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return initView(position, convertView, parent)
    }

    /**
     * Inflates a new row on every call. Icon and title are set only when present, so an entry
     * without an icon, such as the placeholder, keeps the layout's defaults.
     */
    private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
        val paymentMethod = getItem(position)

        val view: View = LayoutInflater.from(context).inflate(R.layout.item_payment_method_spinner, parent, false)
        if (paymentMethod?.appIcon != null) {
            val paymentMethodIcon: ImageView = view.findViewById(R.id.payment_method_icon)
            paymentMethodIcon.background = paymentMethod.appIcon

        }
        if (paymentMethod?.name != null) {
            val paymentMethodTitle: TextView = view.findViewById(R.id.payment_method_title)
            paymentMethodTitle.text = paymentMethod.name
        }
        return view
    }
}
