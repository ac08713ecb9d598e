/*
 * Turns the payment screen's choices into signed request maps and hands them to the payment,
 * merchant, shipping, coupon and instalment repositories, whose LiveData the view model passes
 * back to the UI. makePayment is the main entry point: it copies the call's loyalty, cash,
 * shipping and delivery data into fields, checks the shipping address, then branches on the
 * merchant's selected payment-method code. Each branch starts from a base model, adds a signature
 * (the launch model's own, or a SHA-256 of concatenated fields) and extras from the private model
 * builders, then calls one repository method. checkCouponValidation must run before a payment if
 * the card and wallet paths should carry the coupon, because they read the stored
 * couponValidationRequest field.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.FawrySdk.fawryLaunchModel
import com.app.mylibrary.R
import com.app.mylibrary.models.Bill
import com.app.mylibrary.models.BillItems
import com.app.mylibrary.models.CalculateShippingFeesResponse
import com.app.mylibrary.models.CardDetail
import com.app.mylibrary.models.CardDetailsModel
import com.app.mylibrary.models.Cost
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.models.CustomProperties
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.ExtraBillingAccKeys
import com.app.mylibrary.models.MWalletPaymentResponse
import com.app.mylibrary.models.MerchantResponse
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.ShippingResponse
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.ui.common.CouponRepository
import com.app.mylibrary.ui.common.FinancialTrxRepository
import com.app.mylibrary.ui.common.InstallmentsRepository
import com.app.mylibrary.ui.common.MerchantRepository
import com.app.mylibrary.ui.common.ShippingRepository
import com.app.mylibrary.ui.dialog_enter_cvv.EnterCvv
import com.app.mylibrary.ui.dialog_enter_otp.EnterOtp
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListRepository
import com.app.mylibrary.utils.EncryptionUtil
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * Holds the state that spans several calls, such as the attached fragment, the last coupon request
 * and the loyalty, cash and shipping values from the latest makePayment. Most response streams are
 * the repositories' own LiveData objects exposed here, so results posted by a repository reach the
 * fragment with no copying in this class.
 */
