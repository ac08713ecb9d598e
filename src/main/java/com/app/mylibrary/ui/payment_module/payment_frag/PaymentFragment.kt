/*
 * Runs the checkout screen of the payment SDK. It reads the shipping address and delivery option
 * passed as arguments, observes the view models' LiveData streams (merchant, wallets, coupons,
 * couriers, instalment plans and payment results) and redraws the price breakdown whenever an
 * input to the fees changes. Amounts such as discountAmount, loyaltyPointsMonetary, shippingFees
 * and serviceTax live in fields that updateFixedFees combines into totalAmount and
 * totalAmountBeforeLoyalty, which the confirm handler set up in listen checks before calling
 * PaymentViewModel.makePayment. A payment ends either through a LiveData result or through
 * onActivityResult from the authentication, QR and receipt screens, and then either reports JSON
 * to FawrySdk.callback and finishes the activity or opens ReceiptActivity. The lateinit sub-views
 * must be assigned before any method that reads them runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.BaseResponse
import com.app.mylibrary.models.CalculateShippingFeesResponse
import com.app.mylibrary.models.CardDetail
import com.app.mylibrary.models.CardDetailsModel
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.CouponValidationResponse
import com.app.mylibrary.models.CourierResponse
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.models.CustomProperties
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.ExtraBillingAccKeys
import com.app.mylibrary.models.Governorate
import com.app.mylibrary.models.InstallmentPlan
import com.app.mylibrary.models.InstallmentPlanModel
import com.app.mylibrary.models.MWalletPaymentResponse
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.UserData
import com.app.mylibrary.models.ValuInstalmentPlanResponse
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.ui.activities.MigsAuthenticationActivity
import com.app.mylibrary.ui.activities.receipt_activity.ReceiptActivity
import com.app.mylibrary.ui.activities.sacn_qr_activity.QrActivity
import com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel
import com.app.mylibrary.ui.common.MerchantRepository
import com.app.mylibrary.ui.custom_views.BackImageView
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel
import com.app.mylibrary.ui.payment_module.FeesUtils
import com.app.mylibrary.utils.AppConfig
import com.app.mylibrary.utils.AppConstants
import com.app.mylibrary.utils.EncryptionUtil
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.FawryUtils.makeToast
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.math.ceil

// Payment screen: holds the fragment's state and accessors, inflates its view, reads the
// arguments it was opened with, and sets up the back-press handling.
@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment(), PaymentAdapterCallbacks {
    /**
     * Set by applyRedeem and cleared by disableRedeem. The apply icon in the redeem section reads
     * it to decide which of the two to call on the next tap.
     */
    var isRedeemApplied: Boolean = false
    /**
     * Becomes true only when coupon validation succeeds and false in handleRemoveVoucher.
     * VoucherImageClickListener uses it to decide whether the applied-voucher container stays
     * visible.
     */
    var isVoucherApplied: Boolean = false
    /**
     * Becomes true only when the loyalty user data contains an account with type code "SDA". While
     * it is false, handlePaymentMethodsVisibility strips every method whose gatewayCode is "SDA".
     */
    var isCustomerHasSDA: Boolean = false
    /**
     * Read by the confirm handler. When it is true on the tokenless card path and no instalment
     * adapter exists yet, confirm fetches the card instalment list instead of paying.
     */
    var isInstalmentAllowed: Boolean = false
    /**
     * Cleared when the arguments carry an address or a courier option, and set by
     * fireCourierRequest when the launch model supplies the address. When it is true, a successful
     * courier response attaches the shipping address header.
     */
    var isServiceTypeCode: Boolean = false
    /**
     * Filled only by setUserDataForAVL, and passed to makePayment only on the tokenless card path.
     */
    var customProperties: java.util.ArrayList<CustomProperties>? = null
    /**
     * setUserDataForAVL replaces it with an empty list on every call.
     */
    var extraBillingAccKeys: ArrayList<ExtraBillingAccKeys>? = null
    /**
     * Copied from the view model after a coupon validates and reset to null by
     * handleRemoveVoucher. Both the card-payment navigation bundle and makePayment take it from
     * here.
     */
    var couponValidationRequest: CouponValidationRequest? = null
    /**
     * Holds the rounded fee for the selected method from updateFixedFees, or the AVL fee from
     * calculateAmntForAvl. A value of zero or less hides the fee row.
     */
    var fawryFees: Double = 0.0
    /**
     * Tax of the chosen courier delivery option. It is added to the displayed total and item-tax
     * value, and also to the taxes field of the receipt data.
     */
    var serviceTax: Double = 0.0
    /**
     * Voucher discount, subtracted in every total that updateFixedFees computes. Zero means no
     * voucher is applied.
     */
    var discountAmount: Double = 0.0
    /**
     * Payable amount after loyalty redemption, without serviceTax. The CashAccount balance check
     * on confirm compares against it.
     */
    var totalAmountAfterItemTax: Double = 0.0
    /**
     * Payable amount before any loyalty redemption. Confirm compares it with loyaltyPointsMonetary
     * to tell full coverage by points from partial coverage.
     */
    var totalAmountBeforeLoyalty: Double = 0.0
    /**
     * Amount the user typed in AVL mode. It is set by applyAmntForAvl and zeroed by
     * cancelAmntForAvl.
     */
    var transferAmountForAVL: Double = 0.0
    var transactionPurpose: String? = null
    /**
     * Set only after a non-empty code was sent by hitValueInstalmentsApi, and cleared whenever a
     * different payment method is selected.
     */
    var valuCustomerCode: String? = null
    /**
     * The currently selected method. onPaymentMethodSelected compares by identity, so picking the
     * same object again does nothing.
     */
    var paymentMethod: PaymentMethod? = null
    /**
     * Comes from the "address" argument or from the launch model in fireCourierRequest.
     * shippingAddressBundle dereferences it with !!, so it must be non-null wherever that helper
     * runs.
     */
    var shippingAddress: ShippingAddress? = null
    /**
     * The wallet account with type code "LYA". It is set only while the merchant offers a method
     * coded "Loyalty"; when it is null, loyalty methods are pruned and the redeem section stays
     * hidden.
     */
    var loyaltyAccount: WalletAccounts? = null
    /**
     * The wallet account with type code "SDA". It is passed to makePayment and holds the balance
     * used for CashAccount payments.
     */
    var cashAccount: WalletAccounts? = null
    /**
     * Balance of the SDA account, or 0.0 when the account reports none. Confirm rejects
     * CashAccount payments when this is below the rounded totalAmountAfterItemTax.
     */
    var cashAccountBalance: Double = 0.0

    /**
     * Root view inflated in onCreateView. showAddressWithoutCourier looks up views in it directly.
     */
    lateinit var paymentFragmentView: View
    /**
     * Price breakdown view. Most helpers skip their work while it is null, but
     * handleBranchAndServiceTypeView and the redeem text watcher dereference it with !!.
     */
    var viewPriceBreakdownView: View? = null
    var viewUserDataView: View? = null
    lateinit var viewAddVoucherView: View
    lateinit var viewRedeemPointView: View
    lateinit var viewChoosePaymentView: View
    /**
     * Payment method list adapter. Several observers dereference it with !!, so it must exist
     * before wallet or instalment responses arrive.
     */
    var adapter: ChoosePaymentAdapter? = null

    /**
     * Tracks whether the AVL amount is locked. applyAmntForAvl sets it and cancelAmntForAvl clears
     * it.
     */
    var isAmntForAVLApplied: Boolean = false

    /**
     * Null until the arguments or updateFixedFees set it. Readers treat null as 0.0, and it is
     * copied into the shippingFees field of the payment response data.
     */
    var shippingFees: Double? = null
    /**
     * Both view models are scoped to this fragment through viewModels(), so they live as long as
     * the fragment and not the activity.
     */
    internal val paymentViewModel: PaymentViewModel by viewModels()
    internal val loyaltyViewModel: LoyaltyViewModel by viewModels()
    private val savedAddressesViewModel: SavedAddressesViewModel by viewModels()
    /**
     * First courier from the latest non-empty courier list. An empty list keeps the earlier
     * choice.
     */
    var selectedCourier: CourierResponse? = null
    val gson = Gson()

    /**
     * Card instalment plans. On a non-empty response a synthetic plan with id -1 (rate 0.0, 0
     * months, meaning no instalments) is placed first.
     */
    var data = ArrayList<InstallmentPlanModel>()
    /**
     * Methods shown by the adapter. handlePaymentMethodsVisibility removes entries from this list
     * in place, so removed methods do not come back later.
     */
    var dataPaymentMethods = ArrayList<PaymentMethod>()
    var deliveryDataModel: DeliveryDataModel? = null
    /**
     * loyaltyPoints and loyaltyPointsMonetary are the applied redemption used in totals and
     * payment. The editable pair holds what the user typed, which is copied over only by
     * applyRedeem.
     */
    var loyaltyPoints: Double? = 0.0
    var loyaltyPointsMonetary: Double? = 0.0
    var editableLoyaltyPoints: Double? = 0.0
    var editableLoyaltyPointsMonetary: Double? = 0.0
    /**
     * Grand total as text with two decimals, formatted in the locale of AppConfig.language.
     * Example: 116.0 becomes "116.00".
     */
    var totalAmount = "0.0"
    /**
     * While true, every breakdown row whose value is zero or less is hidden by
     * handleViewIfValueIsZero.
     */
    var notShowIfZero = true
    var filteredPaymentMethods = ArrayList<PaymentMethod>()

    /**
     * Inflates the layout, attaches the scheduled-time fragment and restores the address and
     * delivery option from arguments. It does not touch the observers, which setupObserver
     * registers later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        paymentFragmentView =
            inflater.inflate(R.layout.payment_fragment, container, false)

        // Runs before the view is returned. It dereferences FawrySdk.fawryLaunchModel with !!, so
        // the SDK must already hold a launch model when this fragment is created.
        handleScheduledTime()

        // The "address" argument is a JSON ShippingAddress. Its presence marks the address as
        // chosen by the user rather than taken from the launch model.
        if (arguments != null && requireArguments().containsKey("address")) {
            isServiceTypeCode = false


            shippingAddress = GsonBuilder().create()
                .fromJson(
                    requireArguments().getString("address"),
                    ShippingAddress::class.java
                )
        }

        // The "courierDeliveryType" argument is a JSON DeliveryDataModel. Its shippingFees seed
        // the field, while the courier name comes from the separate "courier" argument.
        if (arguments != null && requireArguments().containsKey("courierDeliveryType")) {
            isServiceTypeCode = false

            deliveryDataModel = GsonBuilder().create()
                .fromJson(
                    requireArguments().getString("courierDeliveryType"),
                    DeliveryDataModel::class.java
                )

            shippingFees = deliveryDataModel?.shippingFees
            // Overwrites whatever courierName the JSON carried. A missing "courier" argument
            // leaves it null.
            deliveryDataModel?.courierName = requireArguments().getString("courier")
        }

        return paymentFragmentView
    }

    /**
     * listen and addBackHandle both need the created view: one through requireView and the other
     * through viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listen()
        addBackHandle()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered first, and getMerchants then loads the merchant data that
        // MerchantResponseObserver handles.
        setupObserver()
        paymentViewModel.getMerchants()
    }


    /**
     * Any back press while this view exists cancels the whole payment: the host callback receives
     * "Cancelled", the SDK state is cleared and the activity closes.
     */
    private fun addBackHandle() {
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    FawrySdk.callback?.onFailure("Cancelled")
                    FawrySdk.clearSdk()
                    requireActivity().finish()
                }
            }
        // The view is the lifecycle owner, so this callback is removed when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )
    }

    /**
     * Goes through the activity's back press so that the callback registered in addBackHandle
     * handles it.
     */
    fun onBackClick() {
        requireActivity().onBackPressed()
    }

    /**
     * Registers every LiveData observer against viewLifecycleOwner. Most follow the same pattern:
     * LOADING shows the loader, SUCCESS and ERROR dismiss it, and an error with status 403 or the
     * message "HTTP 403 Forbidden" shows the session-expired text instead of the server message.
     */
    private fun setupObserver() {
        // MerchantResponseObserver keeps a reference to this fragment and handles the merchant
        // reply.
        paymentViewModel.getMerchant().observe(viewLifecycleOwner, MerchantResponseObserver(this))


        // Each emission opens the card payment screen and hands over the applied loyalty values,
        // address, delivery option, coupon request and loyalty account as bundle entries.
        paymentViewModel.move.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(redirectUrl: String?) {
                val bundle = Bundle()
                loyaltyPoints?.let {
                    bundle.putDouble("loyaltyPoints", it)
                }
                loyaltyPointsMonetary?.let {
                    bundle.putDouble("loyaltyPointsMonetary", it)
                }
                // The null guard matters because shippingAddressBundle uses !! on the address.
                if (shippingAddress != null) bundle.putString(
                    "shippingAddress",
                    shippingAddressBundle()
                )
                if (deliveryDataModel != null) bundle.putString(
                    "deliveryTypeJson",
                    courierDeliveryBundle()
                )
                if (couponValidationRequest != null) bundle.putString(
                    "couponValidationRequest",

                    gson.toJson(couponValidationRequest)
                )
                if (loyaltyAccount != null) bundle.putString(
                    "walletAccount",

                    gson.toJson(loyaltyAccount)
                )
                findNavController().navigate(
                    R.id.action_paymentFragment_to_cardPaymentFragment,
                    bundle
                )
            }
        })

        // This observer's success only shows a short toast; the response data is not used.
        paymentViewModel.valuPaymentResponse.observe(
            viewLifecycleOwner,
            object : Observer<Resource<out BaseResponse>> {
                override fun onChanged(response: Resource<out BaseResponse>) {
                    when (response.status) {
                        Status.LOADING -> {
                            FawryUtils.showAppLoader(requireContext())
                        }
                        Status.SUCCESS -> {
                            FawryUtils.dismissLoader()
                            response.data?.let { data ->
                                Toast.makeText(requireContext(), "Success", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                        Status.ERROR -> {
                            FawryUtils.dismissLoader()
                            // Both the status code and the exact message text are checked, so a
                            // 403 reported either way counts as an expired session.
                            if (response.statusCode != 403 &&
                                !response.message.equals("HTTP 403 Forbidden")
                            ) {
                                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                            } else {
                                FawryUtils.makeToast(
                                    requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                                )
                            }
                        }
                    }
                }
            })
        // Loyalty user data decides which wallet-backed methods stay offered and fills the redeem
        // section texts.
        loyaltyViewModel.customerDataByToken.observe(
            viewLifecycleOwner,
            object : Observer<Resource<UserData>> {
                override fun onChanged(loyaltyUserData: Resource<UserData>) {
                    when (loyaltyUserData.status) {
                        Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                        Status.SUCCESS -> {
                            FawryUtils.dismissLoader()
                            loyaltyUserData.let {
                                if (!it?.data?.walletAccounts.isNullOrEmpty()) {
                                    // Each account is checked against two type codes. "LYA" is
                                    // used only while the merchant offers a method coded
                                    // "Loyalty"; "SDA" is always used.
                                    loyaltyUserData.data?.walletAccounts?.forEach { walletAccounts ->
                                        if (paymentViewModel.isPaymentMethodExistByCode("Loyalty") && walletAccounts.accountTypeCode.equals(
                                                "LYA"
                                            )
                                        ) {
                                            loyaltyAccount = walletAccounts
                                            // handle loyalty beanos monetary value visibility
                                            if (loyaltyAccount?.monetaryValue != null && loyaltyAccount?.balance != null) {
                                                val points = loyaltyAccount?.balance ?: 0.0
                                                val pointsValue = loyaltyAccount?.monetaryValue ?: 0.0

                                                viewRedeemPointView.findViewById<TextView>(R.id.remainingRedeemPoints).text =
                                                    StringBuilder().append(requireContext().getText(R.string.remaining_pnts))
                                                        .append(" ").append(points)
                                                        .append(" ").append(requireContext().getText(R.string.points))
                                                        .append(" = ")
                                                        .append(pointsValue).append(" ").append(
                                                            requireContext().getText(
                                                                R.string.egp
                                                            )
                                                        ).toString()
                                                // Value of one point is monetaryValue / balance.
                                                // Example: 500 points worth 50.0 give 0.1 per point.
                                                val monetaryPerPoint =
                                                    loyaltyAccount?.let { account ->
                                                        account.balance?.let { balance ->
                                                            account.monetaryValue?.div(
                                                                balance
                                                            )
                                                        }
                                                    } ?: 0.0

                                                val minimumAmountToRedeem: Double =
                                                    loyaltyAccount!!.minRedemptionPoints?.toDouble()
                                                        ?: (monetaryPerPoint * 0)
                                                viewRedeemPointView.findViewById<TextView>(R.id.minRedeemPoints).text =
                                                    StringBuilder().append(
                                                        requireContext().getText(
                                                            R.string.minimum_amnt_to_redeem
                                                        )
                                                    ).append(" ")
                                                        .append(loyaltyAccount!!.minRedemptionPoints?.toDouble() ?: 0.0)
                                                        .append(" ").append(getString(R.string.points))
                                                        .append(" = ")
                                                        .append(minimumAmountToRedeem)
                                                        .append(" ").append(requireContext().getText(R.string.egp))
                                                        .toString()
                                                viewRedeemPointView.findViewById<TextView>(R.id.points_title)
                                                    .setText(
                                                        StringBuilder().append(getString(R.string.STR_YOU_HAVE)).append(
                                                            " "
                                                        )
                                                            .append(loyaltyAccount?.balance.toString()).append(" ")
                                                            .append(getString(R.string.STR_POINTS)).append(" = ").append(
                                                                loyaltyAccount?.monetaryValue.toString()
                                                            ).append(" ")
                                                            .append(getString(R.string.egp)).toString()
                                                    )

                                                // In this response the redeem section is revealed
                                                // only while the selected method is PayUsingCC;
                                                // handleRedeemVisibality governs later changes.
                                                if (paymentMethod != null && loyaltyAccount != null) {
                                                    if (paymentMethod?.code.equals("PayUsingCC")) {
                                                        viewRedeemPointView.setVisibility(View.VISIBLE)
                                                    }
                                                }

                                            } else {
                                                viewRedeemPointView.setVisibility(View.GONE)

                                            }

                                            // The adapter receives the loyalty account and is
                                            // refreshed so that the list can show it.
                                            adapter!!.walletAccountLoyalty = walletAccounts
                                            adapter!!.notifyDataSetChanged()
                                        }

                                        if (walletAccounts.accountTypeCode.equals(
                                                "SDA"
                                            )
                                        ) {
                                            // The SDA account is kept for makePayment, its balance
                                            // (0.0 when missing) is stored for the CashAccount
                                            // check, and it is passed to the adapter.
                                            cashAccount = walletAccounts
                                            cashAccountBalance = walletAccounts.balance ?: 0.0
                                            isCustomerHasSDA = true
                                            adapter!!.walletAccountBeanosBalance = walletAccounts
                                            adapter!!.notifyDataSetChanged()
                                        }
                                    }
                                    // Runs after all accounts are read, so the SDA and loyalty
                                    // flags are final. An empty account list skips this pruning.
                                    handlePaymentMethodsVisibility()
                                }
                            }
                        }
                        Status.ERROR -> {
                            FawryUtils.dismissLoader()
                            // A 403 here ends the session without reporting to the host callback:
                            // a toast is shown, the SDK is cleared and the activity closes.
                            if (loyaltyUserData.statusCode == 403 ||
                                loyaltyUserData.message.equals("HTTP 403 Forbidden")
                            ) {

                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.session_expired_error),
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                                FawrySdk.clearSdk()
                                requireActivity().finish()

                            } else {

                                // Other errors still prune the method list. With no accounts read,
                                // SDA methods are removed, and loyalty methods are removed unless
                                // loyaltyAccount was set earlier.
                                handlePaymentMethodsVisibility()
                                Toast.makeText(
                                    requireContext(),
                                    loyaltyUserData.message,
                                    Toast.LENGTH_LONG
                                )
                                    .show()

                            }
                        }
                    }
                }
            })

        // Governorate loading only drives the loader and error toasts; the list is not used by
        // this observer.
        paymentViewModel.governorateListLive.observe(viewLifecycleOwner,
            object : Observer<Resource<out List<Governorate?>?>> {
                override fun onChanged(listResource: Resource<out List<Governorate?>?>) {
                    when (listResource.status) {
                        Status.LOADING -> {
                            FawryUtils.showAppLoader(requireContext())
                        }
                        Status.SUCCESS -> {
                            FawryUtils.dismissLoader()
                        }
                        Status.ERROR -> {
                            FawryUtils.dismissLoader()
                            if (listResource.statusCode != 403 &&
                                !listResource.message.equals("HTTP 403 Forbidden")
                            ) {
                                Toast.makeText(requireContext(), listResource.message, Toast.LENGTH_SHORT).show()
                            } else {
                                FawryUtils.makeToast(
                                    requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
        )
        // A validated coupon stores its discount, swaps the voucher input for the applied
        // container and then recomputes the totals.
        paymentViewModel.couponValidationResponseLive.observe(viewLifecycleOwner,
            object : Observer<Resource<CouponValidationResponse>> {
                override fun onChanged(response: Resource<CouponValidationResponse>?) {
                    response?.let {
                        when (it.status) {
                            Status.LOADING -> {
                                FawryUtils.showAppLoader(requireContext())
                            }
                            Status.SUCCESS -> {
                                FawryUtils.dismissLoader()
                                it.data?.let { couponValidationResponse ->
                                    isVoucherApplied = true
                                    // discountAmount must be set before updateFixedFees below,
                                    // which subtracts it from every total.
                                    discountAmount = couponValidationResponse.discountAmount
                                    viewAddVoucherView.findViewById<TextView>(R.id.tvAppliedVoucher).text =
                                        couponValidationResponse.giftDescription
                                    viewAddVoucherView.findViewById<ConstraintLayout>(R.id.voucherAppliedContainer)
                                        .setVisibility(View.VISIBLE)
                                    viewAddVoucherView.findViewById<ConstraintLayout>(R.id.voucherInputContainer)
                                        .setVisibility(View.GONE)

                                }
                                // The request is copied even when the response has no data, so
                                // couponValidationRequest can be non-null without a discount.
                                couponValidationRequest = paymentViewModel.couponValidationRequest
                                Log.d("hitler", "line 509")
                                updateFixedFees(
                                    paymentMethod,
                                    FawryUtils.getTotalOfChargeItems()
                                )
                                handleViewIfValueIsZero()
                            }
                            Status.ERROR -> {
                                FawryUtils.dismissLoader()
                                if (it.statusCode != 403 && !it.message.equals("HTTP 403 Forbidden")) {
                                    Toast.makeText(
                                        requireContext(),
                                        getText(R.string.invalid_coupon_code).toString(),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    FawryUtils.makeToast(
                                        requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                }
            })


        // Every emission, whatever its status, triggers the bill upload request and then the
        // instalment plan request.
        paymentViewModel.getShippingCalculationLive().observe(
            viewLifecycleOwner,
            object : Observer<Resource<CalculateShippingFeesResponse>> {
                override fun onChanged(response: Resource<CalculateShippingFeesResponse>) {
                    paymentViewModel.makeBillUploadRq()
                    paymentViewModel.getInstallmentPlan()
                }
            })

        // A reference-number response finishes the payment. The JSON of the response, with
        // shipping fees added, goes either to the host or to the receipt.
        paymentViewModel.createPayRefNoResponse.observe(
            viewLifecycleOwner,
            object : Observer<Resource<CreatePayRefNoResponse>> {
                override fun onChanged(response: Resource<CreatePayRefNoResponse>) {
                    when (response.status) {
                        Status.SUCCESS -> {
                            FawryUtils.dismissLoader()
                            val data: CreatePayRefNoResponse = response.data as CreatePayRefNoResponse
                            // The response carries no shipping fees of its own, so the fragment's
                            // value is written in, with 0.0 when none is known.
                            data.shippingFees = shippingFees ?: 0.0

                            val json = Gson().toJson(data)
                            // When the launch model skips the receipt, the host gets the payment
                            // and the payment screen closes instead of opening the receipt.
                            if (FawrySdk.fawryLaunchModel!!.skipReceipt) {
                                FawrySdk.callback?.onSuccess("sucess", json)
                                requireActivity().finish()
                            } else {
                                val intent = Intent(requireActivity(), ReceiptActivity::class.java)
                                intent.putExtra("data", json)
                                // The receipt also gets discount, redeemed value and service tax
                                // as separate extras. Its OK result finishes the activity in
                                // onActivityResult.
                                intent.putExtra("discountAmount", discountAmount)
                                intent.putExtra("loyaltyPointsMonetary", loyaltyPointsMonetary)
                                intent.putExtra("serviceTax", serviceTax)
                                startActivityForResult(
                                    intent,
                                    AppConstants.RECEIPT_REQUEST_CODE
                                )
                            }
                        }
                        Status.ERROR -> {
                            FawryUtils.dismissLoader()
                            if (response.statusCode != 403 &&
                                !response.message.equals("HTTP 403 Forbidden")
                            ) {
                                Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                            } else {
                                FawryUtils.makeToast(
                                    requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                                )
                            }
                        }
                        Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                    }
                }
            })
        // CardsListObserver handles the saved-card list that onCardSelected requests.
        paymentViewModel.cardsListResponse.observe(viewLifecycleOwner, CardsListObserver(this))
        // A wallet request-to-pay either needs an authentication step (a redirect URL is present)
        // or is already complete, in which case the receipt data is built from the response.
        paymentViewModel.mWalletR2PResponse.observe(viewLifecycleOwner, object : Observer<Resource<MWalletPaymentResponse>> {
            override fun onChanged(response: Resource<MWalletPaymentResponse>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }

                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        response.data?.let { data ->
                            data.nextAction?.redirectUrl?.let { url->
                                val map = HashMap<String, String>()
                                map["vpc_ReturnURL"] =
                                    "http://www.merchanturl.com/returnpage" /* the URL of the page that the acquirer will redirect the cardholder to when the authentication is fully completed.*/

                                // The return URL is passed both as its own argument and inside the
                                // parameter map that is posted to the redirect URL.
                                val fullUrlObj = map["vpc_ReturnURL"]



                                val intent = MigsAuthenticationActivity.getMigsAuthenticationActivityIntent(
                                    requireContext(), // Activity Context.
                                    url, // Url received from the merchant server request.
                                    fullUrlObj, // Return URL.
                                    map // Params to construct webview request and it will be posted to the URL.
                                )
                                // The result comes back to onActivityResult under
                                // MIGS_REQUEST_CODE, which builds the receipt from the returned
                                // query parameters.
                                startActivityForResult(
                                    intent!!,
                                    AppConstants.MIGS_REQUEST_CODE
                                )
                                // Leaves onChanged so that no receipt data is built while
                                // authentication is pending.
                                return
                            }
                            val createPayRefNoResponse = CreatePayRefNoResponse()
                            createPayRefNoResponse.orderAmount = data.orderAmount?.toString()
                            createPayRefNoResponse.fawryFees = data.fawryFees
                            createPayRefNoResponse.paymentAmount = data.paymentAmount?.toString()
                            createPayRefNoResponse.referenceNumber = data.referenceNumber
                            createPayRefNoResponse.shippingFees = shippingFees ?: 0.0
                            // Taxes are the item taxes without add-on taxes plus the courier
                            // service tax. Example: 14.0 + 2.0 gives 16.0.
                            createPayRefNoResponse.taxes = FawryUtils.getTotalTaxWithoutAddonsTax() + serviceTax
                            // expirationTime is filled only when the response carries a
                            // paymentTime.
                            data.paymentTime?.toLong()?.let {
                                createPayRefNoResponse.expirationTime = data.paymentTime!!.toString()
                            }
                            val json = Gson().toJson(createPayRefNoResponse)
                            if (FawrySdk.fawryLaunchModel!!.skipReceipt) {
                                FawrySdk.callback?.onSuccess("sucess", json)
                                requireActivity().finish()
                            } else {
                                val intent = Intent(requireActivity(), ReceiptActivity::class.java)
                                intent.putExtra("data", json)
                                intent.putExtra("discountAmount", discountAmount)
                                intent.putExtra("loyaltyPointsMonetary", loyaltyPointsMonetary)
                                intent.putExtra("serviceTax", serviceTax)
                                startActivityForResult(
                                    intent,
                                    AppConstants.RECEIPT_REQUEST_CODE
                                )
                            }
                        }
                    }

                    Status.ERROR -> {
                        FawryUtils.dismissLoader()
                        if (response.statusCode != 403 &&
                            !response.message.equals("HTTP 403 Forbidden")
                        ) {
                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                        } else {
                            FawryUtils.makeToast(
                                requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                            )
                        }
                    }
                }
            }
        })

        // A scan-to-pay response opens QrActivity with the wallet QR. An OK result from it
        // finishes the activity, and a response without a QR only dismisses the loader.
        paymentViewModel.mWalletSacnQrResponse.observe(viewLifecycleOwner, object : Observer<Resource<MWalletPaymentResponse>> {
            override fun onChanged(response: Resource<MWalletPaymentResponse>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }

                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        response.data?.let { data ->
                            data.walletQr?.let { qr ->
                                val intent = Intent(requireActivity(), QrActivity::class.java)
                                intent.putExtra("qr", qr)
                                startActivityForResult(
                                    intent,
                                    AppConstants.QR_REQUEST_CODE
                                )
                            }
                        }
                    }

                    Status.ERROR -> {
                        FawryUtils.dismissLoader()
                        if (response.statusCode != 403 &&
                            !response.message.equals("HTTP 403 Forbidden")
                        ) {
                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                        } else {
                            FawryUtils.makeToast(
                                requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                            )
                        }
                    }
                }
            }
        })

        // Instalment plans either fill the card instalment picker or, when none exist, send the
        // payment straight away without instalments.
        paymentViewModel.instalmentResponse.observe(viewLifecycleOwner, object : Observer<Resource<out ArrayList<InstallmentPlanModel>>> {
            override fun onChanged(response: Resource<out ArrayList<InstallmentPlanModel>>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }
                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        // The list is cleared and refilled, so plans from an earlier response do
                        // not pile up.
                        data.clear()
                        data.addAll(response.data!!)
                        // add default installmentPlan
                        if (data.isNotEmpty()) {
                            val defaultPlan = InstallmentPlanModel()
                            defaultPlan.id = -1
                            val noInstallmentPlan = InstallmentPlan()
                            noInstallmentPlan.id = -1
                            noInstallmentPlan.rate = 0.0
                            noInstallmentPlan.noOfMonths = 0
                            defaultPlan.installmentPlan = noInstallmentPlan
                            // Inserting at index 0 makes the synthetic no-instalment plan the
                            // first choice. Giving the adapter an InstalmentAdapter also ends the
                            // confirm handler's fetch-first step, so the next confirm pays.
                            data.add(0, defaultPlan)
                            adapter!!.cardInstalmentsAdapter =
                                InstalmentAdapter(
                                    requireContext(),
                                    data,
                                    null
                                )
                            adapter!!.notifyDataSetChanged()
                        } else {
                            // With no plans available, the payment is sent with the instalment
                            // flag false and without the AVL extras.
                            paymentViewModel.makePayment(
                                adapter?.selectedCard,
                                false,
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
                    Status.ERROR -> {
                        FawryUtils.dismissLoader()
                        if (response.statusCode != 403 &&
                            !response.message.equals("HTTP 403 Forbidden")
                        ) {
                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                        } else {
                            FawryUtils.makeToast(
                                requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                            )
                        }
                    }
                    else -> {}
                }
            }
        })


        // This observer's success only shows a short toast; the plan data is not used.
        paymentViewModel.valuInstalmentPlanResponse.observe(viewLifecycleOwner, object : Observer<Resource<ValuInstalmentPlanResponse>> {
            override fun onChanged(response: Resource<ValuInstalmentPlanResponse>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }

                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        response.data?.let { data ->
                            Toast.makeText(requireContext(), "Success", Toast.LENGTH_SHORT).show()
                        }
                    }

                    Status.ERROR -> {
                        FawryUtils.dismissLoader()
                        if (response.statusCode != 403 &&
                            !response.message.equals("HTTP 403 Forbidden")
                        ) {
                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                        } else {
                            FawryUtils.makeToast(
                                requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                            )
                        }
                    }
                }
            }
        })

        // The courier list only matters when the launch model has a serviceTypeCode. The first
        // courier and its first delivery option then set the service tax, the fees and the header
        // bundle.
        savedAddressesViewModel.getCourierLiveData().observe(viewLifecycleOwner, object : Observer<Resource<out ArrayList<CourierResponse>>> {
            override fun onChanged(response: Resource<out ArrayList<CourierResponse>>?) {
                when (response!!.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }
                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        if (response.data != null) {
                            if (FawrySdk.fawryLaunchModel?.serviceTypeCode != null) {
                                val firstCourier = getSelectedCourier(response.data)
                                if (firstCourier != null) {
                                    selectedCourier = firstCourier
                                }
                                val bundle = Bundle()
                                if (selectedCourier != null) {
                                    // Assumes the courier has at least one delivery option; get(0)
                                    // on an empty list throws.
                                    deliveryDataModel = selectedCourier?.deliveryDataModels?.get(0)
                                    serviceTax = deliveryDataModel?.tax ?: 0.0
                                    Log.d("hitler", "line 807")
                                    // Runs after serviceTax and deliveryDataModel are replaced, so
                                    // the totals include the new courier's fee and tax.
                                    updateFixedFees(
                                        paymentMethod,
                                        FawryUtils.getTotalOfChargeItems()
                                    )
                                    handleViewIfValueIsZero()
                                    bundle.putString("courier", selectedCourier?.name)
                                    bundle.putString("deliveryTypeJson", courierDeliveryBundle())
                                    shippingFees = deliveryDataModel?.shippingFees
                                }
                                // The shipping address header is attached only when
                                // fireCourierRequest took the address from the launch model.
                                if (isServiceTypeCode) {
                                    val container = requireView().findViewById<LinearLayout>(R.id.llAddressHeader)
                                    container.setVisibility(View.VISIBLE)
                                    bundle.putString(
                                        "serviceTypeCode",
                                        FawrySdk.fawryLaunchModel?.serviceTypeCode
                                    )
                                    bundle.putString("shippingAddress", shippingAddressBundle())
                                    attachFragment(
                                        ShippingAddressHeaderFragment.newInstance(),
                                        bundle,
                                        R.id.shippingContainer
                                    )
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        FawryUtils.dismissLoader()
                        if (response.statusCode != 403 &&
                            !response.message.equals("HTTP 403 Forbidden")
                        ) {
                            Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show()
                        } else {
                            FawryUtils.makeToast(
                                requireContext(), requireContext().getText(R.string.session_expired_error).toString()
                            )
                        }
                    }
                }
            }
        })
    }


    /**
     * Hides wallet methods the customer cannot use. The local val refers to the same list as the
     * field, so the removals are permanent for this screen. Example: with no SDA account and no
     * loyalty account, both "SDA" and "LOYALTY" gateway methods are dropped before the adapter is
     * updated.
     */
    fun handlePaymentMethodsVisibility() {
        if (dataPaymentMethods.isNotEmpty()) {
            val dataPaymentMethods = this.dataPaymentMethods
            // Customers without a stored account cannot pay with it
            if (!isCustomerHasSDA) {
                dataPaymentMethods.removeAll { it.gatewayCode == "SDA" }
            }
            // Without a loyalty account the loyalty method is not offered
            if (loyaltyAccount == null) {
                dataPaymentMethods.removeAll { it.gatewayCode == "LOYALTY" }
            }
            adapter?.updateList(dataPaymentMethods)
        }
    }


    /**
     * Each breakdown row is hidden when its value is zero or less and notShowIfZero is set.
     * Example: a null shippingFees counts as 0.0, so the delivery fees row is hidden.
     */
    fun handleViewIfValueIsZero() {
        if (viewPriceBreakdownView != null) {
            if ((shippingFees ?: 0.0) <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility = View.VISIBLE
            }
            if (discountAmount <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.discountContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.discountContainer).visibility = View.VISIBLE
            }
            if (FawryUtils.getTotalTaxItems() <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.itemTaxesContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.itemTaxesContainer).visibility = View.VISIBLE
            }
            if (fawryFees <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.fawryFeesContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.fawryFeesContainer).visibility = View.VISIBLE
            }
            if ((loyaltyPointsMonetary ?: 0.0) <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.redeemedPointsContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.redeemedPointsContainer).visibility = View.VISIBLE
            }
        }
    }


    /**
     * Shows the branch and picks the delivery fees label from the launch model's serviceTypeCode.
     * Outside the first block viewPriceBreakdownView is dereferenced with !!, so it must be
     * assigned before this is called.
     */
    fun handleBranchAndServiceTypeView() {
        if (viewPriceBreakdownView != null) {
            val tvBranch: TextView = viewPriceBreakdownView!!.findViewById(R.id.tvBranch)
            val tvServiceType: TextView = viewPriceBreakdownView!!.findViewById(R.id.tvServiceType)
            val serviceTypeContainer: LinearLayout = viewPriceBreakdownView!!.findViewById(R.id.serviceTypeContainer)
            val branchContainer: LinearLayout = viewPriceBreakdownView!!.findViewById(R.id.branchContainer)
        }
        val fawryLaunchModel = FawrySdk.fawryLaunchModel
        if (fawryLaunchModel != null && fawryLaunchModel.branchName != null) {
            requireView().findViewById<FrameLayout>(R.id.branchContainer).visibility = View.VISIBLE
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.tvBranch).text =
                FawrySdk.fawryLaunchModel?.branchName!!
        }
        // The launch mode is checked after the branch name, so these three modes hide the branch
        // container even when a branch name exists.
        if (FawrySdk.launchMode == FawrySdk.LaunchMode.ANONYMOUS
            || FawrySdk.launchMode == FawrySdk.LaunchMode.LOGIN_FOR_ANONYMOUS
            || FawrySdk.launchMode == FawrySdk.LaunchMode.AVL
        ) {
            requireView().findViewById<FrameLayout>(R.id.branchContainer).visibility = View.GONE
        }
        // "DELIVERY" and "PICKUP" get their own labels; any other value, including a missing code,
        // gets the dining-in label.
        if (FawrySdk.fawryLaunchModel?.serviceTypeCode.equals("DELIVERY")) {
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.deliveryFeesLabel).text =
                requireActivity().getText(R.string.STR_DELIVERY_FEES)
        } else if (FawrySdk.fawryLaunchModel?.serviceTypeCode.equals("PICKUP")) {
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.deliveryFeesLabel).text =
                requireActivity().getText(R.string.STR_PICKUP_FEES)
        } else {
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.deliveryFeesLabel).text =
                requireActivity().getText(R.string.dinning_in_fees)
        }
        // Having a delivery option forces the fees row visible and shows the raw shippingFees
        // value, without the two-decimal format that updateFixedFees uses.
        if (deliveryDataModel != null) {
            viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility = View.VISIBLE
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.tvDeliveryFeesValue).text =
                deliveryDataModel!!.shippingFees.toString()
        }
    }


    override fun onDestroy() {
        // The view model is told before super.onDestroy, while it is still reachable.
        paymentViewModel.onActivityDestroyed()
        super.onDestroy()
    }


    // Wires up the back and confirm buttons. Confirm validates the card, amount and
    // sender inputs for the selected payment method and then starts the payment.
    private fun listen() {
        // Goes through onBackClick, so it cancels the payment the same way as the system back
        // button.
        requireView().findViewById<BackImageView>(R.id.ivBack).setOnClickListener {
            onBackClick()
        }


        requireView().findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            val merchantInfo = MerchantRepository.getMerchantInfo()
            val paymentMethods: MutableCollection<PaymentMethod>? =
                merchantInfo?.paymentMethods
            // Without merchant payment methods nothing can be paid, so a generic error toast is
            // shown.
            if (paymentMethods == null || paymentMethods.isEmpty()) {
                makeToast(requireContext(), requireContext().getString(R.string.STR_WRONG))
                return@setOnClickListener
            }

            // Code of the last selected merchant payment method
            var selectedCode = ""
            // If several methods are marked selected, the last one wins; none selected leaves the
            // code empty.
            for (method in MerchantRepository.getMerchantInfo()?.paymentMethods!!) if (method.selected) {
                selectedCode = method.code.toString()
            }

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

                // Card numbers shorter than 16 characters are rejected before the other fields are
                // checked.
                if (cardDetail.cardNumber == null || cardDetail.cardNumber!!.length < 16) {
                    makeToast(requireContext(), requireContext().getString(R.string.error_valid_card))
                    return@setOnClickListener
                }
                // Month and year need at least two characters each, and a two-digit month above 12
                // is rejected. Example: month "13" fails. A non-null month with a null year throws
                // at the !!.
                if (cardDetail.cardExpiryMonth == null || cardDetail.cardExpiryMonth!!.length < 2 || cardDetail.cardExpiryYear!!.length < 2
                    || (cardDetail.cardExpiryMonth!!.length == 2 && cardDetail.cardExpiryMonth!!.toInt() > 12)
                ) {
                    makeToast(
                        requireContext(),
                        requireContext().getString(R.string.error_valid_expiry_date)
                    )
                    return@setOnClickListener
                }
                // The CVV needs at least three characters.
                if (cardDetail.cvv == null || cardDetail.cvv!!.length < 3) {
                    makeToast(
                        requireContext(),
                        requireContext().getString(R.string.error_valid_card_pin)
                    )
                    return@setOnClickListener
                }
                // Confirm first loads the instalment plans and returns. The instalment observer
                // then either installs the picker for a second confirm or pays immediately when no
                // plans exist.
                if (isInstalmentAllowed && adapter != null && (adapter!!.cardInstalmentsAdapter == null)) {
                    paymentViewModel.getCardInstallmentList()
                    return@setOnClickListener
                }
                // Paying by loyalty requires the redeemed value to equal the rounded pre-loyalty
                // total. Example: a total of 150.0 needs exactly 150.0 redeemed.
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
                // AVL payments need both an amount and a sender name in the user data view.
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
                // Outside AVL, points must cover less than the whole amount on this path. Example:
                // 50.0 redeemed against a 50.0 total is refused.
                if (!(loyaltyPointsMonetary!! < totalAmountBeforeLoyalty) && FawrySdk.getLaunchMode() != FawrySdk.LaunchMode.AVL) {
                    Toast.makeText(
                        requireContext(),
                        requireContext().getText(R.string.you_cant_pay_full_amnt).toString(),
                        Toast.LENGTH_LONG
                    ).show()

                    return@setOnClickListener
                }

                // AVL custom properties are collected right before paying, so they reflect the
                // current inputs.
                if (FawrySdk.getLaunchMode() == FawrySdk.LaunchMode.AVL) {
                    setUserDataForAVL()
                }
                // Only this call passes the AVL extras: custom properties, billing keys and the
                // transfer amount.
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
                return@setOnClickListener
            }

            // With a customer token, card payments that points would cover fully are refused,
            // except in AVL mode.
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

            // A cash account must hold at least the rounded post-loyalty total. Example: a balance
            // of 80.0 against 95.5 is refused.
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


            // Cash account payments also cannot be covered completely by points.
            if (paymentMethod?.code == "CashAccount" && loyaltyPointsMonetary!! >= totalAmountBeforeLoyalty) {
                Toast.makeText(
                    requireContext(),
                    requireContext().getText(R.string.you_cant_pay_full_amnt).toString(),
                    Toast.LENGTH_LONG
                ).show()

                return@setOnClickListener
            }

            // Reached by every method that passed the checks above. The AVL extras are not sent
            // here.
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

    /**
     * With a customer token, the saved cards are requested with a signed URL, and the result
     * arrives through cardsListResponse. Without one, the adapter switches to the card entry form.
     */
    override fun onCardSelected() {
        if (FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerToken
                ?.isNotEmpty() == true
        ) {
            val profileId = FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerProfileId
            // Signature input: merchant code + customer profile id + secret code
            val secureKeyBuilder = StringBuilder()
            secureKeyBuilder.append(FawrySdk.getFawryLaunchModel()?.launchMerchantModel?.merchantCode)
                .append(profileId).append(FawrySdk.getFawryLaunchModel()?.secretCode)
            val customerProfileId = FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerProfileId.toString()
            val merchantCode = FawrySdk.getFawryLaunchModel()?.launchMerchantModel?.merchantCode
            // The signature is the SHA-256 of merchant code, profile id and secret code joined in
            // that order, sent as a query parameter next to the merchant code and profile id.
            val url = "fawrypay-api/api/cards/cardToken".plus("?").plus("merchantCode=")
                .plus("$merchantCode").plus("&")
                .plus("customerProfileId=").plus(customerProfileId).plus("&")
                .plus("signature=").plus(
                    (EncryptionUtil.encryptToSHA256(
                        secureKeyBuilder.toString()
                    ))
                )
            paymentViewModel.cardListRepository.getCardsListUrl(url)
            // The redeem section is re-evaluated for the current method once cards are requested.
            handleRedeemVisibality(paymentMethod)
        } else {
            adapter!!.showCardDetail = true
            adapter!!.notifyDataSetChanged()
        }
    }


    /**
     * The redeem section shows only for Loyalty, PayUsingCC or CashAccount while the loyalty
     * balance is above zero. Example: a balance of 0.0 or no loyalty account hides it.
     */
    internal fun handleRedeemVisibality(paymentMethod: PaymentMethod?) {
        if (paymentMethod != null && (paymentMethod.code.equals(
                "Loyalty"
            ) || paymentMethod.code.equals(
                "PayUsingCC"
            ) || paymentMethod.code.equals(
                "CashAccount"
            )) && (loyaltyAccount?.balance ?: 0.0) > 0
        ) viewRedeemPointView.visibility = View.VISIBLE
        else viewRedeemPointView.visibility = View.GONE
    }


    /**
     * CashOnDelivery, Loyalty and PayAtFawry cannot use vouchers. Any applied voucher is removed
     * first, so the discount leaves the totals, and then the input is disabled and the error text
     * shown. Other methods re-enable the input.
     */
    private fun handleVoucherVisiblity(paymentMethod: PaymentMethod?) {

        if (paymentMethod != null && (paymentMethod.code.equals(
                "CashOnDelivery"
            ) || paymentMethod.code.equals(
                "Loyalty"
            ) || paymentMethod.code.equals(
                "PayAtFawry"
            ))
        ) {
            handleRemoveVoucher()
            viewAddVoucherView.findViewById<EditText>(R.id.etVoucher).isEnabled = false
            viewAddVoucherView.findViewById<ImageView>(R.id.imageView).isEnabled = false
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherError).visibility = View.VISIBLE
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherTitle)
                .setTextColor(requireActivity().resources.getColor(R.color.colorBlackBlur20))
        } else {
            viewAddVoucherView.findViewById<EditText>(R.id.etVoucher).isEnabled = true
            viewAddVoucherView.findViewById<ImageView>(R.id.imageView).isEnabled = true
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherError).visibility = View.GONE
            viewAddVoucherView.findViewById<TextView>(R.id.tvVoucherTitle)
                .setTextColor(requireActivity().resources.getColor(R.color.colorBlack))
        }
    }


    /**
     * An empty customer code only shows a toast. Otherwise the plans are requested and the code is
     * kept for makePayment.
     */
    override fun hitValueInstalmentsApi(customerCode: String) {
        if (customerCode.isEmpty()) {
            FawryUtils.makeToast(requireContext(), requireContext().getString(R.string.please_enter_valu_customer_code))
        } else {
            paymentViewModel.getValuInstalmentPlans(customerCode)
            valuCustomerCode = customerCode
        }

    }


    /**
     * Switching method resets the method-specific state, recomputes fees and then either redeems
     * the whole amount (Loyalty) or clears any redemption.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        if (paymentMethod === this.paymentMethod) return
        val ivApplyReddem = viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
        // The apply icon is re-enabled here because handlePaymentWithLoyaltyFullAmnt disables it
        // for the Loyalty method.
        ivApplyReddem.isEnabled = true
        valuCustomerCode = null
        this.paymentMethod = paymentMethod

        if (!paymentMethod.code.equals("PayUsingCC")
            || !paymentMethod.code.equals("Loyalty")
            || !paymentMethod.code.equals("CashAccount")
        ) viewRedeemPointView.visibility = View.GONE
        // Choosing BeanosCard without a loyalty account opens the link-card bottom sheet.
        if (paymentMethod.code.equals("BeanosCard") && loyaltyAccount == null) {
            findNavController().navigate(R.id.action_paymentFragment_to_linkBeanosCardBottomSheet)
        }
        handleRedeemVisibality(paymentMethod)
        handleVoucherVisiblity(paymentMethod)
        // In AVL mode fees are not recomputed here, because calculateAmntForAvl owns those totals.
        if (FawrySdk.getLaunchMode() != FawrySdk.LaunchMode.AVL) {
            updateFixedFees(paymentMethod, FawryUtils.getTotalOfChargeItems())
        }

        handleViewIfValueIsZero()

        // Loyalty fills and applies the full amount. Any other method clears the redemption,
        // toggles the redeem expansion and applies the visibility rules again.
        if (paymentMethod.code.equals("Loyalty")) handlePaymentWithLoyaltyFullAmnt()
        else {
            disableRedeem()
            paymentViewModel.changeRedeemExpand()

            handleRedeemVisibality(paymentMethod)
            handleVoucherVisiblity(paymentMethod)
        }
    }



    /**
     * Recomputes all totals from the charge items, method fees, shipping, discount, redemption and
     * taxes, then writes them into the breakdown. Example: items 100, fees 5, shipping 20,
     * discount 10, redeemed 15, item tax 14, service tax 2 give totalAmount "116.00",
     * totalAmountBeforeLoyalty 129 and totalAmountAfterItemTax 114.
     */
    @SuppressLint("SetTextI18n")
    fun updateFixedFees(paymentMethod: PaymentMethod?, orderCost: Double?) {
        val currentLocal = Locale(AppConfig.language)
        val shippingFees = deliveryDataModel?.shippingFees ?: 0.0
        // The field is reset from the current delivery option, so shipping is 0.0 whenever there
        // is no delivery option.
        this.shippingFees = shippingFees
        totalAmount = String.format(
            currentLocal, "%.2f", FawryUtils.roundDoubleTwoDecimal(
                FawryUtils.totalOfChargeItems + FeesUtils.calculateFees(paymentMethod) + shippingFees - discountAmount
                        - loyaltyPointsMonetary!! + FawryUtils.totalTaxItems + serviceTax
            )
        )
        // Unlike the displayed total, this leaves out serviceTax and the redemption.
        totalAmountBeforeLoyalty =
            FawryUtils.totalOfChargeItems + FeesUtils.calculateFees(paymentMethod) + shippingFees + FawryUtils.totalTaxItems - discountAmount
        // When the redemption equals the pre-loyalty total, the post-loyalty value keeps its
        // previous number instead of becoming zero.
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
        // Stored rounded, so handleViewIfValueIsZero sees the same value that is displayed.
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

                // A loyalty redemption covering the whole amount shows a total of zero.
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


    /**
     * Only OK results are handled. The receipt and QR screens finish the activity, and
     * authentication returns its outcome as query parameters of a URI string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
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
                // The "3DS_AUTHENTICATION" extra is read as a URI, and all outcome fields come
                // from its query parameters.
                val intentData = Uri.parse(
                    data?.getStringExtra(
                        "3DS_AUTHENTICATION"
                    )
                )
                intentData.queryParameterNames

                // Success needs statusCode "200" and a non-empty referenceNumber. A non-200 code
                // only shows statusDescription when one is present, and a missing code does
                // nothing.
                if (intentData.getQueryParameter("statusCode") != null &&
                    intentData.getQueryParameter("statusCode").equals("200") &&
                    intentData.getQueryParameter("referenceNumber") != null &&
                    intentData.getQueryParameter("referenceNumber")!!.isNotEmpty()
                ) {
                    val responseData = CreatePayRefNoResponse()
                    responseData.orderAmount =
                        intentData.getQueryParameter("orderAmount")
                    responseData.fawryFees = intentData.getQueryParameter(
                        "fawryFees"
                    )!!.toDouble()
                    responseData.paymentAmount =
                        intentData.getQueryParameter("paymentAmount")
                    responseData.referenceNumber =
                        intentData.getQueryParameter("referenceNumber")
                    responseData.expirationTime =
                        intentData.getQueryParameter("paymentTime")
                    responseData.shippingFees =
                        shippingFees ?: 0.0
                    // Same tax sum as the wallet flow: item taxes without add-ons plus the service
                    // tax.
                    responseData.taxes =
                        FawryUtils.totalTaxWithoutAddonsTax + serviceTax

                    val paymentData: String = Gson().toJson(responseData)

                    // With skipReceipt the host gets the payment and the screen closes. Otherwise
                    // the receipt is opened for a result, and its OK result finishes the activity.
                    if (FawrySdk.fawryLaunchModel!!.skipReceipt) {
                        FawrySdk.callback?.onSuccess("sucess", paymentData)
                        requireActivity().finish()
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


    /**
     * The arrow follows redeemExpanded, while the detail container is hidden when
     * redeemExpandedData is true and shown otherwise.
     */
    fun viewRedeemPointsInvalidateAll() {
        if (paymentViewModel.redeemExpanded) {
            viewRedeemPointView.findViewById<ImageView>(R.id.ivExpandArrow)
                .setImageResource(R.drawable.ic_up_arrow)
        } else {
            viewRedeemPointView.findViewById<ImageView>(R.id.ivExpandArrow)
                .setImageResource(R.drawable.ic_down_arrow)
        }

        if (paymentViewModel.redeemExpandedData.value == true) {
            viewRedeemPointView.findViewById<ConstraintLayout>(R.id.clRedeemDetail).visibility = View.GONE
        } else {
            viewRedeemPointView.findViewById<ConstraintLayout>(R.id.clRedeemDetail).visibility = View.VISIBLE
        }
    }



    /**
     * The voucher field is refilled with the coupon code held by the view model.
     */
    fun viewAddVoucherInvalidateAll() {
        viewAddVoucherView.findViewById<EditText>(R.id.etVoucher).setText(paymentViewModel.couponCode)
    }


    /**
     * The redeem input is a monetary amount that is converted to points with the account's value
     * per point, checked against the minimum points and the available value, and used to update
     * the remaining-balance text.
     */
    fun listenViewRedeemPoints() {
        viewRedeemPointView.findViewById<ImageView>(R.id.ivExpandArrow)
            .setOnClickListener {
                paymentViewModel.changeRedeemExpand()
            }
        viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
            .setOnClickListener {
                // Toggles between applying and clearing the redemption
                if (isRedeemApplied) disableRedeem() else applyRedeem()
            }
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).afterTextChanged { text ->

            if (text.isEmpty() && text.isBlank() && text.isNotEmpty().not()){
                viewRedeemPointView.findViewById<TextView>(R.id.tvEgpValue).text = "0.0 " + getString(R.string.points)
            }else{
                editableLoyaltyPointsMonetary = text.toDouble()
                val value =  loyaltyAccount?.balance ?: 1.0
                // Monetary value of a single point
                val convertionRate = (loyaltyAccount?.monetaryValue?.div(value)) ?: 0.0
                editableLoyaltyPoints = text.toDouble() / convertionRate
                viewPriceBreakdownView!!.findViewById<TextView>(R.id.tvRedeemPoints).text = editableLoyaltyPoints.toString() + getString(R.string.pts)
                editableLoyaltyPoints?.let {
                    // Below the minimum redeemable points only the error shows; the field keeps
                    // the typed value.
                    if (it < (loyaltyAccount?.minRedemptionPoints ?: 0.0)){
                        viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).text = requireContext().getText(R.string.please_enter_correct_amount_min)
                        viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = true
                    }else{
                        if (text.toDouble() <= (loyaltyAccount?.monetaryValue ?: 0.0)){
                            if (text.toDouble() == (loyaltyAccount?.monetaryValue ?: 0.0)){
                                viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).text = requireContext().getText(R.string.you_entered_max)
                                viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = true
                            }else{
                                viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = false
                            }
                            viewRedeemPointView.findViewById<TextView>(R.id.tvEgpValue).text =
                                FawryUtils.convertArabic(
                                    String.format("%.2f", (text.toDouble() / convertionRate))
                                ) + " " + getString(R.string.points)
                        }else{
                            // Above the available value the input is clamped to the maximum.
                            // setText re-runs this watcher, which then hits the equal-to-maximum
                            // branch.
                            editableLoyaltyPoints = loyaltyAccount?.balance ?: 0.0
                            editableLoyaltyPointsMonetary = loyaltyAccount?.monetaryValue ?: 0.0

                            viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).text = requireContext().getText(R.string.please_enter_correct_amount_max)
                            viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = true
                            viewRedeemPointView.findViewById<EditText>(R.id.etPoints).setText((loyaltyAccount?.monetaryValue ?: 0.0).toString())
                            viewRedeemPointView.findViewById<TextView>(R.id.tvEgpValue).text = (loyaltyAccount?.balance ?: 0.0).toString() + " " + getString(R.string.points)
                        }
                    }
                }
            }
            // Remaining = account totals minus the editable values. Example: 500 − 200 = 300
            // points and 50.0 − 20.0 = 30.0.
            val userPoints = (loyaltyAccount?.balance ?: 0.0 ) - editableLoyaltyPoints!!
            val userPointsMonetary = (loyaltyAccount?.monetaryValue ?: 0.00 ) - editableLoyaltyPointsMonetary!!
            viewRedeemPointView.findViewById<TextView>(R.id.remainingRedeemPoints).text = requireContext().getText(R.string.remaining_pnts).toString() + " " +
                    FawryUtils.convertArabic(String.format("%.2f", userPointsMonetary))+ " " +requireContext().getText(R.string.egp)+ " = " +
                    FawryUtils.convertArabic(String.format("%.2f", userPoints))+ " "+ requireContext().getText(R.string.points)
        }
    }



    /**
     * Zeroes both the typed and the applied redemption, hides the redeemed row, unlocks the input
     * and recomputes the totals, except in AVL mode.
     */
    internal fun disableRedeem() {
        editableLoyaltyPoints = 0.0
        editableLoyaltyPointsMonetary = 0.0
        loyaltyPoints = 0.0
        loyaltyPointsMonetary = 0.0
        viewPriceBreakdownView?.let { breakdownView ->
            breakdownView.findViewById<TextView>(R.id.tvPointsValue).text = FawryUtils.convertArabic(String.format("%.2f", loyaltyPointsMonetary ?: 0.0))+ " EGP"
            breakdownView.findViewById<LinearLayout>(R.id.redeemedPointsContainer).isVisible = false
        }
        isRedeemApplied = false
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).isEnabled = true
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).setText("")
        viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
            .setImageResource(R.drawable.ic_convert_shape)
        if (FawrySdk.launchMode != FawrySdk.LaunchMode.AVL){
            updateFixedFees(paymentMethod, FawryUtils.getTotalOfChargeItems())
        }
        handleViewIfValueIsZero()
    }


    /**
     * Copies the typed values into the applied ones, so they must already have passed through the
     * text watcher. It then shows the redeemed row, locks the input and recomputes the totals.
     */
    internal fun applyRedeem() {
        loyaltyPoints = editableLoyaltyPoints
        loyaltyPointsMonetary = editableLoyaltyPointsMonetary
        viewPriceBreakdownView?.let { breakdownView ->
            breakdownView.findViewById<TextView>(R.id.tvPointsValue).text = FawryUtils.convertArabic(String.format("%.2f", loyaltyPointsMonetary ?: 0.0))+ " EGP"
            breakdownView.findViewById<LinearLayout>(R.id.redeemedPointsContainer).isVisible = true
        }
        isRedeemApplied = true
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).isEnabled = false
        viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
            .setImageResource(R.drawable.ic_delete)
        updateFixedFees(paymentMethod, FawryUtils.getTotalOfChargeItems())
        handleViewIfValueIsZero()
    }




    /**
     * Binds the voucher toggle, apply and remove controls to listener classes that keep a
     * reference to this fragment.
     */
    fun listenViewAddVoucher() {
        viewAddVoucherView.findViewById<ImageView>(R.id.imageView).setOnClickListener(VoucherImageClickListener(this))
        viewAddVoucherView.findViewById<View>(R.id.tvApplyVoucher).setOnClickListener(ApplyButtonVoucherClickListener(this))
        viewAddVoucherView.findViewById<ImageView>(R.id.ivDeleteVoucher).setOnClickListener(
            RemoveVoucherClickListener(
                this
            )
        )
    }


    /**
     * Toggles the voucher input. The applied container shows only while a voucher is applied.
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



    /**
     * Apply sends the typed code for validation, and the result arrives through
     * couponValidationResponseLive.
     */
    class ApplyButtonVoucherClickListener(private val paymentFragment: PaymentFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            paymentFragment.validateVoucher()
        }
    }




    /**
     * Clears the discount and the coupon request, restores the input container and recomputes the
     * totals with zero discount.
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
        updateFixedFees(paymentMethod, FawryUtils.totalOfChargeItems)
        handleViewIfValueIsZero()
    }


    fun validateVoucher() {
        // The code is sent exactly as typed, without trimming.
        paymentViewModel.checkCouponValidation(viewAddVoucherView.findViewById<EditText>(R.id.etVoucher).text.toString())
    }

    /**
     * The caller must make sure shippingAddress is set, because the !! throws otherwise.
     */
    fun shippingAddressBundle(): String {
        return gson.toJson(shippingAddress!!)
    }


    /**
     * Gives an empty string when there is no delivery option.
     */
    fun courierDeliveryBundle(): String {
        return if (deliveryDataModel != null) gson.toJson(deliveryDataModel!!) else ""
    }


    /**
     * Fills the redeem field with the rounded pre-loyalty total and applies it. setText must come
     * first because the text watcher computes the editable values that applyRedeem copies, clamped
     * to the available value when the total is larger. Disabling the icon then keeps the user from
     * clearing it.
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


    /**
     * The delivery option needs a non-null code when one exists, since code!! throws otherwise.
     */
    fun courierBundle(): String {
        return if (deliveryDataModel != null) gson.toJson(deliveryDataModel!!.code!!) else ""
    }


    /**
     * Takes the first courier, or null for an empty list.
     */
    fun getSelectedCourier(couriers: ArrayList<CourierResponse>): CourierResponse? {
        return if (couriers.isNotEmpty()) {
            couriers[0]
        } else {
            null
        }
    }


    /**
     * Shows the address header with the current address and the launch model's service type,
     * without any courier step.
     */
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


    /**
     * A scheduled time in the launch model is formatted with the default locale and shown in the
     * date container.
     */
    fun handleScheduledTime() {
        if (FawrySdk.fawryLaunchModel!!.scheduledTime != null) {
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


    /**
     * Toggles the redeem section's expanded state in the view model.
     */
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


    /**
     * Toggles the price breakdown's expanded state in the view model.
     */
    class ClickLoyaltyListenerInPriceHeader(private val paymentFragment: PaymentFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            paymentFragment.paymentViewModel.changePriceBreakdownExpand()
        }
    }


    /**
     * An address with a governorate code in the launch model becomes the shipping address.
     * "DELIVERY" then loads couriers for that governorate, while other types show the address
     * header directly. "PICKUP" and "DINING_IN" also load couriers without a governorate, so they
     * can get both steps.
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
        if(FawrySdk.fawryLaunchModel!!.serviceTypeCode.equals("PICKUP") || FawrySdk.fawryLaunchModel!!.serviceTypeCode.equals("DINING_IN")){
            savedAddressesViewModel.getCourier(null)
        }
    }



    /**
     * Builds the four AVL custom properties from the sender field, the purpose spinner in the
     * fragment's view and the launch model's beneficiary fields. It runs only when
     * viewUserDataView exists.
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


    /**
     * A non-blank amount is stored as the transfer amount, after which the field is locked and the
     * icon switches to delete. A blank field changes nothing.
     */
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
     * The amount is always zeroed, but the field and icon are reset only when the field still has
     * text.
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
     * AVL totals are the transfer amount plus the fixed AVL fee from the launch model. Example:
     * 1000.0 + 15.0 shows "1015.00".
     */
    fun calculateAmntForAvl() {
        fawryFees = FawrySdk.fawryLaunchModel?.avlFees ?: 0.0
        handleViewIfValueIsZero()
        viewPriceBreakdownView?.let {
            val locale = Locale(AppConfig.language)
            it.findViewById<TextView>(R.id.tvSubTotal).text = "$transferAmountForAVL EGP"
            it.findViewById<TextView>(R.id.tvTaxValue).text =
                "$fawryFees EGP"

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


    /**
     * Adds a watcher that passes the final text to the lambda after every change.
     */
    fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        addTextChangedListener(AfterTextChangedWatcher(afterTextChanged))
    }


    /**
     * Adds a watcher that passes the text to the lambda while it changes.
     */
    fun EditText.onTextChanged(onTextChanged: (String) -> Unit) {
        addTextChangedListener(OnTextChangedWatcher(onTextChanged))
    }
}

/**
 * Only afterTextChanged forwards the text; the other two callbacks are empty.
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
 * Only onTextChanged forwards the text; the other two callbacks are empty.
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
