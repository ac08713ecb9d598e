/*
 * Reacts to each state of a card-list load on the payment screen. Loading shows the shared loader,
 * and error or success dismisses it. On error it shows a session-expired message or the raw error
 * text. On success it opens a non-cancelable ChooseCardBS sheet, wiring in a ChooseCardCallback
 * that reaches the fragment through this observer's paymentFragment.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.widget.Toast
import androidx.lifecycle.Observer
import com.app.mylibrary.R
import com.app.mylibrary.models.CardsListResponse
import com.app.mylibrary.ui.dialogs.choose_card.ChooseCardBS
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status

internal class CardsListObserver(val paymentFragment: PaymentFragment) :
    Observer<Resource<CardsListResponse>> {

    override fun onChanged(response: Resource<CardsListResponse>) {

        when (response.status) {

            Status.LOADING -> FawryUtils.showAppLoader(paymentFragment.requireContext())

            Status.ERROR -> {
                FawryUtils.dismissLoader()
                // Either the numeric code or the exact message text is enough, so an error whose
                // code is not 403 but whose message reads HTTP 403 Forbidden is still reported as
                // an expired session.
                if (response.statusCode == 403 || response.message == "HTTP 403 Forbidden")
                {
                    FawryUtils.makeToast(
                        paymentFragment.requireContext(),
                        paymentFragment.requireContext().getText(R.string.session_expired_error)
                            .toString()
                    )
                }
                else
                {
                    Toast.makeText(
                        paymentFragment.requireContext(),
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            Status.SUCCESS -> {
                FawryUtils.dismissLoader()

                // Null data, null cards and an empty list all give an empty list, so the sheet
                // still opens when there are no saved cards.
                val cards = if (!response.data?.cards.isNullOrEmpty()) {
                    response.data?.cards!!
                } else arrayListOf()

                val bsChooseCard = ChooseCardBS(
                    paymentFragment.requireContext(), cards, ChooseCardCallback(this)
                ).apply {
                    // As a non-cancelable dialog, back presses and outside taps do not dismiss it.
                    isCancelable = false
                }
                bsChooseCard.show(
                    paymentFragment.childFragmentManager, bsChooseCard.tag
                )

            }

        }

    }

}
