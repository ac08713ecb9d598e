/*
 * Validates a coupon through ApiHelper and reports each stage of that request on one LiveData.
 * validateCoupon posts a loading Resource first, runs the request on the RxJava io scheduler, and
 * delivers a success with code 200 or an error on the main thread. Because the class is a
 * Singleton, every observer of couponValidationResponseLive sees the results of every caller's
 * request, and the latest post replaces the earlier one.
 */
package com.app.mylibrary.ui.common

import androidx.lifecycle.MutableLiveData
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.CouponValidationRequest
import com.app.mylibrary.models.CouponValidationResponse
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Coupon Repository
 *
 * **/
@Singleton
class CouponRepository @Inject constructor(val apiHelper: ApiHelper) {

    /**
     * Collects the subscription made by each validateCoupon call.
     */
    private var compositeDisposable: CompositeDisposable =
        CompositeDisposable()
    val couponValidationResponseLive: MutableLiveData<Resource<CouponValidationResponse>> =
        MutableLiveData()

    fun validateCoupon(couponValidationRequest: CouponValidationRequest) {
        val header = hashMapOf(
            "Accept" to "application/json"
        )
        // The merchant account number goes out as a query parameter; if the launch model or
        // merchant code is null, toString() sends the text "null".
        val param =
            hashMapOf(
                "merchantAccNo" to FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode.toString()
            )
        // Observers get loading before the request starts, so they can show progress until a 200,
        // 112 or 113 result arrives.
        couponValidationResponseLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.validateCoupon(
            couponValidationRequest = couponValidationRequest,
            header = header, queryMap = param
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            try {
                couponValidationResponseLive.postValue(Resource.success(200, it))
            } catch (e: Exception) {
                couponValidationResponseLive.postValue(
                    Resource.error(
                        112,
                        e.message.toString(), null
                    )
                )
            }
        }, Consumer {
            // A connectivity failure becomes code 113 with a fixed message; any other error
            // becomes 112 with the throwable's message, which turns into the text "null" when the
            // message is absent.
            if (it is InternetException) {
                couponValidationResponseLive.postValue(
                    Resource.error(
                        113,
                        "Check internet", null
                    )
                )
            } else {
                couponValidationResponseLive.postValue(
                    Resource.error(
                        112,
                        it.message.toString(), null
                    )
                )
            }
        })
    }
}
