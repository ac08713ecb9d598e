/*
 * Collects card details, pays through the view model and carries the payment to its end. A success
 * without a redirect URL reports the response as JSON to the SDK callback and finishes the
 * activity. A success with one keeps the URL while anonymous pay runs, and that call's success
 * opens authentication. onActivityResult turns the authentication result into a receipt.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.CardPaymentResponse
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.ui.activities.MigsAuthenticationActivity
import com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity
import com.app.mylibrary.utils.AppConstants
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Card payment screen: the card is typed here and paid with what the payment screen handed over
 * (loyalty points, address, delivery type, coupon and wallet account, as JSON in the arguments).
 * A reply with the 3-D Secure next step announces the anonymous payment, then opens the
 * authentication screen; its result opens the receipt, as the payment screen does for a new card.
 */
@AndroidEntryPoint
class CardPaymentFragment : Hilt_CardPaymentFragment() {
    private val cardPaymentViewModel: CardPaymentViewModel by viewModels()
    private val gson = Gson()
    /**
     * Set only between a payment reply carrying a redirect URL and the anonymous-pay success that
     * consumes it.
     */
    private var redirectUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_card_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty bundle, so each lookup below gets null or a default
        // instead of throwing.
        val args = arguments ?: Bundle()
        view.findViewById<View>(R.id.ivBack).setOnClickListener {
            findNavController().navigate(CardPaymentFragmentDirections.actionCardPaymentFragmentToPaymentFragment())
        }
        view.findViewById<TextView>(R.id.btnPay).setOnClickListener {
            // The card number loses its spaces, so "4111 1111" becomes "41111111". Absent JSON
            // arguments reach the view model as null, since Gson returns null for null input.
            // Loyalty values use containsKey because getDouble gives 0.0 for a missing key.
            cardPaymentViewModel.makePayment(
                text(R.id.etCardNumber).replace(" ", ""),
                text(R.id.etExpiryDate),
                text(R.id.etCardPin),
                text(R.id.etConfirmCardPin),
                gson.fromJson(args.getString("shippingAddress"), ShippingAddress::class.java),
                gson.fromJson(args.getString("deliveryTypeJson"), DeliveryDataModel::class.java),
                if (args.containsKey("loyaltyPoints")) args.getDouble("loyaltyPoints") else null,
                if (args.containsKey("loyaltyPointsMonetary")) args.getDouble("loyaltyPointsMonetary") else null,
                gson.fromJson(args.getString("walletAccount"), WalletAccounts::class.java),
                gson.fromJson(args.getString("couponValidationRequest"), CouponValidationRequest::class.java)
            )
        }
        // Typed as Observer so that return@Observer can leave the lambda before the finishing
        // steps.
        cardPaymentViewModel.makePayment.observe(viewLifecycleOwner, Observer<Resource<CardPaymentResponse>> { response ->
            when (response.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(requireContext(), response.message.toString())
                }
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    // A redirect URL means 3-D Secure is still due: the URL is kept, anonymous pay
                    // is requested and the activity stays open.
                    response.data?.nextAction?.redirectUrl?.let { url ->
                        redirectUrl = url
                        cardPaymentViewModel.hitAnonymousPay()
                        return@Observer
                    }
                    FawryUtils.makeToast(requireContext(), response.data?.statusDescription.toString())
                    FawrySdk.callback?.onSuccess("sucess", gson.toJson(response.data))
                    FawrySdk.clearSdk()
                    requireActivity().finish()
                }
            }
        })
        // LiveData replays its last value to a new observer, so anything arriving while
        // redirectUrl is null is ignored. An error keeps the URL, so a later success can still
        // open authentication.
        cardPaymentViewModel.anonymousPayResponseLive.observe(viewLifecycleOwner) { response ->
            val url = redirectUrl ?: return@observe
            when (response.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(requireContext(), response.message.toString())
                }
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    // Cleared before launching, so a replayed success cannot open authentication a
                    // second time.
                    redirectUrl = null
                    val returnUrl = cardPaymentViewModel.returnUrl
                    // The return URL is passed both as an argument and as the vpc_ReturnURL entry
                    // of the extra map.
                    startActivityForResult(MigsAuthenticationActivity.getMigsAuthenticationActivityIntent(
                        requireContext(), url, returnUrl, hashMapOf("vpc_ReturnURL" to returnUrl)
                    ), AppConstants.MIGS_REQUEST_CODE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return
        if (requestCode == AppConstants.RECEIPT_REQUEST_CODE) requireActivity().finish()
        if (requestCode != AppConstants.MIGS_REQUEST_CODE) return
        val result = Uri.parse(data?.getStringExtra("3DS_AUTHENTICATION"))
        // Goes on only when statusCode is exactly "200" and referenceNumber is non-empty. For
        // example, statusCode=500 shows statusDescription, if present, and stops.
        if (result.getQueryParameter("statusCode") != "200" || result.getQueryParameter("referenceNumber").isNullOrEmpty()) {
            result.getQueryParameter("statusDescription")?.let { FawryUtils.makeToast(requireContext(), it) }
            return
        }
        val receipt = CreatePayRefNoResponse()
        receipt.orderAmount = result.getQueryParameter("orderAmount")
        receipt.fawryFees = result.getQueryParameter("fawryFees")?.toDouble()
        receipt.paymentAmount = result.getQueryParameter("paymentAmount")
        receipt.referenceNumber = result.getQueryParameter("referenceNumber")
        receipt.expirationTime = result.getQueryParameter("paymentTime")
        // Shipping fees come from the same delivery JSON argument sent with the payment, and are
        // 0.0 when it is absent.
        receipt.shippingFees = gson.fromJson(arguments?.getString("deliveryTypeJson"), DeliveryDataModel::class.java)?.shippingFees ?: 0.0
        receipt.taxes = FawryUtils.totalTaxWithoutAddonsTax
        val json = gson.toJson(receipt)
        // With skipReceipt, the receipt JSON goes straight to the callback. Otherwise
        // ReceiptActivity shows it, and its OK result finishes the activity above.
        if (FawrySdk.fawryLaunchModel!!.skipReceipt) {
            FawrySdk.callback?.onSuccess("sucess", json)
            requireActivity().finish()
        } else {
            startActivityForResult(Intent(requireActivity(), ReceiptActivity::class.java).putExtra("data", json)
                .putExtra("loyaltyPointsMonetary", arguments?.getDouble("loyaltyPointsMonetary") ?: 0.0), AppConstants.RECEIPT_REQUEST_CODE)
        }
    }

    /**
     * Reads a field of the current view; requireView throws when there is no view, so this is
     * called only from the pay button's listener.
     */
    private fun text(id: Int) = requireView().findViewById<EditText>(id).text.toString()

    override fun onDestroy() {
        cardPaymentViewModel.onActivityDestroyed()
        super.onDestroy()
    }
}
