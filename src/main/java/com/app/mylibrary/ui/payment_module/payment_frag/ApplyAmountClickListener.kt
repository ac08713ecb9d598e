package com.app.mylibrary.ui.payment_module.payment_frag

import android.view.View
import android.widget.ArrayAdapter

/**
 * The apply/cancel button of the transfer amount (AVL): applies or cancels the typed amount, then
 * recomputes fees and total.
 */
internal class ApplyAmountClickListener(
    private val merchantResponseObserver: MerchantResponseObserver,
    private val purposesAdapter: ArrayAdapter<String>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val paymentFragment = merchantResponseObserver.paymentFragment
        if (paymentFragment.isAmntForAVLApplied) paymentFragment.cancelAmntForAvl() else paymentFragment.applyAmntForAvl()
        paymentFragment.calculateAmntForAvl()
    }
}
