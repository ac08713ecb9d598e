/*
 * Validates typed card details, builds the card payment request map and sends it through
 * PaymentRepository, whose response LiveData the screen observes. Validation failures are posted
 * into that same LiveData with code 111, so errors and server results arrive on one stream.
 * Merchant data is requested at construction because the Mastercard branch reads it to choose 3-D
 * Secure, while Visa always uses it. The card number and PIN must be stored before any signature
 * is built, since getSignature reads those properties.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.AnonymousPayResponse
import com.app.mylibrary.models.CardPaymentResponse
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.MerchantResponse
import com.app.mylibrary.models.MigsResponseWrapper
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.ui.common.FinancialTrxRepository
import com.app.mylibrary.ui.common.MerchantRepository
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentRepository
import com.app.mylibrary.utils.EncryptionUtil
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource

import dagger.hilt.android.qualifiers.ApplicationContext

class CardPaymentViewModel (
    @ApplicationContext val mContext: Context,
    private val paymentRepository: PaymentRepository,
    private val merchantRepository: MerchantRepository,
    private val financialTrxRepository: FinancialTrxRepository
) : ViewModel() {

    /**
     * Sent as the 3-D Secure return address, and appended to the signature input only when
     * securePayment is true.
     */
    val returnUrl = "http://www.merchanturl.com/returnpage"
    var cardNumber: String? = null
    var expiryDate: String? = null
    var cardPin: String? = null
    var confirmCardPin: String? = null
    var shippingAddress: ShippingAddress? = null
    /**
     * Sent as selectedShippingAddress when a shippingAddress argument is given. makePayment reads
     * this property, not the argument, so it has to be set beforehand.
     */
    var shippingAddressLocalModel: HashMap<String, Any>? = null
    var deliveryDataModel: DeliveryDataModel? = null
    var loyaltyPoints: Double? = null
    var loyaltyPointsMonetary: Double? = null
    var loyaltyAccount: WalletAccounts? = null

    /**
     * Starting the merchant load here gives it time to finish before makePayment. If it has not
     * finished, merchant.value is null and a Mastercard takes the plain path.
     */
    init {
        merchantRepository.getMerchants()
    }

    fun makePayment(cardNumber: String?, expiryDate: String?, cardPin: String?
                    , confirmCardPin: String?
                    , shippingAddress: ShippingAddress?
                    , deliveryDataModel: DeliveryDataModel?
                    , loyaltyPoints: Double?
                    , loyaltyPointsMonetary: Double?
                    , loyaltyAccount: WalletAccounts?
                    , couponValidationRequest: CouponValidationRequest?) {

        var expiryYear = ""
        var expiryMonth = ""
        try {
            // For "05/26" the parts are "05" and "26". For "0526" the month takes the whole
            // string, parts[1] throws and the year stays empty.
            val parts = expiryDate!!.split("/")
            expiryMonth = parts[0]
            expiryYear = parts[1]
        } catch (e: Exception) {
            // a malformed expiry date leaves the missing parts empty and fails validation below
        }

        if(cardNumber==null || cardNumber.length < 16){
            postError(111,mContext.getString(R.string.error_valid_card))
            return
        }

        // A month must have at least two characters, and a two-character month must be a number
        // not above 12, so "13/26" is rejected.
        if(expiryDate==null || expiryMonth.length < 2 || expiryYear.length<2 || (expiryMonth.length==2 && (expiryMonth.toIntOrNull() ?: 13)>12)){
            postError(111,mContext.getString(R.string.error_valid_expiry_date))
            return
        }
        if(cardPin==null || cardPin.length < 3){
            postError(111,mContext.getString(R.string.error_valid_card_pin))
            return
        }
        if(confirmCardPin==null || confirmCardPin.length < 3){
            postError(111,mContext.getString(R.string.error_valid_card_pin))
            return
        }

        // The confirmation must equal the PIN, compared ignoring case. Each of the three PIN
        // checks posts the same message.
        if(!confirmCardPin.equals(cardPin,true)){
            postError(111,mContext.getString(R.string.error_valid_card_pin))
            return
        }

        // These must be set before getSignature below, which concatenates these properties, not
        // the local arguments.
        this.cardNumber = cardNumber
        this.cardPin = cardPin
        val map = FawryUtils.getBasePaymentModel("CARD")

        // This is the non-3DS signature. hitSecureCardPayment overwrites it in this same map.
        map.putAll(hashMapOf(
            "cardNumber" to cardNumber,
            "cardExpiryYear" to expiryYear,
            "cardExpiryMonth" to expiryMonth,
            "cvv" to cardPin,
            "signature" to getSignature(false, expiryMonth, expiryYear)
        ))

        // Loyalty fields are added only when both the account and the points are present.
        // loyaltyPointsMonetary may still be null.
        if(loyaltyAccount!=null && loyaltyPoints!=null){
            map["loyaltyPoints"] = loyaltyPoints
            map["loyaltyPointsMonetary"] = loyaltyPointsMonetary
            map["loyaltyAccount"] = loyaltyAccount
        }
        if(shippingAddress!=null){
            map["selectedShippingAddress"]=shippingAddressLocalModel
            map["selectedDeliveryType"]=deliveryDataModel
        }
        if(couponValidationRequest!=null){
            map["couponValidationRequest"] = couponValidationRequest
        }

        // The service type derived from the card number becomes a short code. Only "VC" and "MC"
        // get the 3-D Secure treatment.
        val cardType= FawryUtils.getStringNameForFinancialServiceType(FawryUtils.getFinancialServiceTypeForCardNumber(cardNumber))
        when (cardType) {
            "VC" -> {
                hitSecureCardPayment(map,expiryMonth,expiryYear)
                return
            }
            "MC" -> {
                // A Mastercard uses 3-D Secure only when the loaded merchant enables MC. Otherwise
                // control leaves the when and reaches the plain payment below.
                if(merchant.value?.data?.accTypesInfo?.MC==true){
                    hitSecureCardPayment(map,expiryMonth,expiryYear)
                    return
                }
            }
        }

        // Reached for a Mastercard without the merchant flag and for every other card type, so the
        // map is sent without 3-D Secure fields.
        paymentRepository.hitCardPayment(map)

    }

    fun getSignature(securePayment:Boolean,month: String, year: String): String
    {
        // The field order is merchantCode, merchantRefNum, "CARD", total, card number, year,
        // month, PIN, returnUrl (3DS only), secretCode. Card number and PIN are the view-model's
        // properties, which makePayment sets from its arguments.
        val sig = "${FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode}${FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantRefNum}CARD${FawryUtils.totalOfChargeItems}${cardNumber}${year}${month}${cardPin}${if(securePayment) returnUrl else ""}${FawrySdk.fawryLaunchModel?.secretCode}"
        // A null anywhere in the template chain above is written into the string as the text
        // "null", and the hash is still computed.
        return EncryptionUtil.encryptToSHA256(sig)
    }

    private fun hitSecureCardPayment(map: HashMap<String, Any?>,expiryMonth: String, expiryYear: String) {
        // secureMap is the same object as map, not a copy. The caller's map gains these entries,
        // and its signature is replaced by the 3-D Secure one.
        val secureMap = map
        secureMap.putAll(
            hashMapOf(
                "enable3DS" to true,
                "authCaptureModePayment" to false,
                "returnUrl" to returnUrl,
                "signature" to getSignature(true, expiryMonth, expiryYear)
            )
        )
        paymentRepository.hitCardPayment(secureMap)
    }

    /**
     * This shares its name with the makePayment function. It carries both the server results and
     * the errors that postError sends.
     */
    val makePayment: LiveData<Resource<CardPaymentResponse>>
        get() = paymentRepository._cardPaymentResponse

    val merchant: MutableLiveData<Resource<MerchantResponse>>
        get() = merchantRepository.merchants

    /**
     * Releases the payment repository's subscriptions when the host activity is destroyed.
     */
    fun onActivityDestroyed() {
        paymentRepository.dispose()
    }

    fun postError(errorCode: Int, msg:String) {
        paymentRepository._cardPaymentResponse.postValue(Resource.error(errorCode, msg,null))
    }

    val migsResponseWrapperLive: MutableLiveData<Resource<MigsResponseWrapper?>>
        get() = financialTrxRepository.migsResponseWrapperLive

    val anonymousPayResponseLive: MutableLiveData<Resource<AnonymousPayResponse?>>
        get() = financialTrxRepository.anonymousPayResponseLive

    /**
     * The result arrives through anonymousPayResponseLive, not as a return value.
     */
    fun hitAnonymousPay() {
        financialTrxRepository.anonymousPayRequest()
    }
}
