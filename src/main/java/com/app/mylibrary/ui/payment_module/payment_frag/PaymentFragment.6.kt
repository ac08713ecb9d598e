package com.app.mylibrary.ui.payment_module.payment_frag

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.databinding.FragPaymentBinding
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity
import com.app.mylibrary.ui.payment_module.FeesUtils
import com.app.mylibrary.utils.AppConfig
import com.app.mylibrary.utils.AppConstants
import com.app.mylibrary.utils.FawryUtils
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class PaymentFragment : BaseFragment(R.layout.frag_payment),
    PaymentAdapterCallbacks {
    private lateinit var binding: FragPaymentBinding
    private var paymentFees: Double = 0.0
    private var shippingFees: Double? = 0.0
    private var fawryFees: Double = 0.0
    private var totalAmount: String? = "0.0"
    private var totalAmountBeforeLoyalty: Double = 0.0
    private var totalAmountAfterItemTax: Double = 0.0
    private var serviceTax: Double = 0.0
    private var discountAmount: Double = 0.0
    private var loyaltyPointsMonetary: Double? = 0.0
    private var loyaltyPoints: Double? = 0.0
    private var deliveryDataModel: DeliveryDataModel? = null
    lateinit var viewAddVoucherView: View
    lateinit var viewRedeemPointView: View


    @SuppressLint("SetTextI18n")
    fun updateFixedFees(paymentMethod: PaymentMethod?, orderCost: Double?) {
        // Every amount string follows this locale's digits and decimal separator, not the device
        // default.
        val currentLocal = Locale(AppConfig.language)
        val shippingFees = deliveryDataModel?.shippingFees ?: 0.0
        // Stored so a later MIGS result can copy the shipping fee into the receipt data.
        this.shippingFees = shippingFees
        // Example: charge items 100, fees 5, shipping 10, discount 15, loyalty 20, tax items 14,
        // service tax 1 gives 100+5+10-15-20+14+1 = "95.00". loyaltyPointsMonetary must be
        // non-null here.
        totalAmount = String.format(
            currentLocal, "%.2f", FawryUtils.roundDoubleTwoDecimal(
                FawryUtils.totalOfChargeItems + FeesUtils.calculateFees(paymentMethod) + shippingFees - discountAmount
                        - loyaltyPointsMonetary!! + FawryUtils.totalTaxItems + serviceTax
            )
        )
        // The same total without the loyalty deduction. It is used to tell whether loyalty covers
        // the full amount.
        totalAmountBeforeLoyalty =
            FawryUtils.totalOfChargeItems + FeesUtils.calculateFees(paymentMethod) + shippingFees + FawryUtils.totalTaxItems - discountAmount
        // This is the same sum as totalAmount, but unrounded. When loyalty exactly equals the
        // pre-loyalty total, the field keeps its previous value instead of becoming zero.
        if (totalAmountBeforeLoyalty != loyaltyPointsMonetary) totalAmountAfterItemTax =
            FawryUtils.totalOfChargeItems + FeesUtils.calculateFees(paymentMethod) + shippingFees - discountAmount - loyaltyPointsMonetary!! + FawryUtils.totalTaxItems
        val subTotal = String.format(
            currentLocal,
            "%.2f",
            FawryUtils.roundDoubleTwoDecimal(FawryUtils.totalOfChargeItems)
        )
        val fixedFees = String.format(
            currentLocal,
            "%.2f",
            FawryUtils.roundDoubleTwoDecimal(FeesUtils.calculateFees(paymentMethod))
        ).toString() + " EGP"
        fawryFees = FawryUtils.roundDoubleTwoDecimal(FeesUtils.calculateFees(paymentMethod))
        viewPriceBreakdownView?.let {
            with(it) {
                with(findViewById<TextView>(R.id.tvSubTotal)) {
                    text = "${subTotal.toString()} EGP"
                }
                with(findViewById<TextView>(R.id.tvDiscountValue)) {
                    text = "${discountAmount} EGP"
                }
                paymentMethod?.let { method ->
                    FeesUtils.getPercentageFees(method)
                }
                with(findViewById<TextView>(R.id.tvTaxValue)) {
                    text = fixedFees
                }
                with(findViewById<TextView>(R.id.tvTotal)) {
                    text = "${totalAmount} EGP"
                }
                loyaltyPoints?.let {
                    with(findViewById<TextView>(R.id.tvRedeemPoints)) {
                        text = "${loyaltyPoints.toString()}${getString(R.string.pts)}"
                    }
                }
                with(findViewById<TextView>(R.id.tvItemTaxValue)) {
                    text = "${FawryUtils.totalTaxItems + serviceTax} EGP"
                }

                // The delivery row is shown only when delivery data exists. Its value is still
                // written, as 0.00, when absent.
                if (deliveryDataModel == null) {
                    findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility =
                        View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility =
                        View.VISIBLE
                }
                with(findViewById<TextView>(R.id.tvDeliveryFeesValue)) {
                    text =
                        "${
                            String.format(
                                currentLocal,
                                "%.2f",
                                FawryUtils.roundDoubleTwoDecimal(shippingFees)
                            )
                        } EGP"
                }

                // Runs after tvTotal is set so it overrides it. When loyalty points cover the
                // whole pre-loyalty total, exactly "0.0 EGP" is shown. The comparison is against
                // the rounded total, so loyaltyPointsMonetary must equal it to two decimals.
                if (paymentMethod?.code.equals("Loyalty") &&
                    loyaltyPointsMonetary == FawryUtils.roundDoubleTwoDecimal(
                        totalAmountBeforeLoyalty
                    )
                ) {
                    findViewById<TextView>(R.id.tvTotal).text = "0.0 EGP"
                }
            }
        }
    }

    private var viewPriceBreakdownView: View? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is ignored for every request code, including cancelled payment flows.
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            // An OK result from the receipt or QR screen ends the host activity.
            AppConstants.RECEIPT_REQUEST_CODE -> {
                requireActivity().finish()
            }

            AppConstants.QR_REQUEST_CODE -> {
                requireActivity().finish()
            }

            AppConstants.THREE_DAUTH_REQUEST_CODE -> {
                // Nothing to handle for this request
            }

            AppConstants.MIGS_REQUEST_CODE -> {
                val intentData = Uri.parse(
                    data?.getStringExtra(
                        "3DS_AUTHENTICATION"
                    )
                )
                intentData.queryParameterNames

                // Success requires statusCode "200" and a non-empty referenceNumber. The fields
                // below are then read from the same callback URI.
                if (intentData.getQueryParameter("statusCode") != null &&
                    intentData.getQueryParameter("statusCode").equals("200") &&
                    intentData.getQueryParameter("referenceNumber") != null &&
                    intentData.getQueryParameter("referenceNumber")!!.isNotEmpty()
                ) {
                    val responseData = CreatePayRefNoResponse()
                    responseData.orderAmount =
                        intentData.getQueryParameter("orderAmount")
                    // On success, fawryFees must be present and numeric, since it is unwrapped and
                    // parsed as a Double.
                    responseData.fawryFees = intentData.getQueryParameter(
                        "fawryFees"
                    )!!.toDouble()
                    responseData.paymentAmount =
                        intentData.getQueryParameter("paymentAmount")
                    responseData.referenceNumber =
                        intentData.getQueryParameter("referenceNumber")
                    // The receipt's expirationTime is filled from the paymentTime parameter.
                    responseData.expirationTime =
                        intentData.getQueryParameter("paymentTime")
                    responseData.shippingFees =
                        shippingFees ?: 0.0
                    // Receipt taxes use totalTaxWithoutAddonsTax, while the on-screen breakdown
                    // uses totalTaxItems. The two figures can differ.
                    responseData.taxes =
                        FawryUtils.totalTaxWithoutAddonsTax + serviceTax

                    val paymentData: String = Gson().toJson(responseData)

                    // With skipReceipt the screen is left by a back press. Otherwise the receipt
                    // is opened for a result, and its OK result finishes the activity.
                    if (FawrySdk.fawryLaunchModel!!.skipReceipt) {
                        requireActivity().onBackPressed()
                    } else {
                        startActivityForResult(
                            Intent(
                                requireActivity(),
                                ReceiptActivity::class.java
                            )
                                .putExtra("data", paymentData)
                                .putExtra(
                                    "discountAmount",
                                    discountAmount
                                )
                                .putExtra(
                                    "loyaltyPointsMonetary",
                                    loyaltyPointsMonetary
                                )
                                .putExtra(
                                    "serviceTax",
                                    serviceTax
                                ), AppConstants.RECEIPT_REQUEST_CODE
                        )
                    }
                } else if (intentData.getQueryParameter("statusCode") != null && !intentData.getQueryParameter(
                        "statusCode"
                    ).equals("200")
                ) {
                    // Non-200 results show a toast only when a description is present. A missing
                    // statusCode shows nothing.
                    if (!intentData.getQueryParameter("statusDescription")
                            .isNullOrEmpty()
                    ) {
                        FawryUtils.makeToast(
                            requireContext(), intentData.getQueryParameter(
                                "statusDescription"
                            )!!
                        )
                    }
                }
            }
        }
    }

    fun viewRedeemPointsInvalidateAll() {
        // The arrow follows redeemExpanded, while the detail panel follows redeemExpandedData.
        // These are separate flags.
        if (paymentViewModel.redeemExpanded) {
            viewRedeemPointView.findViewById<ImageView>(R.id.ivExpandArrow)
                .setImageResource(R.drawable.ic_up_arrow)
        } else {
            viewRedeemPointView.findViewById<ImageView>(R.id.ivExpandArrow)
                .setImageResource(R.drawable.ic_down_arrow)
        }

        // The detail panel is hidden when redeemExpandedData is true.
        if (paymentViewModel.redeemExpandedData.value == true) {
            viewRedeemPointView.findViewById<ConstraintLayout>(R.id.clRedeemDetail).visibility = View.GONE
        } else {
            viewRedeemPointView.findViewById<ConstraintLayout>(R.id.clRedeemDetail).visibility = View.VISIBLE
        }
    }


    fun viewAddVoucherInvalidateAll() {
        // Refills the voucher field from the view model so the typed code survives a view rebuild.
        viewAddVoucherView.findViewById<EditText>(R.id.etVoucher).setText(paymentViewModel.couponCode)
    }

}
