package com.app.mylibrary.ui.payment_module.payment_frag

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.CourierResponse
import com.app.mylibrary.models.CustomProperties
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.ExtraBillingAccKeys
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel
import com.app.mylibrary.utils.AppConfig
import com.app.mylibrary.utils.FawryUtils
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Locale

@AndroidEntryPoint
class PaymentFragment : Fragment(), PaymentAdapterCallbacks {

    internal val paymentViewModel: PaymentViewModel by viewModels()
    internal val loyaltyViewModel: LoyaltyViewModel by viewModels()
    private val savedAddressesViewModel by viewModels<SavedAddressesViewModel>()
    lateinit var viewRedeemPointView: View
    lateinit var viewAddVoucherView: View
    lateinit var paymentFragmentView: View
    private var viewPriceBreakdownView: View? = null
    private var viewUserDataView: View? = null
    private var paymentMethod: PaymentMethod? = null
    private val gson = Gson()
    private var shippingAddress: ShippingAddress? = null
    private var deliveryDataModel: DeliveryDataModel? = null
    private var totalAmount: String? = null
    private var totalAmountBeforeLoyalty: Double = 0.0
    private var isServiceTypeCode: Boolean = false
    private var transferAmountForAVL: Double = 0.0
    private var transactionPurpose: String? = null
    private var isAmntForAVLApplied: Boolean = false
    private var isVoucherApplied: Boolean = false
    private var discountAmount: Double = 0.0
    private var fawryFees: Double = 0.0
    private var customProperties: ArrayList<CustomProperties>? =
        arrayListOf()
    private var extraBillingAccKeys: ArrayList<ExtraBillingAccKeys>? = arrayListOf()

    private var couponValidationRequest: CouponValidationRequest? = null

    /**
     * PaymentFlags.instance must already be set when this fragment is constructed, because the !!
     * throws otherwise.
     */
    private var paymentFlags: PaymentFlags = PaymentFlags.instance!!



    fun listenViewAddVoucher() {
        viewAddVoucherView.findViewById<ImageView>(R.id.imageView).setOnClickListener(VoucherImageClickListener(this))
        viewAddVoucherView.findViewById<ImageView>(R.id.ivDeleteVoucher).setOnClickListener(
            RemoveVoucherClickListener(
                this
            )
        )
    }

