package com.app.mylibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.app.mylibrary.models.FawryLaunchModel
import com.app.mylibrary.ui.BaseActivity
import com.app.mylibrary.ui.common.MerchantRepository
import com.app.mylibrary.ui.common.UserRepository
import com.app.mylibrary.utils.AppConfig

/**
 * The library's start: a host calls launchSDK with what to charge and a callback, and gets
 * onSuccess or onFailure back.
 */
object FawrySdk {
    @JvmField
    var fawryLaunchModel: FawryLaunchModel? = null

    @JvmField
    var launchMode: LaunchMode? = null

    @JvmField
    var language: Languages? = null

    @JvmField
    var paymentMethods: PaymentMethods? = null

    @JvmField
    var callback: FawrySdkCallbacks? = null

    @JvmStatic
    fun getFawryLaunchModel(): FawryLaunchModel? = fawryLaunchModel

    @JvmStatic
    fun getLaunchMode(): LaunchMode? = launchMode

    /** Opens the library's screens: the payment screen, or the address screen to choose a delivery location. */
    @JvmStatic
    fun launchSDK(
        context: Context,
        launchMode: LaunchMode,
        language: Languages,
        fawryLaunchModel: FawryLaunchModel,
        callback: FawrySdkCallbacks
    ) {
        clearSdk()
        this.fawryLaunchModel = fawryLaunchModel
        this.launchMode = launchMode
        this.language = language
        AppConfig.language = if (language == Languages.ARABIC) "ar" else "en"
        this.paymentMethods = fawryLaunchModel.paymentMethods
        this.callback = callback
        val intent = Intent(context, BaseActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Forgets the launch, the merchant it loaded and the user it logged in. */
    @JvmStatic
    fun clearSdk() {
        fawryLaunchModel = null
        launchMode = null
        paymentMethods = null
        callback = null
        MerchantRepository.merchantInfo = null
        UserRepository.userData = null
    }

    /** The merchant's PaymentMethod.type of a method the host may restrict the screen to. */
    @JvmStatic
    fun getType(paymentMethods: PaymentMethods): Int = paymentMethods.type

    enum class LaunchMode {
        PAYMENT, ANONYMOUS, LOGIN_FOR_ANONYMOUS, AVL, CHOOSE_DELIVERY_LOCATION,
        ADDRESS_BOOK, MANAGE_CARDS, LOYALTY_POINTS, CART
    }

    enum class Languages {
        ENGLISH, ARABIC
    }

    enum class PaymentMethods(val type: Int) {
        ALL(0), CREDIT_CARD(1), PAY_AT_FAWRY(2), MOBILE_WALLET(3), CASH_ON_DELIVERY(4), VALU(5)
    }

    interface FawrySdkCallbacks {
        fun onSuccess(msg: String, data: Any?)
        fun onFailure(error: String)
    }
}
