/*
 * Bundles every option for one SDK launch into a single value: customer and merchant details,
 * charge items, payment methods, shipping, branch data and flags.
 */
package com.app.mylibrary.models

import com.app.mylibrary.FawrySdk
import java.util.Date

/**
 * Every property has a default, so callers pass only the named arguments they need; skipLogin
 * defaults to true, other flags to false, and secretCode is the only var.
 */
data class FawryLaunchModel(
    val launchCustomerModel: LaunchCustomerModel? = null,
    val launchMerchantModel: LaunchMerchantModel? = null,
    var secretCode: String? = null,
    val chargeItems: ArrayList<PayableItem>? = null,
    val paymentMethods: FawrySdk.PaymentMethods? = FawrySdk.PaymentMethods.ALL,
    val allowMockData: Boolean = false,
    val allow3DPayment: Boolean = false,
    val shippingAddress: ShippingAddress? = null,
    val branchName: String? = null,
    val branchCode: String? = null,
    val serviceTypeCode: String? = null,
    val scheduledTime: Date? = null,
    val beid: String? = null,
    val skipReceipt: Boolean = false,
    val skipLogin: Boolean = true,
    val beneficiaryName: String? = null,
    val beneficiaryWalletNumber: String? = null,
    val avlFees: Double? = null,



    val signature: String? = null


)
