package com.app.mylibrary.ui.payment_module.payment_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Offered when the loyalty card is chosen but no loyalty account is linked: linking adds the card
 * on the add-card screen.
 */
class LinkBeanosCardBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bs_link_beanos_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tvLinkCard).setOnClickListener {
            findNavController().navigate(R.id.addCardDetailsFragment3)
        }
    }
}
