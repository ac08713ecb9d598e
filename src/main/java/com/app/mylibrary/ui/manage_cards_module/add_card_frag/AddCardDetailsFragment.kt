/*
 * Sends the four card fields to the view model when the add button is tapped and reacts to the
 * result it posts. LOADING shows the app loader, and SUCCESS and ERROR both dismiss it. Success
 * shows a confirmation toast and then leaves the screen; an error shows a toast and stays.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.R
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/**
 * Adds a card to the customer's saved cards. Opened from the payment screen's card sheet
 * ("is_from_bs_choose_card") it goes back to payment, else back to the card list.
 */
@AndroidEntryPoint
class AddCardDetailsFragment : Hilt_AddCardDetailsFragment() {
    private val addCardDetailsViewModel: AddCardDetailsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_add_card_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnAddCard).setOnClickListener {
            // Fields are read at tap time and passed exactly as typed, with no trimming or checks
            // in this fragment.
            addCardDetailsViewModel.addCard(
                view.findViewById<EditText>(R.id.etCardNumber).text.toString(),
                view.findViewById<EditText>(R.id.etExpiryDate).text.toString(),
                view.findViewById<EditText>(R.id.etCvv).text.toString(),
                view.findViewById<EditText>(R.id.etConfirmCvv).text.toString()
            )
        }
        // Observed with the view lifecycle owner, so results stop reaching the view once it is
        // destroyed.
        addCardDetailsViewModel.addCardDetailLive.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(requireContext(), getString(R.string.pm_card_added))
                    // A missing bundle or key counts as false, so the screen pops back to whatever
                    // opened it. Only true navigates by action to the payment screen.
                    if (arguments?.getBoolean("is_from_bs_choose_card") == true) {
                        findNavController().navigate(AddCardDetailsFragmentDirections.actionAddCardDetailsFragment3ToPaymentFragment())
                    } else {
                        findNavController().popBackStack()
                    }
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(
                        requireContext(),
                        if (it.statusCode == 403) getString(R.string.session_expired_error) else it.message.toString()
                    )
                }
            }
        }
    }
}