class PaymentViewModel constructor(
    @ApplicationContext private val applicationContext: Context,
    private val paymentRepository: PaymentRepository,
    private val merchantRepository: MerchantRepository,
    private val shippingRepository: ShippingRepository,
    private val financialTrxRepository: FinancialTrxRepository,
    private val couponRepository: CouponRepository,
    private val installmentsRepository: InstallmentsRepository,
    val cardListRepository: CardListRepository
) : ViewModel() {

    /**
     * Attached through getRedeemBinding and cleared when that fragment's view is destroyed, so it
     * can be null at any time; callers use safe calls.
     */
    var paymentFragment: PaymentFragment? = null

    fun getMerchants() {
        merchantRepository.getMerchants()
    }

    /**
     * Set by checkCouponValidation and read by the card, wallet and token builders. The cash,
     * pay-at-store and loyalty branches of makePayment use their own parameter of the same name
     * instead.
     */
    public var couponValidationRequest: CouponValidationRequest? = null

    fun getShippingInfo() {
        shippingRepository.getGovernorateList()
    }

    fun getShippingCalc() {
        shippingRepository.makeShippingCalcReq()
    }

    /**
     * Returns the repository's live object itself. makePayment also posts an error into it when no
     * method is selected, so merchant observers see that error too.
     */
    fun getMerchant(): MutableLiveData<Resource<MerchantResponse>> {
        return merchantRepository.merchants
    }

    fun getShippingCalculationLive(): MutableLiveData<Resource<CalculateShippingFeesResponse>> {
        return shippingRepository.shippingCalculationLive
    }

    /**
     * Uses a getter, so each read goes back to the repository's current property. The plain vals
     * below read their repository properties only once, when this view model is constructed.
     */
    val shippingInfo: MutableLiveData<Resource<ShippingResponse>>
        get() = shippingRepository.shippingInfo

    /**
     * Clearing the coupon result first stops LiveData from replaying an old coupon outcome to the
     * next observer that subscribes.
     */
    fun onActivityDestroyed() {
        couponValidationResponseLive.value = null
        merchantRepository.dispose()
    }

    fun makeBillUploadRq() {
        financialTrxRepository.makeBillUploadRq()
    }

    /**
     * The lazy delegate reads the repository's LiveData on first access. Every later read returns
     * that same object.
     */
    val couponValidationResponseLive by lazy { couponRepository.couponValidationResponseLive }

    fun getInstallmentPlan() {
        installmentsRepository.getInstallmentPlans()
    }

    /**
     * Read once at construction. The card list screen observes this directly.
     */
    val cardsListResponse = cardListRepository.cardsListResponse

    /**
     * Fields 103–109 are overwritten on each makePayment call. The private builders read them
     * later, including when a CVV or OTP dialog completes.
     */
    public var cashAccount: WalletAccounts? = null
    public var loyaltyAccount: WalletAccounts? = null
    public var loyaltyPoints: Double? = null
    public var loyaltyPointsMonetary: Double? = null
    public var deliveryDataModel: DeliveryDataModel? = null
    public var shippingAddress: ShippingAddress? = null
    /**
     * Filled only after the shipping address passes every check in makePayment.
     * shippingAddressBaseNodel sends it as the selected shipping address.
     */
    public var shippingAddressLocalModel: HashMap<String, Any>? = null

    // Redeem Points Process.......................!
    var redeemExpanded = false
    var couponCode: String? = ""
    /**
     * Mirrors redeemExpanded for observers. It uses postValue, so the change lands on the main
     * thread later, not straight away.
     */
    var redeemExpandedData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Toggles the flag and publishes it. It then asks the attached fragment, if any, to rebind the
     * redeem-points views.
     */
    fun changeRedeemExpand() {
        redeemExpanded = !redeemExpanded
        redeemExpandedData.postValue(redeemExpanded)
        paymentFragment?.viewRedeemPointsInvalidateAll()
    }

    /**
     * Plain flag with no LiveData. Whoever toggles it has to refresh the UI.
     */
    var priceBreakdownExpanded = false
    fun changePriceBreakdownExpand() {
        priceBreakdownExpanded = !priceBreakdownExpanded
    }

    /**
     * Keeps a reference to the fragment and drops it on ON_DESTROY of that fragment's view
     * lifecycle. The identity check stops an older view's destroy event from clearing a fragment
     * that registered after it.
     */
    fun getRedeemBinding(binding: PaymentFragment) {
        paymentFragment = binding
        // Let go of the screen with its views; its next view binds again through the merchant observer.
        binding.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && paymentFragment === binding) paymentFragment = null
        })
    }

    /**
     * A private mutable source behind the read-only move. Posting "CARD" tells the observer to
     * open card payment. A repeat post is still delivered as a new value.
     */
    private val _move = MutableLiveData<String>()
    val move: LiveData<String> get() = _move
    fun moveToCardPayment() {
        _move.postValue("CARD")
    }

    /**
     * Checks the input and routes it to one payment call. Each failed check shows a toast or posts
     * an error and builds no request. A selectedPlan of -1 means the card is paid in full, with no
     * instalment plan.
     */
    fun makePayment(
        selectedCard: CardDetail?,
        isInstalmentAllowed: Boolean,
        selectedPlan: Int?,
        senNotification: Boolean?,
        scanQR: Boolean?,
        mobileNumber: String?,
        card: CardDetailsModel?,
        activty: Activity,
        customerCode: String?,
        shippingAddress: ShippingAddress?,
        deliveryDataModel: DeliveryDataModel?,
        loyaltyPoints: Double?,
        loyaltyPointsMonetary: Double?,
        loyaltyAccount: WalletAccounts?,
        couponValidationRequest: CouponValidationRequest?,
        cashAccount: WalletAccounts?,
        customProperties: ArrayList<CustomProperties>? = null,
        extraBillingAccKeys: ArrayList<ExtraBillingAccKeys>? = null,
        transferAmount: Double? = null
    ) {
        // These are stored before any check runs, so the builders that run later inside dialog
        // callbacks read the values from this call.
        this.shippingAddress = shippingAddress
        this.deliveryDataModel = deliveryDataModel
        this.loyaltyPointsMonetary = loyaltyPointsMonetary
        this.loyaltyPoints = loyaltyPoints
        this.loyaltyAccount = loyaltyAccount
        this.cashAccount = cashAccount


        var model: HashMap<String, Any?>
        // An empty code means no method in the merchant info is marked selected. The error is
        // posted to the merchant stream, and no request goes out.
        val selectedPaymentMethod = getSelectedPaymentMethod()
        if (selectedPaymentMethod == "") {
            getMerchant().postValue(
                Resource.error(
                    111
                    , applicationContext.getString(R.string.no_payment_method_selected)
                    , null
                )
            )
        } else {
            // A null shippingAddress skips all address checks and all shipping data. A present
            // address needs text, governorate, city and area codes, plus a receiver name. Any gap
            // shows the same invalid-address toast and returns.
            if (shippingAddress != null) {
                if (shippingAddress.address.isNullOrEmpty()) {
                    Toast.makeText(
                        activty, activty.getString(R.string.invalid_address), Toast.LENGTH_SHORT
                    ).show()
                    return
                } else if (shippingAddress.governorate?.code.isNullOrEmpty()) {
                    Toast.makeText(
                        activty, activty.getString(R.string.invalid_address), Toast.LENGTH_SHORT
                    ).show()
                    return
                } else if (shippingAddress.city?.code.isNullOrEmpty()) {
                    Toast.makeText(
                        activty, activty.getString(R.string.invalid_address), Toast.LENGTH_SHORT
                    ).show()
                    return
                } else if (shippingAddress.area?.code.isNullOrEmpty()) {
                    Toast.makeText(
                        activty, activty.getString(R.string.invalid_address), Toast.LENGTH_SHORT
                    ).show()
                    return
                } else if (shippingAddress.receiverName == null) {
                    Toast.makeText(
                        activty, activty.getString(R.string.invalid_address), Toast.LENGTH_SHORT
                    ).show()
                    return
                } else {
                    // All the non-null assertions here are covered by the checks above. Street is
                    // optional and is added only when present.
                    this.shippingAddressLocalModel = hashMapOf(
                        "address" to FawryUtils.getAddressWithoutRegex(FawryUtils.getAddressWithoutRegex(shippingAddress.address!!)),
                        "governorate" to shippingAddress.governorate!!.code!!,
                        "city" to shippingAddress.city!!.code!!,
                        "area" to shippingAddress.area!!.code!!,
                        "receiverName" to shippingAddress.receiverName!!,
                    )
                    // The street code is still asserted non-null when a street object exists, so a
                    // street with a null code throws.
                    if (shippingAddress.street != null) {
                        shippingAddressLocalModel!!["street"] = shippingAddress.street!!.code!!
                    }
                }
            }
            // MWALLET, CashOnDelivery, PayAtFawry, VALU, CashAccount and Loyalty are matched by
            // exact code. Any other code, cards included, falls to the else branch.
            when (selectedPaymentMethod) {
                "MWALLET" -> {
                    makeMWalletPayment(
                        senNotification, scanQR, mobileNumber
                    )
                }
                "CashOnDelivery" -> {
                    // A missing customer profile id adds nothing to the signature input. A missing
                    // merchant code or ref number turns into the text "null", because of how
                    // Kotlin concatenates nullable strings.
                    val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
                    model = FawryUtils.getBasePaymentModel(selectedPaymentMethod)
                    // A signature on the launch model is used as it is. Otherwise the input is
                    // merchantCode + merchantRefNum + profileId + method code + amount +
                    // secretCode, with Arabic digits in the amount converted first. Example: "M1",
                    // "R9", "", "CashOnDelivery", "100.0" gives "M1R9CashOnDelivery100.0" followed
                    // by the secret.
                    val mSignature =
                        fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
                            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + selectedPaymentMethod + FawryUtils.convertArabic(
                                model["amount"].toString()
                            ) + fawryLaunchModel?.secretCode
                        )
                    model["signature"] = mSignature
                    shippingAddressBaseNodel(model)
                    // Uses the couponValidationRequest parameter, not the field, so this branch
                    // carries a coupon only if the caller passes one.
                    if (couponValidationRequest != null)
                        model["couponValidationRequest"] = couponValidationRequest
                    paymentRepository.hitCreatePayRefNo(model)
                }
                "PayAtFawry" -> {
                    // Builds the same request as CashOnDelivery. Only the method code differs,
                    // both in the signature and in the base model.
                    val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
                    model = FawryUtils.getBasePaymentModel(selectedPaymentMethod)
                    val mSignature =
                        fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
                            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + selectedPaymentMethod + FawryUtils.convertArabic(
                                model["amount"].toString()
                            ) + fawryLaunchModel?.secretCode
                        )
                    model["signature"] = mSignature
                    shippingAddressBaseNodel(model)
                    if (couponValidationRequest != null)
                        model["couponValidationRequest"] = couponValidationRequest
                    paymentRepository.hitCreatePayRefNo(model)
                }
                "VALU" -> {
                    // The OTP dialog is shown only when a customer code exists. Tenure is fixed at
                    // 0 here, and the request is sent once the user confirms an OTP.
                    if (customerCode != null) {
                        EnterOtp.showDialog(activty, object : EnterOtp.CallBacks {
                            override fun okayClicked(otp: String) {
                                makeValuPayment(
                                    customerCode, 0, otp
                                )
                            }
                        })
                    } else Toast.makeText(
                        activty, activty.getString(R.string.please_enter_valu_customer_code), Toast.LENGTH_SHORT
                    ).show()
                }
                "CashAccount" -> {
                    // Same signing as the other reference-number methods. It also adds loyalty
                    // data and the cash account stored above.
                    val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
                    model = FawryUtils.getBasePaymentModel(selectedPaymentMethod)
                    val mSignature =
                        fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
                            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + selectedPaymentMethod + FawryUtils.convertArabic(
                                model["amount"].toString()
                            ) + fawryLaunchModel?.secretCode
                        )
                    model["signature"] = mSignature
                    shippingAddressBaseNodel(model)
                    // The builders change model in place, and their return values are ignored.
                    // Their order does not matter, because each writes different keys.
                    loyalityPointBaseModel(model)
                    cashAccountBaseModel(model)
                    if (couponValidationRequest != null)
                        model["couponValidationRequest"] = couponValidationRequest
                    paymentRepository.hitCreatePayRefNo(model)
                }
                "Loyalty" -> {
                    // Like CashAccount, minus the cash account, so only loyalty data is added to
                    // the base request.
                    val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
                    model = FawryUtils.getBasePaymentModel(selectedPaymentMethod)
                    val mSignature =
                        fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
                            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + selectedPaymentMethod + FawryUtils.convertArabic(
                                model["amount"].toString()
                            ) + fawryLaunchModel?.secretCode
                        )
                    model["signature"] = mSignature
                    shippingAddressBaseNodel(model)
                    loyalityPointBaseModel(model)
                    if (couponValidationRequest != null)
                        model["couponValidationRequest"] = couponValidationRequest
                    paymentRepository.hitCreatePayRefNo(model)
                }
                else -> {
                    // A non-empty customer token means saved, tokenised cards. The token path asks
                    // for a CVV in a dialog, while the else path takes full card details from the
                    // form.
                    if (!fawryLaunchModel?.launchCustomerModel?.customerToken.isNullOrEmpty()) {
                        if (selectedCard == null) {
                            val msg = applicationContext.getString(R.string.please_select_card_first)
                            FawryUtils.makeToast(applicationContext, msg)
                        } else if (isInstalmentAllowed) {
                            if (selectedPlan == null) {
                                val msg = applicationContext.getString(R.string.please_select_plan_first)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else {
                                EnterCvv.showDialog(activty, object : EnterCvv.CallBacks {
                                    override fun okayClicked(cvv: String) {
                                        // Runs inside the dialog callback, after makePayment has
                                        // returned. So it uses the fields as they stand when the
                                        // user confirms.
                                        if (selectedPlan == -1) {
                                            makePaymentWithCardToken(selectedCard, cvv)
                                        } else {
                                            makeInstalmentPaymentWithCardToken(
                                                selectedCard, selectedPlan, cvv
                                            )
                                        }
                                    }
                                })
                            }
                        } else {
                            // The card whose brand equals the literal string here is paid with an
                            // empty CVV and no dialog. Every other brand shows the CVV dialog
                            // first.
                            if (selectedCard.brand.equals("Beanos Card")) {
                                makePaymentWithCardToken(selectedCard, "")
                            } else {
                                EnterCvv.showDialog(activty, object : EnterCvv.CallBacks {
                                    override fun okayClicked(cvv: String) {
                                        makePaymentWithCardToken(selectedCard, cvv)
                                    }
                                })
                            }
                        }
                    } else {
                        // The checks run in order (plan, card present, number, expiry month and
                        // year, CVV), and the first failure shows its toast.
                        if (isInstalmentAllowed) {
                            if (selectedPlan == null) {
                                val msg = applicationContext.getString(R.string.please_select_plan_first)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else if (card == null) {
                                val msg = applicationContext.getString(R.string.please_select_card_first)
                                FawryUtils.makeToast(activty, msg)
                            } else if (card.cardNumber.isNullOrEmpty()) {
                                val msg = applicationContext.getString(R.string.error_valid_card)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else if (card.cardExpiryMonth.isNullOrEmpty() || card.cardExpiryYear.isNullOrEmpty()) {
                                val msg = applicationContext.getString(R.string.error_valid_expiry_date)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else if (card.cvv.isNullOrEmpty()) {
                                val msg = applicationContext.getString(R.string.enter_cvv)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else {
                                // -1 leads to a full payment. That keeps the AVL custom properties
                                // and the transfer amount, which the instalment call does not
                                // take.
                                if (selectedPlan == -1) {
                                    makePaymentWithCard(
                                        card, customProperties, extraBillingAccKeys, transferAmount
                                    )
                                } else {
                                    makeInstalmentPaymentWithCard(card, selectedPlan)
                                }
                            }
                        } else {
                            // Same card checks as above, minus the plan. Any complete card goes to
                            // a one-off payment.
                            if (card == null) {
                                val msg = applicationContext.getString(R.string.add_your_card_details)
                                FawryUtils.makeToast(activty, msg)
                            } else if (card.cardNumber.isNullOrEmpty()) {
                                val msg = applicationContext.getString(R.string.error_valid_card)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else if (card.cardExpiryMonth.isNullOrEmpty() || card.cardExpiryYear.isNullOrEmpty()) {
                                val msg = applicationContext.getString(R.string.error_valid_expiry_date)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else if (card.cvv.isNullOrEmpty()) {
                                val msg = applicationContext.getString(R.string.enter_cvv)
                                FawryUtils.makeToast(applicationContext, msg)
                            } else {
                                makePaymentWithCard(
                                    card, customProperties, extraBillingAccKeys, transferAmount
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a CARD request for a saved card token with the CVV the user entered. It is sent
     * through the same repository call as wallet request-to-pay, so results arrive on
     * mWalletR2PResponse.
     */
    fun makePaymentWithCardToken(card: CardDetail, cvv: String) {
        val model: HashMap<String, Any?> = FawryUtils.getBasePaymentModel("CARD")
        // Input: merchantCode + refNum + profileId + "CARD" + amount + token + cvv. With 3-D
        // Secure on, the fixed return URL comes before secretCode. Because the if-expression is
        // the last operand, it wraps only that tail.
        val mSignature = fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + (fawryLaunchModel?.launchCustomerModel?.customerProfileId
                ?: "") + "CARD" + model["amount"] + card.token + cvv + if (fawryLaunchModel?.allow3DPayment == true) {
                "http://www.merchanturl.com/returnpage" + fawryLaunchModel?.secretCode
            } else fawryLaunchModel?.secretCode
        )
        model["signature"] = mSignature
        model["cardToken"] = card.token
        model["cvv"] = cvv
        shippingAddressBaseNodel(model)
        loyalityPointBaseModel(model)
        // With 3-D Secure on, the token path sets authCaptureModePayment to true, while the
        // full-card path sets it to false.
        if (fawryLaunchModel?.allow3DPayment == true) {
            model["enable3DS"] = true
            model["returnUrl"] = "http://www.merchanturl.com/returnpage"
            model["authCaptureModePayment"] = true
        }
        // Uses the field from checkCouponValidation, so a coupon checked earlier is still attached
        // here.
        if (couponValidationRequest != null)
            model["couponValidationRequest"] = couponValidationRequest as Any
        paymentRepository.hitMWalletR2PPayment(model)
    }

    /**
     * Like the token payment, but planId joins the signature right after the CVV and is sent as
     * installmentPlanId. No 3-D Secure fields are added on this path.
     */
    fun makeInstalmentPaymentWithCardToken(card: CardDetail, planId: Int, cvv: String) {
        val model: HashMap<String, Any?> = FawryUtils.getBasePaymentModel("CARD")
        val mSignature =
            fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
                fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + (fawryLaunchModel?.launchCustomerModel?.customerProfileId
                    ?: "") + "CARD" + model["amount"] + card.token + cvv + planId + fawryLaunchModel?.secretCode
            )
        model["signature"] = mSignature
        model["cardToken"] = card.token
        model["cvv"] = cvv
        model["installmentPlanId"] = planId
        shippingAddressBaseNodel(model)
        loyalityPointBaseModel(model)
        if (couponValidationRequest != null)
            model["couponValidationRequest"] = couponValidationRequest as Any
        paymentRepository.hitMWalletR2PPayment(model)
    }

    /**
     * Sends raw card details. Defaults let the instalment and plan -1 callers leave out the AVL
     * extras.
     */
    fun makePaymentWithCard(
        card: CardDetailsModel,
        customProperties: ArrayList<CustomProperties>? = null,
        extraBillingAccKeys: ArrayList<ExtraBillingAccKeys>? = null,
        transferAmount: Double? = null
    ) {
        // Only AVL launch mode passes the custom properties, extra billing keys and transfer
        // amount into the base model. Other modes drop them.
        val model: HashMap<String, Any?> = if (FawrySdk.launchMode == FawrySdk.LaunchMode.AVL) {
            FawryUtils.getBasePaymentModelForAVL(
                "CARD", customProperties, extraBillingAccKeys, transferAmount
            )
        } else {
            FawryUtils.getBasePaymentModel("CARD")
        }

        // Input: merchantCode + refNum + profileId + "CARD" + amount + number + expiryYear +
        // expiryMonth + cvv, then the optional return URL and secretCode. The year comes before
        // the month.
        val mSignature = fawryLaunchModel?.signature
            ?: EncryptionUtil.encryptToSHA256(fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + (fawryLaunchModel?.launchCustomerModel?.customerProfileId
                ?: "") + "CARD" + model["amount"] + card.cardNumber + card.cardExpiryYear + card.cardExpiryMonth + card.cvv + if (fawryLaunchModel?.allow3DPayment == true) {
                "http://www.merchanturl.com/returnpage" + fawryLaunchModel?.secretCode
            } else fawryLaunchModel?.secretCode)
        model["signature"] = mSignature
        model["cardNumber"] = card.cardNumber
        model["cardExpiryYear"] = card.cardExpiryYear
        model["cardExpiryMonth"] = card.cardExpiryMonth
        model["cvv"] = card.cvv
        if (fawryLaunchModel?.allow3DPayment == true) {
            model["enable3DS"] = true
            model["returnUrl"] = "http://www.merchanturl.com/returnpage"
            // The only place authCaptureModePayment is false. The token path sends true.
            model["authCaptureModePayment"] = false
        }
        shippingAddressBaseNodel(model)
        loyalityPointBaseModel(model)
        if (couponValidationRequest != null)
            model["couponValidationRequest"] = couponValidationRequest as Any
        paymentRepository.hitMWalletR2PPayment(model)
    }

    /**
     * The full-card instalment request. The signature ends with planId + secretCode and never
     * takes the 3-D Secure return URL.
     */
    fun makeInstalmentPaymentWithCard(card: CardDetailsModel, planId: Int) {
        val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
        val model: HashMap<String, Any?> = FawryUtils.getBasePaymentModel("CARD")

        val mSignature = fawryLaunchModel?.signature
            ?: EncryptionUtil.encryptToSHA256(fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + "CARD" + model["amount"] + card.cardNumber + card.cardExpiryYear + card.cardExpiryMonth + card.cvv + planId + fawryLaunchModel?.secretCode)
        model["signature"] = mSignature
        model["cardNumber"] = card.cardNumber
        model["cardExpiryYear"] = card.cardExpiryYear
        model["cardExpiryMonth"] = card.cardExpiryMonth
        model["cvv"] = card.cvv
        model["installmentPlanId"] = planId
        shippingAddressBaseNodel(model)
        loyalityPointBaseModel(model)
        if (couponValidationRequest != null)
            model["couponValidationRequest"] = couponValidationRequest as Any
        paymentRepository.hitMWalletR2PPayment(model)
    }

    /**
     * The instalment list that hitGetInstalments fills, exposed straight from the repository.
     */
    val instalmentResponse = paymentRepository._getInstalmentsResponse

    /**
     * A null merchant code is passed through as is. The repository decides what to do with it.
     */
    fun getCardInstallmentList() {
        val merchantCode = fawryLaunchModel?.launchMerchantModel?.merchantCode
        paymentRepository.hitGetInstalments(merchantCode)
    }

    /**
     * senNotification true sends a request-to-pay to a mobile number. Any other mix with at least
     * one flag set goes to the scan-QR request. Example: senNotification false and scanQR null
     * takes the QR path.
     */
    fun makeMWalletPayment(senNotification: Boolean?, scanQR: Boolean?, mobileNumber: String?) {
        var model: HashMap<String, Any?>
        // Both flags null means neither wallet option was picked. A toast is shown and nothing is
        // sent.
        if (senNotification == null && scanQR == null) {
            Toast.makeText(
                applicationContext, applicationContext.getString(R.string.please__select_payment_method)
                , Toast.LENGTH_SHORT
            ).show()
        } else {
            // mobileNumber must not be null when notification is chosen, or the assertion throws.
            // An empty string gets a toast instead.
            if (senNotification != null && senNotification) {
                if (mobileNumber!!.isEmpty()) {
                    Toast.makeText(
                        applicationContext, applicationContext.getString(R.string.mobile_number_cant_be_empty)
                        , Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
                    model = FawryUtils.getBasePaymentModel("MWALLET")
                    var mSignature =
                        fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
                            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + "MWALLET" + model["amount"] + mobileNumber + fawryLaunchModel?.secretCode
                        )
                    model["signature"] = mSignature
                    model["debitMobileWalletNo"] = mobileNumber
                    shippingAddressBaseNodel(model)
                    loyalityPointBaseModel(model)
                    if (couponValidationRequest != null)
                        model["couponValidationRequest"] = couponValidationRequest as Any
                    paymentRepository.hitMWalletR2PPayment(model)
                }
            } else {
                // The QR signature has no mobile number, so its input ends with amount +
                // secretCode.
                val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
                model = FawryUtils.getBasePaymentModel("MWALLET")
                var mSignature =
                    fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
                        fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + "MWALLET" + model["amount"] + fawryLaunchModel?.secretCode
                    )
                model["signature"] = mSignature
                shippingAddressBaseNodel(model)
                loyalityPointBaseModel(model)
                if (couponValidationRequest != null)
                    model["couponValidationRequest"] = couponValidationRequest as Any
                paymentRepository.hitMWalletScanQrPayment(model)
            }
        }
    }

    /**
     * Shared by wallet request-to-pay and by every card path, since they all call
     * hitMWalletR2PPayment.
     */
    val mWalletR2PResponse = paymentRepository._mWalletR2PPaymentResponse

    public var mWalletSacnQrResponse: MutableLiveData<Resource<MWalletPaymentResponse>> =
        paymentRepository._mWalletScaQrPaymentResponse

    public val createPayRefNoResponse: MutableLiveData<Resource<CreatePayRefNoResponse>> =
        paymentRepository._createPayRefNoResponse

    /**
     * Adds points, their money value and the account only when an account is set and the points
     * are above zero. Zero, negative or null points add nothing. It returns the same map it was
     * given.
     */
    private fun loyalityPointBaseModel(model: HashMap<String, Any?>): HashMap<String, Any?> {
        if (loyaltyAccount != null) {
            if (loyaltyPoints != null) {
                // loyaltyPoints is known to be non-null here, so the cast sees a Double, and the
                // check is a plain greater-than-zero.
                if ((loyaltyPoints ?: 0) as Double > 0) {
                    model["loyaltyPoints"] = loyaltyPoints!!
                    model["loyaltyPointsMonetary"] = loyaltyPointsMonetary
                    model["loyaltyAccount"] = loyaltyAccount!!
                }
            }
        }
        return model
    }

    /**
     * Adds the cash account when one is set. Only the CashAccount branch calls this.
     */
    private fun cashAccountBaseModel(model: HashMap<String, Any?>): HashMap<String, Any?> {
        if (cashAccount != null) {
            model["cashAccount"] = cashAccount!!
        }
        return model
    }

    /**
     * Keyed on the shippingAddress field, but it sends the validated local map and the delivery
     * type. Both come from the last makePayment.
     */
    private fun shippingAddressBaseNodel(model: HashMap<String, Any?>): HashMap<String, Any?> {
        if (shippingAddress != null) {
            model["selectedShippingAddress"] = shippingAddressLocalModel
            model["selectedDeliveryType"] = deliveryDataModel
        }
        return model
    }

    /**
     * Read once at construction, like the other repository-backed vals below.
     */
    val governorateListLive = shippingRepository.getGovernorateLive

    val valuPaymentResponse = paymentRepository.makeValuPayment
    val valuInstalmentPlanResponse = paymentRepository.valuPaymentInstallmentPlanResponse

    /**
     * Signature input: merchantCode + refNum + profileId + "VALU" + amount + customerCode +
     * secretCode. The OTP and tenure travel only inside valUBillData, not in the signature.
     */
    fun makeValuPayment(customerCode: String, tenure: Int, otp: String) {
        val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
        val model = FawryUtils.getBasePaymentModel("VALU")
        val mSignature = fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + "VALU" + model["amount"] + customerCode + fawryLaunchModel?.secretCode
        )
        model["signature"] = mSignature
        model["valuCustomerCode"] = customerCode
        // The empty strings and the amount repeated from the base model fill the nested bill data.
        // Only tenure, OTP and customer code come from the caller.
        model["valUBillData"] = hashMapOf(
            "tenure" to tenure,
            "otpValue" to otp,
            "orderRefNo" to "",
            "customerCode" to customerCode,
            "transactionId" to "",
            "amountPaid" to model["amount"],
            "purchaseDesc" to ""
        )
        paymentRepository.hitValuPayment(model)
    }

    /**
     * Signed the same way as makeValuPayment, but sends no bill data. Results arrive on
     * valuInstalmentPlanResponse.
     */
    fun getValuInstalmentPlans(customerCode: String) {
        val customerProfileId = fawryLaunchModel?.launchCustomerModel?.customerProfileId ?: ""
        val model = FawryUtils.getBasePaymentModel("VALU")
        val mSignature = fawryLaunchModel?.signature ?: EncryptionUtil.encryptToSHA256(
            fawryLaunchModel?.launchMerchantModel?.merchantCode + fawryLaunchModel?.launchMerchantModel?.merchantRefNum + customerProfileId + "VALU" + model["amount"] + customerCode + fawryLaunchModel?.secretCode
        )
        model["signature"] = mSignature
        model["valuCustomerCode"] = customerCode
        paymentRepository.hitValuInstalmentPlansApi(model)
    }


    /**
     * Stores the code, builds the request from the launch charge items, keeps it for later
     * payments and asks the repository to validate it. Null or empty codes post an error to the
     * coupon stream and return early.
     */
    fun checkCouponValidation(couponCode: String?) {
        this.couponCode = couponCode
        if (couponCode.isNullOrEmpty()) {
            couponValidationResponseLive.postValue(
                Resource.error(
                    112,
                    applicationContext.getString(R.string.error_empty_coupon_code), null
                )
            )
            return
        }
        val items: ArrayList<BillItems> = ArrayList()
        // Needs chargeItems on the launch model, because the assertion throws if it is null. Each
        // item's id is used both as its id and as its SKU code.
        for (chrgItms in FawrySdk.fawryLaunchModel?.chargeItems!!) {
            items.add(
                BillItems(
                    chrgItms.fawryItemId,
                    chrgItms.fawryItemDescription,
                    chrgItms.fawryItemQuantity,
                    chrgItms.fawryItemPrice,
                    chargeItemVariantCode = chrgItms.fawryItemVariantCode,
                    skuCode = chrgItms.fawryItemId
                )
            )
        }

        val bill = Bill(items)
        // Records the bill's item total as the order-amount cost. Any exception from that call is
        // ignored, so validation still goes ahead.
        try {
            FinancialTrxRepository.addOrderAmountCost(
                Cost(
                    R.string.cost_order_amount,
                    Cost.ORDER_AMOUNT,
                    bill.billItemsCost
                )
            )
        } catch (e: Exception) {
        }

        // Any language other than English sends "AR".
        val requestType = if (FawrySdk.language == FawrySdk.Languages.ENGLISH) "EN" else "AR"
        val couponValidationRequest = CouponValidationRequest(
            requestType,
            couponCode,
            MerchantRepository.getMerchantInfo()?.merchantDataModel?.promoPartnerId,
            items = items,
            totalPrice = FawryUtils.getTotalOfChargeItems()
        )
        // Stored before the network call, so a later payment carries this request whatever the
        // validation result turns out to be.
        this.couponValidationRequest = couponValidationRequest
        couponRepository.validateCoupon(couponValidationRequest)
    }

    /**
     * Lists installed launcher apps whose package name contains "com." and one of the wallet
     * substrings. Each becomes a PaymentMethod with its label, package, icon, true and a zero
     * amount. With no matches the list is empty.
     */
    fun getSupportedApplications(): java.util.ArrayList<PaymentMethod> {

        val modesList: java.util.ArrayList<PaymentMethod> =
            java.util.ArrayList<PaymentMethod>()

        val filterLookup = java.util.ArrayList<ApplicationInfo>()
        val manager: PackageManager = applicationContext.getPackageManager()
        val mainIntent =
            Intent(
                Intent.ACTION_MAIN,
                null
            )
        // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities that appear in the device
        // launcher. Apps with no launcher entry are never found.
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val availableActivities = manager.queryIntentActivities(
            mainIntent,
            PackageManager.GET_RESOLVED_FILTER
        )
        if (!availableActivities.isEmpty()) {
            for (ri in availableActivities) {
                val packageName: String = ri.activityInfo.applicationInfo.packageName
                // The match is a case-sensitive substring test. "wallet" and "Wallet" are tested
                // separately, so "WALLET" alone would not match.
                if (packageName.contains("com.")) {
                    if (packageName.contains("wallet") || packageName.contains("Wallet") || packageName.contains(
                            "mwallet"
                        )
                    ) {
                        filterLookup.add(ri.activityInfo.applicationInfo)
                    }
                }
            }
        }
        if (filterLookup.size > 0) {
            for (packageInfo in filterLookup) {
                // The label is cast to String, and the icon is set after construction.
                val method = PaymentMethod(
                    manager.getApplicationLabel(packageInfo) as String,
                    packageInfo.packageName,
                    true,
                    0.0, false
                )
                method.setIcon(manager.getApplicationIcon(packageInfo))
                modesList.add(method)
            }
        }
        return modesList
    }

    /**
     * Returns the code of the first method marked selected, or an empty string when none is.
     * Merchant info and its method list must already be loaded, or the assertion throws.
     */
    fun getSelectedPaymentMethod(): String {
        val response = MerchantRepository.getMerchantInfo()
        val paymentMethod = response?.paymentMethods
        for (pM in paymentMethod!!) {
            if (pM.selected)
                return pM.code.toString()
        }
        return ""
    }

    /**
     * True if any method in the merchant info has exactly this code, selected or not. It needs
     * merchant info loaded, just like getSelectedPaymentMethod.
     */
    fun isPaymentMethodExistByCode(code: String): Boolean {
        val response = MerchantRepository.getMerchantInfo()
        val paymentMethod = response?.paymentMethods
        for (pM in paymentMethod!!) {
            if (pM.code.equals(code))
                return true
        }
        return false
    }

}
