package com.app.mylibrary.ui.payment_module

import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.utils.FawryUtils

/**
 * The fees a payment method adds to the charge items: its fixed fee plus its percentage of them.
 */
object FeesUtils {
    fun calculateFees(paymentMethod: PaymentMethod?): Double {
        if (paymentMethod == null) return 0.0
        return (paymentMethod.fixedFees ?: 0.0) + getPercentageFees(paymentMethod)
    }

    fun getPercentageFees(paymentMethod: PaymentMethod): Double =
        FawryUtils.roundDoubleTwoDecimal(FawryUtils.totalOfChargeItems * (paymentMethod.percentageFees ?: 0.0) / 100)
}
