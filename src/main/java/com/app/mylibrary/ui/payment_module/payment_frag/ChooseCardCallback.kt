/*
 * Handles the user's choice in the card sheet, reaching the payment fragment through the observer
 * that opened it. A saved card is stored on the adapter, the list is redrawn, redeem visibility is
 * refreshed, and instalment plans are requested when allowed. Asking for a new card navigates to
 * the add-card screen.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.os.Bundle
import androidx.navigation.Navigation
import com.app.mylibrary.R
import com.app.mylibrary.models.CardDetail
import com.app.mylibrary.ui.dialogs.choose_card.ChooseCardBS

internal class ChooseCardCallback(private val cardsObserver: CardsListObserver) :
    ChooseCardBS.ChooseCardBSCallback {
    override fun onCardSelected(card: CardDetail) {
        cardsObserver.paymentFragment.adapter!!.selectedCard = card
        cardsObserver.paymentFragment.adapter!!.notifyDataSetChanged()
        cardsObserver.paymentFragment.handleRedeemVisibality(cardsObserver.paymentFragment.paymentMethod)
        if (cardsObserver.paymentFragment.isInstalmentAllowed) {
            // isInstalmentAllowed is set by MerchantResponseObserver when the server lists an
            // Installment method.
            cardsObserver.paymentFragment.paymentViewModel.getCardInstallmentList()
        }
    }

    override fun onNewCard() {
        cardsObserver.paymentFragment.handleRedeemVisibality(cardsObserver.paymentFragment.paymentMethod)
        //go to add_card fragment
        val bundle = Bundle()
        // Tells the add-card screen that it was opened from the card sheet.
        bundle.putBoolean("is_from_bs_choose_card", true)
        Navigation.findNavController(cardsObserver.paymentFragment.paymentFragmentView).navigate(
            R.id.action_paymentFragment_to_addCardDetailsFragment3,
            bundle
        )
    }
}
