package com.app.mylibrary.ui.payment_module.payment_frag

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.BaseResponse
import com.app.mylibrary.models.CalculateShippingFeesResponse
import com.app.mylibrary.models.CardDetail
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.CouponValidationResponse
import com.app.mylibrary.models.CourierResponse
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.models.DeliveryDataModel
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
import com.app.mylibrary.utils.AppConstants
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.ceil

/**
 * This lets Hilt inject the view models used by the observers.
 */
@AndroidEntryPoint
class PaymentFragment : Fragment(), PaymentAdapterCallbacks {
    val gson = Gson()

    /**
     * This holds the installment plans shown by the instalment adapter, including the synthetic
     * "no installment" entry.
     */
    var data = arrayListOf<InstallmentPlanModel>()
    var adapter: ChoosePaymentAdapter? = null

    var paymentMethod: PaymentMethod? = null
    /**
     * This is set to true only from the intent extra, and it decides whether the courier response
     * attaches the address header.
     */
    var isServiceTypeCode = false
    var loyaltyPoints: Double? = null
    var loyaltyPointsMonetary: Double? = null
    var shippingAddress: ShippingAddress? = null
    var shippingFees: Double? = null
    var deliveryDataModel: DeliveryDataModel? = null
    var selectedCourier: CourierResponse? = null
    var couponValidationRequest: CouponValidationRequest? = null
    var loyaltyAccount: WalletAccounts? = null
    /**
     * This is passed as is to `makePayment` when no installment plans come back.
     */
    var valuCustomerCode: String? = null
    /**
     * This registers every LiveData observer on `viewLifecycleOwner`, so it must run once the view
     * exists. The observers stop when the view is destroyed.
     */
    private fun setupObserver() {
        paymentViewModel.merchant.observe(viewLifecycleOwner, Observer { model ->
            FawryUtils.totalTaxWithoutAddonsTax = 0.0
            // The adapter is rebuilt on each merchant emission. The fragment is passed both as the
            // payment callbacks and as the fragment argument.
            adapter = ChoosePaymentAdapter(
                paymentViewModel.paymentsMethodsList,
                paymentViewModel.getPaymentOptions(requireActivity()),
                this,
                null,
                null,
                null,
                requireContext(),
                this
            )
            handlePaymentMethodsVisibility()
            shippingAddress = model.shippingAddress
            // This branch runs when there is no intent or no "isServiceTypeCode" extra, and
            // couriers are fetched only if the launch model asks for an address code. If the extra
            // is present but false, neither branch runs and no couriers are requested.
            // `fawryLaunchModel` must be non-null here.
            if (requireActivity().intent == null || requireActivity().intent?.hasExtra("isServiceTypeCode") == false) {
                if (paymentViewModel.fawryLaunchModel!!.needSAddressCode) {
                    paymentViewModel.getCouriers()
                }
            } else if (requireActivity().intent.getBooleanExtra("isServiceTypeCode", false)) {
                deliveryDataModel =
                    requireActivity().intent.getSerializableExtra("deliveryDataModel") as DeliveryDataModel
                selectedCourier =
                    requireActivity().intent.getSerializableExtra("selectedCourier") as CourierResponse?
                isServiceTypeCode = true
                val container = requireView().findViewById<LinearLayout>(R.id.llAddressHeader)
                container.setVisibility(View.VISIBLE)
                val bundle = Bundle()
                bundle.putString("courier", selectedCourier?.name)
                bundle.putString("serviceTypeCode", paymentViewModel.fawryLaunchModel?.serviceTypeCode)
                bundle.putString("deliveryTypeJson", courierDeliveryBundle())
                bundle.putInt(AppConstants.BUNDLE.UrlIndex, 2)
                bundle.putString("shippingAddress", shippingAddressBundle())
                bundle.putString("deliveryOrPickup", requireActivity().intent.getStringExtra("deliveryOrPickup"))
                paymentViewModel.getCalculateShippingRq(
                    deliveryDataModel?.serviceTypeId,
                    deliveryDataModel?.deliveryTypeId,
                    deliveryDataModel?.id,
                    deliveryDataModel?.serviceCode,
                    paymentViewModel.fawryLaunchModel!!.amount,
                    null,
                    1,
                    0
                )
            }
            // Installment plans are requested at the end of every merchant emission, whichever
            // branch ran.
            paymentViewModel.getInstallmentPlan()
        })


        // Only non-null values go into the bundle, so the card payment screen sees a missing key
        // where a value was never set.
        paymentViewModel.move.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(redirectUrl: String?) {
                val bundle = Bundle()
                loyaltyPoints?.let {
                    bundle.putDouble("loyaltyPoints", it)
                }
                loyaltyPointsMonetary?.let {
                    bundle.putDouble("loyaltyPointsMonetary", it)
                }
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
                // Coupon and wallet objects are passed as JSON strings through the navigation
                // bundle.
                findNavController().navigate(
                    R.id.action_paymentFragment_to_cardPaymentFragment,
                    bundle
                )
            }
        })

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
                            // A 403 is recognised either by status code or by the exact message
                            // text, so both forms lead to the session-expired message. Any other
                            // error shows the server message.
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
                                    // Every wallet account is checked. If several accounts match a
                                    // type, the last matching one wins for `loyaltyAccount` and
                                    // `cashAccount`.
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
                                                // This is the money value of one point, for example
                                                // 50.0 / 200.0 = 0.25. It falls back to 0.0 when the
                                                // account, its balance or its monetary value is
                                                // null.
                                                val monetaryPerPoint =
                                                    loyaltyAccount?.let { account ->
                                                        account.balance?.let { balance ->
                                                            account.monetaryValue?.div(
                                                                balance
                                                            )
                                                        }
                                                    } ?: 0.0

                                                // This uses `minRedemptionPoints` as a double, for
                                                // example 100 becomes 100.0. When that is null, it
                                                // falls back to `monetaryPerPoint * 0`, which is
                                                // always 0.0.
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

                                                // The redeem view is made visible only when the
                                                // selected method is "PayUsingCC". Otherwise its
                                                // visibility is left as it was.
                                                if (paymentMethod != null && loyaltyAccount != null) {
                                                    if (paymentMethod?.code.equals("PayUsingCC")) {
                                                        viewRedeemPointView.setVisibility(View.VISIBLE)
                                                    }
                                                }

                                            } else {
                                                // The redeem view is hidden when the balance or the
                                                // monetary value is missing, since neither line of
                                                // text can be built without them.
                                                viewRedeemPointView.setVisibility(View.GONE)

                                            }

                                            // `adapter` is created by the merchant observer, so
                                            // this needs the merchant data to have arrived first.
                                            // `!!` throws otherwise.
                                            adapter!!.setWalletAccountLoyalty(walletAccounts)
                                            adapter!!.notifyDataSetChanged()
                                        }

                                        // An "SDA" account is taken whether or not the Loyalty
                                        // method exists. It sets the cash balance, which falls
                                        // back to 0.0 when the balance is null.
                                        if (walletAccounts.accountTypeCode.equals(
                                                "SDA"
                                            )
                                        ) {
                                            cashAccount = walletAccounts
                                            cashAccountBalance = walletAccounts.balance ?: 0.0
                                            customerHasSDA = true
                                            adapter!!.setWalletAccountBeanosBalance(walletAccounts)
                                            adapter!!.notifyDataSetChanged()
                                        }
                                    }
                                    // Visibility is recomputed only after all accounts are
                                    // handled, and only when the account list was non-empty.
                                    handlePaymentMethodsVisibility()
                                }
                            }
                        }
                        Status.ERROR -> {
                            FawryUtils.dismissLoader()
                            // A 403 from the loyalty lookup is treated as an expired session that
                            // ends the SDK: the toast is shown first, then the SDK state is
                            // cleared and the host activity finished. The other observers only
                            // show a toast for 403.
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

                                // Other errors still recompute visibility, so methods that depend
                                // on wallet data are updated even without it.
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
                                    voucherApplied = true
                                    discountAmount = couponValidationResponse.discountAmount
                                    viewAddVoucherView.findViewById<TextView>(R.id.tvAppliedVoucher).text =
                                        couponValidationResponse.giftDescription
                                    viewAddVoucherView.findViewById<ConstraintLayout>(R.id.voucherAppliedContainer)
                                        .setVisibility(View.VISIBLE)
                                    viewAddVoucherView.findViewById<ConstraintLayout>(R.id.voucherInputContainer)
                                        .setVisibility(View.GONE)

                                }
                                // The request is copied from the view model only after a
                                // successful validation. The navigation bundle and `makePayment`
                                // then carry only a validated coupon.
                                couponValidationRequest = paymentViewModel.couponValidationRequest
                                Log.d("hitler", "line 509")
                                // Fees are recomputed after the discount changes, and the
                                // zero-total handling runs after that on the new values.
                                updateFixedFees(
                                    paymentMethod,
                                    FawryUtils.getTotalOfChargeItems()
                                )
                                handleViewIfValueIsZero()
                            }
                            Status.ERROR -> {
                                FawryUtils.dismissLoader()
                                // A rejected coupon shows the generic invalid-coupon text rather
                                // than the server message.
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


        paymentViewModel.shippingCalculationLive.observe(
            viewLifecycleOwner,
            object : Observer<Resource<CalculateShippingFeesResponse>> {
                // Every emission triggers the follow-up calls, whatever its status, so LOADING and
                // ERROR also start them. The bill upload is requested before the installment
                // plans, and the plans response may then make the payment directly.
                override fun onChanged(response: Resource<CalculateShippingFeesResponse>) {
                    paymentViewModel.makeBillUploadRq()
                    paymentViewModel.getInstallmentPlan()
                }
            })

        paymentViewModel.createPayRefNoResponse.observe(
            viewLifecycleOwner,
            object : Observer<Resource<CreatePayRefNoResponse>> {
                override fun onChanged(response: Resource<CreatePayRefNoResponse>) {
                    when (response.status) {
                        Status.SUCCESS -> {
                            FawryUtils.dismissLoader()
                            // The fee stored here overwrites the value on the response, and a
                            // missing fee becomes 0.0.
                            val data: CreatePayRefNoResponse = response.data as CreatePayRefNoResponse
                            data.shippingFees = shippingFees ?: 0.0

                            val json = Gson().toJson(data)
                            // When the launch model skips the receipt, the payment screen is
                            // closed by a back press instead of opening the receipt.
                            if (FawrySdk.fawryLaunchModel!!.skipReceipt) {
                                requireActivity().onBackPressed()
                            } else {
                                val intent = Intent(requireActivity(), ReceiptActivity::class.java)
                                intent.putExtra("data", json)
                                // The receipt gets the amounts that are kept in this fragment as
                                // separate extras next to the JSON.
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
        paymentViewModel.cardsListResponse.observe(viewLifecycleOwner, object : Observer<Resource<ArrayList<CardDetail>>> {
            override fun onChanged(response: Resource<ArrayList<CardDetail>>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }

                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        response.data?.let { data ->
                            data.let {
                                // When the adapter has not been created yet, the card list is
                                // dropped.
                                adapter?.let { adapterInstance ->
                                    adapterInstance.cardsAdapter = CardsAdapter(
                                        requireContext(),
                                        data,
                                        adapterInstance
                                    )
                                    adapterInstance.notifyDataSetChanged()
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
        paymentViewModel.mWalletR2PResponse.observe(viewLifecycleOwner, object : Observer<Resource<MWalletPaymentResponse>> {
            override fun onChanged(response: Resource<MWalletPaymentResponse>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }

                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        // A redirect URL means the wallet payment needs authentication first. The
                        // authentication activity is opened and the receipt is not built here.
                        response.data?.let { data ->
                            data.nextAction?.redirectUrl?.let { url->
                                val map = HashMap<String, String?>()
                                // The same value serves as the return URL and as a posted
                                // parameter in the map handed to the authentication activity.
                                map["vpc_ReturnURL"] =
                                    "http://www.merchanturl.com/returnpage" /* the URL of the page that the acquirer will redirect the cardholder to when the authentication is fully completed.*/

                                val fullUrlObj = map["vpc_ReturnURL"]

                                Log.d("hitler", "PAYMENT FRAGMENT REQ $url")
                                Log.d("hitler", "PAYMENT FRAGMENT RET $fullUrlObj")


                                val intent = MigsAuthenticationActivity.getMigsAuthenticationActivityIntent(
                                    requireContext(), // Activity Context.
                                    url, // Url received from the merchant server request.
                                    fullUrlObj, // Return URL.
                                    map // Params to construct webview request and it will be posted to the URL.
                                )
                                startActivityForResult(
                                    intent!!,
                                    AppConstants.MIGS_REQUEST_CODE
                                )
                                // Leaves `onChanged`, so the receipt code below runs only when no
                                // redirect URL came back.
                                return
                            }
                            val createPayRefNoResponse = CreatePayRefNoResponse()
                            createPayRefNoResponse.orderAmount = data.orderAmount?.toString()
                            createPayRefNoResponse.fawryFees = data.fawryFees
                            createPayRefNoResponse.paymentAmount = data.paymentAmount?.toString()
                            createPayRefNoResponse.referenceNumber = data.referenceNumber
                            createPayRefNoResponse.shippingFees = shippingFees ?: 0.0
                            // Taxes are the charge-item tax total plus the courier service tax.
                            // For example, 10.0 + 5.0 gives 15.0.
                            createPayRefNoResponse.taxes = FawryUtils.getTotalTaxWithoutAddonsTax() + serviceTax
                            // The expiration time is set only when `paymentTime` is present.
                            data.paymentTime?.toLong()?.let {
                                createPayRefNoResponse.setExpirationTime(data.paymentTime!!.toString())
                            }
                            val json = Gson().toJson(createPayRefNoResponse)
                            if (FawrySdk.fawryLaunchModel!!.skipReceipt) {
                                requireActivity().onBackPressed()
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

        paymentViewModel.mWalletSacnQrResponse.observe(viewLifecycleOwner, object : Observer<Resource<MWalletPaymentResponse>> {
            override fun onChanged(response: Resource<MWalletPaymentResponse>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }

                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        // Only a response with a QR code opens the QR screen. Without one, the
                        // loader is dismissed and nothing else happens.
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

        paymentViewModel.instalmentResponse.observe(viewLifecycleOwner, object : Observer<Resource<out ArrayList<InstallmentPlanModel>>> {
            override fun onChanged(response: Resource<out ArrayList<InstallmentPlanModel>>) {
                when (response.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }
                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        // The list is cleared and refilled on each success, so plans never pile up
                        // across calls. A SUCCESS with null data throws at the `!!`.
                        data.clear()
                        data.addAll(response.data!!)
                        // add default installmentPlan
                        if (data.isNotEmpty()) {
                            // A synthetic "no installment" plan (id -1, rate 0.0, 0 months) goes
                            // in at index 0 so it is the first choice. For example, 3 plans from
                            // the server become 4 entries.
                            val defaultPlan = InstallmentPlanModel()
                            defaultPlan.id = -1
                            val noInstallmentPlan = InstallmentPlan()
                            noInstallmentPlan.id = -1
                            noInstallmentPlan.rate = 0.0
                            noInstallmentPlan.noOfMonths = 0
                            defaultPlan.installmentPlan = noInstallmentPlan
                            data.add(0, defaultPlan)
                            adapter!!.setCardInstalmentsAdapter(
                                InstalmentAdapter(
                                    requireContext(),
                                    data,
                                    null
                                )
                            )
                            adapter!!.notifyDataSetChanged()
                        } else {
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

        savedAddressesViewModel.courierLiveData.observe(viewLifecycleOwner, object : Observer<Resource<out ArrayList<CourierResponse>>> {
            override fun onChanged(response: Resource<out ArrayList<CourierResponse>>?) {
                // `!!` throws if a null value is posted.
                when (response!!.status) {
                    Status.LOADING -> {
                        FawryUtils.showAppLoader(requireContext())
                    }
                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        if (response.data != null) {
                            // Courier handling applies only when the launch model has a service
                            // type code.
                            if (FawrySdk.fawryLaunchModel?.serviceTypeCode != null) {
                                val firstCourier = getSelectedCourier(response.data)
                                // When no courier is picked from the list, the previous
                                // `selectedCourier` is kept.
                                if (firstCourier != null) {
                                    selectedCourier = firstCourier as CourierResponse?
                                }
                                val bundle = Bundle()
                                if (selectedCourier != null) {
                                    // The courier's first delivery model is used, so its list must
                                    // be non-empty, because `get(0)` throws on an empty list.
                                    deliveryDataModel = selectedCourier?.deliveryDataModels?.get(0) as DeliveryDataModel?
                                    serviceTax = deliveryDataModel?.tax ?: 0.0
                                    Log.d("hitler", "line 807")
                                    updateFixedFees(
                                        paymentMethod,
                                        FawryUtils.getTotalOfChargeItems()
                                    )
                                    handleViewIfValueIsZero()
                                    bundle.putString("courier", selectedCourier?.name)
                                    bundle.putString("deliveryTypeJson", courierDeliveryBundle())
                                    shippingFees = deliveryDataModel?.shippingFees
                                }
                                // The address header fragment is attached only in the
                                // service-type-code flow that was started from the intent.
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
}
