package com.app.mylibrary.ui.payment_module.payment_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.CourierResponse
import com.app.mylibrary.models.CustomProperties
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.ExtraBillingAccKeys
import com.app.mylibrary.models.InstallmentPlanModel
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

// Payment screen: holds the fragment's state and accessors, inflates its view, reads the
// arguments it was opened with, and sets up the back-press handling.
@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment(), PaymentAdapterCallbacks {
    var isRedeemApplied: Boolean = false
    var isVoucherApplied: Boolean = false
    var isCustomerHasSDA: Boolean = false
    var isInstalmentAllowed: Boolean = false
    var isServiceTypeCode: Boolean = false
    var customProperties: java.util.ArrayList<CustomProperties>? = null
    var extraBillingAccKeys: ArrayList<ExtraBillingAccKeys>? = null
    var couponValidationRequest: CouponValidationRequest? = null
    var fawryFees: Double = 0.0
    var serviceTax: Double = 0.0
    var discountAmount: Double = 0.0
    var totalAmountAfterItemTax: Double = 0.0
    var totalAmountBeforeLoyalty: Double = 0.0
    var transferAmountForAVL: Double = 0.0
    var transactionPurpose: String? = null
    var valuCustomerCode: String? = null
    var paymentMethod: PaymentMethod? = null
    var shippingAddress: ShippingAddress? = null
    var loyaltyAccount: WalletAccounts? = null
    var cashAccount: WalletAccounts? = null
    var cashAccountBalance: Double = 0.0

    lateinit var paymentFragmentView: View
    var viewPriceBreakdownView: View? = null
    var viewUserDataView: View? = null
    lateinit var viewAddVoucherView: View
    lateinit var viewRedeemPointView: View
    lateinit var viewChoosePaymentView: View
    var adapter: ChoosePaymentAdapter? = null

    var isAmntForAVLApplied: Boolean = false

    var shippingFees: Double? = null
    private val paymentViewModel: PaymentViewModel by viewModels()
    private val loyaltyViewModel: LoyaltyViewModel by viewModels()
    private val savedAddressesViewModel: SavedAddressesViewModel by viewModels()
    var selectedCourier: CourierResponse = CourierResponse()
    val gson = Gson()

    var data = ArrayList<InstallmentPlanModel>()
    var dataPaymentMethods = ArrayList<PaymentMethod>()
    var deliveryDataModel: DeliveryDataModel? = null
    var loyaltyPoints: Double? = 0.0
    var loyaltyPointsMonetary: Double? = 0.0
    var editableLoyaltyPoints: Double? = 0.0
    var editableLoyaltyPointsMonetary: Double? = 0.0
    var totalAmount = "0.0"
    var notShowIfZero = true
    var filteredPaymentMethods = ArrayList<PaymentMethod>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        paymentFragmentView =
            inflater.inflate(R.layout.payment_fragment, container, false)

        handleScheduledTime()

        // arguments is checked first because requireArguments() throws when the fragment was
        // opened without a bundle.
        if (arguments != null && requireArguments().containsKey("address")) {
            // A shipping address means a delivery order, so the service-type flag is cleared.
            isServiceTypeCode = false


            // If "address" is present but holds null, Gson returns null and shippingAddress stays
            // null.
            shippingAddress = GsonBuilder().create()
                .fromJson(
                    requireArguments().getString("address"),
                    ShippingAddress::class.java
                )
        }

        if (arguments != null && requireArguments().containsKey("courierDeliveryType")) {
            // A courier delivery type also marks the order as a delivery rather than a service
            // type.
            isServiceTypeCode = false

            deliveryDataModel = GsonBuilder().create()
                .fromJson(
                    requireArguments().getString("courierDeliveryType"),
                    DeliveryDataModel::class.java
                )

            // This is null when no delivery model could be parsed.
            shippingFees = deliveryDataModel?.shippingFees
            // The courier name comes from the separate "courier" argument and overwrites any name
            // in the JSON. Nothing is set when deliveryDataModel is null.
            deliveryDataModel?.courierName = requireArguments().getString("courier")
        }

        return paymentFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listen()
        addBackHandle()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupObserver()
        paymentViewModel.getMerchants()
    }


    private fun addBackHandle() {
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    // Back always ends the whole payment flow. The host is told "Cancelled", SDK
                    // state is cleared, and the activity finishes instead of popping this
                    // fragment.
                    FawrySdk.callback?.onFailure("Cancelled")
                    FawrySdk.clearSdk()
                    requireActivity().finish()
                }
            }
        // The activity is the lifecycle owner, so this callback stays registered as long as the
        // activity, not just this fragment's view.
        requireActivity().onBackPressedDispatcher.addCallback(
            requireActivity(), onBackPressedCallback
        )
    }

    fun onBackClick() {
        // This goes through the dispatcher, so the on-screen back button takes the same cancel
        // path as the system back.
        requireActivity().onBackPressed()
    }

}