    /**
     * This toggles only the input container. The applied container follows isVoucherApplied
     * instead of the toggle.
     */
    class VoucherImageClickListener(private val paymentFragment: PaymentFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val visibility = paymentFragment.viewAddVoucherView
                .findViewById<ConstraintLayout>(R.id.voucherInputContainer).visibility
            paymentFragment.viewAddVoucherView.apply {
                findViewById<ConstraintLayout>(R.id.voucherInputContainer).visibility =
                    if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
                findViewById<ConstraintLayout>(R.id.voucherAppliedContainer).visibility =
                    if (paymentFragment.isVoucherApplied) View.VISIBLE else View.GONE
            }
        }
    }


    class ApplyButtonVoucherClickListener(private val paymentFragment: PaymentFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            paymentFragment.validateVoucher()
        }
    }



    /**
     * Clears the voucher: the discount goes back to 0.0, the request is dropped and the input is
     * shown again.
     */
    internal fun handleRemoveVoucher() {
        discountAmount = 0.0
        viewPriceBreakdownView?.findViewById<TextView>(R.id.tvDiscountValue)?.text =
            "$discountAmount EGP"
        isVoucherApplied = false
        couponValidationRequest = null

        viewAddVoucherView.findViewById<TextView>(R.id.tvAppliedVoucher).text = ""

        with(viewAddVoucherView) {
            findViewById<ConstraintLayout>(R.id.voucherAppliedContainer).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.voucherInputContainer).visibility = View.VISIBLE
        }

        Log.d(
            "hitler",
            "line 1528"
        )
        // Fees are recomputed only after the discount is zeroed, so they reflect the undiscounted
        // charge-items total.
        updateFixedFees(paymentMethod, FawryUtils.totalOfChargeItems)
        handleViewIfValueIsZero()
    }

    fun shippingAddressBundle(): String {
        // shippingAddress must be set before this is called.
        return gson.toJson(shippingAddress!!)
    }

    fun courierDeliveryBundle(): String {
        // An empty string stands for no delivery data.
        return if (deliveryDataModel != null) gson.toJson(deliveryDataModel!!) else ""
    }

    /**
     * Fills the points field with the full pre-loyalty amount rounded to two decimals and applies
     * it. It then disables the apply button so the redemption stays fixed.
     */
    fun handlePaymentWithLoyaltyFullAmnt() {
        viewRedeemPointView.visibility = View.VISIBLE
        paymentViewModel.changeRedeemExpand()
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints)
            .setText(FawryUtils.roundDoubleTwoDecimal(totalAmountBeforeLoyalty).toString())
        applyRedeem()
        viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem).apply {
            isEnabled = false
        }
    }

    fun courierBundle(): String {
        // Only the courier code is serialized, and it must be non-null when deliveryDataModel is
        // set.
        return if (deliveryDataModel != null) gson.toJson(deliveryDataModel!!.code!!) else ""
    }

    /**
     * The first courier is taken as the selection; the result is null for an empty list.
     */
    fun getSelectedCourier(couriers: ArrayList<CourierResponse>): CourierResponse? {
        return if (couriers.isNotEmpty()) {
            couriers[0]
        } else {
            null
        }
    }

    fun showAddressWithoutCourier() {
        paymentFragmentView.findViewById<LinearLayout>(R.id.llAddressHeader).visibility = View.VISIBLE
        val bundle = bundleOf(
            "shippingAddress" to shippingAddressBundle(),
            "serviceTypeCode" to FawrySdk.fawryLaunchModel?.serviceTypeCode
        )
        attachFragment(
            ShippingAddressHeaderFragment.newInstance(),
            bundle,
            R.id.shippingContainer
        )
    }

    fun handleScheduledTime() {
        if (FawrySdk.fawryLaunchModel!!.scheduledTime != null) {
            // No Locale is passed, so day and month names use the default locale. "hh" is a
            // 12-hour clock, and the pattern has no AM/PM marker.
            val bundle = bundleOf(
                "scheduledTime" to SimpleDateFormat("EEE dd MMM yyyy hh:mm").format(FawrySdk.fawryLaunchModel!!.scheduledTime)
            )
            attachFragment(
                DateAndTimeFragment.newInstance(),
                bundle,
                R.id.dateContainer
            )
        }
    }

    class ClickLoyaltyListenerInHeader(private val paymentFragment: PaymentFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            paymentFragment.paymentViewModel.changeRedeemExpand()
        }
    }



    class RemoveVoucherClickListener(private val paymentFragment: PaymentFragment) :
        View.OnClickListener {
        override fun onClick(v: View) {
            paymentFragment.handleRemoveVoucher()
        }
    }

    class ClickLoyaltyListenerInPriceHeader(private val paymentFragment: PaymentFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            paymentFragment.paymentViewModel.changePriceBreakdownExpand()
        }
    }

    /**
     * An address only counts when its governorate has a code. With a code, DELIVERY fetches
     * couriers for that governorate, and any other service type shows the address header without a
     * courier.
     */
    fun fireCourierRequest() {
        if(FawrySdk.fawryLaunchModel!!.shippingAddress!=null){
            if(FawrySdk.fawryLaunchModel!!.shippingAddress?.governorate?.code!=null){
                isServiceTypeCode = true
                shippingAddress =FawrySdk.fawryLaunchModel!!.shippingAddress
                if(FawrySdk.fawryLaunchModel!!.serviceTypeCode.equals("DELIVERY")){
                    savedAddressesViewModel.getCourier(FawrySdk.fawryLaunchModel!!.shippingAddress?.governorate?.code)
                }else{
                    showAddressWithoutCourier()
                }
            }
        }
        // PICKUP and DINING_IN always request couriers without a governorate, whether or not an
        // address was supplied.
        if(FawrySdk.fawryLaunchModel!!.serviceTypeCode.equals("PICKUP") || FawrySdk.fawryLaunchModel!!.serviceTypeCode.equals("DINING_IN")){
            savedAddressesViewModel.getCourier(null)
        }
    }


    /**
     * The spinner is read from the fragment's root view, so the view must exist. Null launch-model
     * fields end up stored as the text "null", since toString on null yields that. Extra billing
     * keys are always reset to empty, even when viewUserDataView is null.
     */
    fun setUserDataForAVL() {
        viewUserDataView?.let {
            transactionPurpose =
                view!!.findViewById<Spinner>(R.id.transactionPurposesSpinner).selectedItem.toString()
            customProperties =
                arrayListOf(
                    CustomProperties(name = "senderName", value = it.findViewById<EditText>(R.id.etSenderName).text.toString()),
                    CustomProperties(name = "transactionPurpose", value = transactionPurpose.toString()),
                    CustomProperties(name = "beneficiaryName", value = FawrySdk.fawryLaunchModel?.beneficiaryName.toString()),
                    CustomProperties(name = "beneficiaryWalletNumber", value = FawrySdk.fawryLaunchModel?.beneficiaryWalletNumber.toString())
                )
        }

        extraBillingAccKeys = arrayListOf()
    }

    fun applyAmntForAvl() {
        viewUserDataView?.let {
            val etAmount = it.findViewById<EditText>(R.id.etAmount)
            if (!(etAmount.text.isBlank()) && etAmount.text.isNotEmpty()) {
                transferAmountForAVL = etAmount.text.toString().toDouble()
                it.findViewById<ImageView>(R.id.ivApplyAmountForAVL).setImageResource(R.drawable.ic_delete)
                isAmntForAVLApplied = true
                etAmount.isEnabled = false
            }
        }
    }

    /**
     * The amount is reset to 0.0 even when the field is empty. The icon, the applied flag and the
     * enabled state only revert when the field has text.
     */
    fun cancelAmntForAvl() {
        transferAmountForAVL = 0.0
        viewUserDataView?.let {
            val etAmount = it.findViewById<EditText>(R.id.etAmount)
            if (etAmount.text.isNotEmpty() && etAmount.text.isNotBlank()) {
                it.findViewById<ImageView>(R.id.ivApplyAmountForAVL).setImageResource(R.drawable.ic_convert_shape)
                isAmntForAVLApplied = false
                etAmount.isEnabled = true
            }
        }
    }

    /**
     * The AVL fee is used as the fee here, and a null avlFees counts as 0.0.
     * handleViewIfValueIsZero runs before the breakdown texts are rewritten.
     */
    fun calculateAmntForAvl() {
        fawryFees = FawrySdk.fawryLaunchModel?.avlFees ?: 0.0
        handleViewIfValueIsZero()
        viewPriceBreakdownView?.let {
            val locale = Locale(AppConfig.language)
            it.findViewById<TextView>(R.id.tvSubTotal).text = "$transferAmountForAVL EGP"
            it.findViewById<TextView>(R.id.tvTaxValue).text =
                "$fawryFees EGP"

            // The total is formatted with the locale built from AppConfig.language, so the decimal
            // separator follows the UI language. For example, 100.0 + 2.5 gives "102.50" in an
            // English locale.
            totalAmount =
                String.format(
                    locale,
                    "%.2f",
                    FawryUtils.roundDoubleTwoDecimal(transferAmountForAVL + fawryFees)
                )

            it.findViewById<TextView>(R.id.tvTotal).text =
                "$totalAmount EGP"
        }
    }

    fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        addTextChangedListener(AfterTextChangedWatcher(afterTextChanged))
    }

    fun EditText.onTextChanged(onTextChanged: (String) -> Unit) {
        addTextChangedListener(OnTextChangedWatcher(onTextChanged))
    }

}

/**
 * Forwards only afterTextChanged; a null Editable is passed on as "null".
 */
private class AfterTextChangedWatcher(
    private val afterTextChanged: (String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged.invoke(s.toString())
    }
}

/**
 * Forwards only onTextChanged, on every keystroke before the edit settles.
 */
private class OnTextChangedWatcher(
    private val onTextChanged: (String) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged.invoke(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}
