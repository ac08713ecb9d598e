package com.app.mylibrary.ui.payment_module.payment_frag

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.CardDetailsModel
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.ui.common.MerchantRepository
import com.app.mylibrary.ui.custom_views.BackImageView
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.FawryUtils.makeToast
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ceil

@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment(), PaymentAdapterCallbacks {

    var adapter: ChoosePaymentAdapter? = null

    var shippingAddress: ShippingAddress? = null
    var deliveryDataModel: DeliveryDataModel? = null

    var viewUserDataView: View? = null

    var valuCustomerCode: String? = null

    var isInstalmentAllowed: Boolean = false
    var paymentMethod: PaymentMethod? = null
    /**
     * Both loyalty values start at 0.0. Points are rounded up with ceil when sent, so 12.3 is sent
     * as 13.0.
     */
    var loyaltyPoints: Double? = 0.0
    var loyaltyPointsMonetary: Double? = 0.0

    // Wires up the back and confirm buttons. Confirm validates the card, amount and
    // sender inputs for the selected payment method and then starts the payment.
    private fun listen() {
        requireView().findViewById<BackImageView>(R.id.ivBack).setOnClickListener {
            onBackClick()
        }


        requireView().findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            val merchantInfo = MerchantRepository.getMerchantInfo()
            val paymentMethods: MutableCollection<PaymentMethod>? =
                merchantInfo?.paymentMethods
            // A null or empty method list stops here with a generic error before any payment
            // starts.
            if (paymentMethods == null || paymentMethods.isEmpty()) {
                makeToast(requireContext(), requireContext().getString(R.string.STR_WRONG))
                return@setOnClickListener
            }

            // Code of the last selected merchant payment method
            var selectedCode = ""
            // If no method is flagged as selected, selectedCode stays empty and the card-entry
            // checks are skipped.
            for (method in MerchantRepository.getMerchantInfo()?.paymentMethods!!) if (method.selected) {
                selectedCode = method.code.toString()
            }

            // A null token and an empty token both count as no token.
            val customerToken = FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerToken

            // Without a customer token, a card payment needs the card details entered here
            if (customerToken.isNullOrEmpty() && selectedCode == "PayUsingCC") {
                val cardDetail: CardDetailsModel? = adapter?.cardDetail
                if (cardDetail == null) {
                    makeToast(
                        requireContext(),
                        requireContext().getString(R.string.please_select_card_first)
                    )
                    return@setOnClickListener
                }

                if (cardDetail.cardNumber == null || cardDetail.cardNumber!!.length < 16) {
                    makeToast(requireContext(), requireContext().getString(R.string.error_valid_card))
                    return@setOnClickListener
                }
                // The month must be exactly two digits no greater than 12, so "07" passes and "13"
                // or "7" is rejected. The year must be at least two characters.
                if (cardDetail.cardExpiryMonth == null || cardDetail.cardExpiryMonth!!.length < 2 || cardDetail.cardExpiryYear!!.length < 2
                    || (cardDetail.cardExpiryMonth!!.length == 2 && cardDetail.cardExpiryMonth!!.toInt() > 12)
                ) {
                    makeToast(
                        requireContext(),
                        requireContext().getString(R.string.error_valid_expiry_date)
                    )
                    return@setOnClickListener
                }
                if (cardDetail.cvv == null || cardDetail.cvv!!.length < 3) {
                    makeToast(
                        requireContext(),
                        requireContext().getString(R.string.error_valid_card_pin)
                    )
                    return@setOnClickListener
                }
                // When instalments are allowed but the plan adapter doesn't exist yet, this press
                // only requests the instalment list. The user has to press confirm again to pay.
                if (isInstalmentAllowed && adapter != null && (adapter!!.cardInstalmentsAdapter == null)) {
                    paymentViewModel.getCardInstallmentList()
                    return@setOnClickListener
                }
                // A loyalty-only payment must cover the whole total to the cent. For example, a
                // total of 120.456 rounds to 120.46, so points worth 120.46 pass and 100.00 are
                // refused. The comparison is an exact Double equality.
                if (paymentMethod?.code == "Loyalty") {
                    if (loyaltyPointsMonetary != FawryUtils.roundDoubleTwoDecimal(
                            totalAmountBeforeLoyalty
                        )
                    ) {
                        makeToast(
                            requireContext(), requireContext().getString(
                                R.string.do_not_have_enough_balance
                            )
                        )
                        return@setOnClickListener
                    }
                }
                // If viewUserDataView is null, the text is null and counts as empty, so AVL mode
                // blocks the payment.
                if (FawrySdk.getLaunchMode() == FawrySdk.LaunchMode.AVL && viewUserDataView?.findViewById<EditText>(
                        R.id.etAmount
                    )?.text.isNullOrEmpty()
                ) {
                    makeToast(
                        requireContext(),
                        requireContext().getString(R.string.please_enter_right_amnt)
                    )
                    return@setOnClickListener
                }
                if (FawrySdk.getLaunchMode() == FawrySdk.LaunchMode.AVL && viewUserDataView?.findViewById<EditText>(
                        R.id.etSenderName
                    )
                        ?.text.isNullOrEmpty()
                ) {
                    makeToast(
                        requireContext(),
                        requireContext().getString(R.string.please_enter_sender_name)
                    )
                    return@setOnClickListener
                }
                // Outside AVL mode, points may cover only part of the amount. With a total of 100,
                // points worth 99.99 go through and points worth 100 are refused.
                if (!(loyaltyPointsMonetary!! < totalAmountBeforeLoyalty) && FawrySdk.getLaunchMode() != FawrySdk.LaunchMode.AVL) {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getText(R.string.you_cant_pay_full_amnt).toString(),
                        Toast.LENGTH_LONG
                    ).show()

                    return@setOnClickListener
                }

                // This runs only after the AVL amount and sender name have been checked as
                // non-empty.
                if (FawrySdk.getLaunchMode() == FawrySdk.LaunchMode.AVL) {
                    setUserDataForAVL()
                }
                // Only this call passes customProperties, extraBillingAccKeys and
                // transferAmountForAVL. The call at the end of the handler passes none of them.
                paymentViewModel.makePayment(
                    adapter?.selectedCard,
                    isInstalmentAllowed,
                    adapter?.cardInstalmentsAdapter?.selectedPlan,
                    adapter?.senNotification,
                    adapter?.scanQR,
                    adapter?.mobileNumber,
                    adapter?.cardDetail,
                    requireActivity(),
                    valuCustomerCode,
                    shippingAddress,
                    deliveryDataModel,
                    ceil(loyaltyPoints!!),
                    loyaltyPointsMonetary,
                    loyaltyAccount,
                    couponValidationRequest,
                    cashAccount,
                    customProperties,
                    extraBillingAccKeys,
                    transferAmountForAVL
                )
                // Returning here keeps the general makePayment call below from firing a second
                // time.
                return@setOnClickListener
            }

            // This is reached when a customer token exists or the merchant selection isn't
            // "PayUsingCC". It checks the paymentMethod field, not selectedCode.
            if (paymentMethod?.code == "PayUsingCC") {

                if (loyaltyPointsMonetary!! >= totalAmountBeforeLoyalty) {
                    if (FawrySdk.getLaunchMode() != FawrySdk.LaunchMode.AVL) {
                        Log.d("hitler", "line: 1037")
                        Toast.makeText(
                            requireContext(),
                            requireContext().getText(R.string.you_cant_pay_full_amnt).toString(),
                            Toast.LENGTH_LONG
                        ).show()
                        return@setOnClickListener
                    }
                }
            }

            if (paymentMethod?.code == "Loyalty") {
                if (loyaltyPointsMonetary != FawryUtils.roundDoubleTwoDecimal(
                        totalAmountBeforeLoyalty
                    )
                ) {
                    makeToast(
                        requireContext(), requireContext().getString(
                            R.string.do_not_have_enough_balance
                        )
                    )
                    return@setOnClickListener
                }
            }

            // The cash balance is compared with the after-tax total rounded to two decimals. A
            // balance of 50.00 against a total of 50.004 passes.
            if (paymentMethod?.code == "CashAccount" && cashAccountBalance < FawryUtils.roundDoubleTwoDecimal(
                    totalAmountAfterItemTax
                )
            ) {
                makeToast(
                    requireContext(), requireContext().getString(
                        R.string.do_not_have_enough_balance
                    )
                )
                return@setOnClickListener
            }


            // As with cards, loyalty points may not cover the full amount when paying from the
            // cash account.
            if (paymentMethod?.code == "CashAccount" && loyaltyPointsMonetary!! >= totalAmountBeforeLoyalty) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getText(R.string.you_cant_pay_full_amnt).toString(),
                    Toast.LENGTH_LONG
                ).show()

                return@setOnClickListener
            }

            paymentViewModel.makePayment(
                adapter?.selectedCard,
                isInstalmentAllowed,
                adapter?.cardInstalmentsAdapter?.selectedPlan,
                adapter?.senNotification,
                adapter?.scanQR,
                adapter?.mobileNumber,
                adapter?.cardDetail,
                requireActivity(),
                valuCustomerCode,
                shippingAddress,
                deliveryDataModel,
                ceil(loyaltyPoints!!),
                loyaltyPointsMonetary,
                loyaltyAccount,
                couponValidationRequest,
                cashAccount
            )
        }
    }

}
