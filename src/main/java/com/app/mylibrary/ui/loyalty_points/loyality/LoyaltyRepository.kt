/*
 * Forwards each loyalty request straight to the injected ApiHelper and returns its Single without
 * adding threading, retries or mapping, so callers decide where to subscribe and observe. Being a
 * @Singleton, one repository instance serves every injection point of its graph.
 */
package com.app.mylibrary.ui.loyalty_points.loyality

import com.app.mylibrary.models.LoyaltyFindVouchersResponse
import com.app.mylibrary.models.LoyaltyPointsHistoryResponse
import com.app.mylibrary.models.LoyaltyVouchersHistoryResponse
import com.app.mylibrary.models.UserData
import com.app.mylibrary.models.create_voucher.CreateVoucherResponse
import com.app.mylibrary.network.ApiHelper

import io.reactivex.Single

import java.util.ArrayList

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoyaltyRepository @Inject constructor(private val apiHelper: ApiHelper) {

    /**
     * Leaving page or size out passes null to ApiHelper. The same holds for the vouchers history
     * below.
     */
    fun getLoyaltyPointsHistory(
        merchantAccNo: String, mobileNo: String, page: Int? = null, size: Int? = null,
    ): Single<LoyaltyPointsHistoryResponse> =
        apiHelper.getLoyaltyPointsHistory(merchantAccNo, mobileNo, page, size)

    fun getLoyaltyVouchersHistory(
        merchantAccNo: String, mobileNo: String, page: Int? = null, size: Int? = null,
    ): Single<LoyaltyVouchersHistoryResponse> =
        apiHelper.getLoyaltyVouchersHistory(merchantAccNo, mobileNo, page, size)

    fun findVouchersProgram(
        merchantAccNo: String, mobileNo: String,
    ): Single<ArrayList<LoyaltyFindVouchersResponse>> =
        apiHelper.getFindVouchersProgram(merchantAccNo, mobileNo)

    fun getCustomerDataByToken(): Single<UserData> =
        apiHelper.getCustomerDataByToken()

    /**
     * The request body is typed Any? and forwarded unchanged. No shape or null check happens here.
     */
    fun createVoucher(baseRequest: Any?,): Single<CreateVoucherResponse> =
        apiHelper.createVoucher(baseRequest)

}
