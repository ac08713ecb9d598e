/*
 * Loads the merchant's info and publishes each stage of the load through a LiveData. getMerchants
 * posts loading, calls the API on an IO thread and posts success or error on the main thread. A
 * 200 response is kept in the companion's merchantInfo, which is shared by every instance and
 * answers later calls without the network. The companion filters that cached response down to its
 * enabled payment methods and finds one by type.
 */
package com.app.mylibrary.ui.common

import androidx.lifecycle.MutableLiveData
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.BaseRequest
import com.app.mylibrary.models.MerchantResponse
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MerchantRepository @Inject constructor(private val apiHelper: ApiHelper) {
    /**
     * Observers see loading, then success or error. postValue lets each value be set from any
     * thread, but posts made in quick succession may collapse into the last one.
     */
    val merchants: MutableLiveData<Resource<MerchantResponse>> = MutableLiveData()
    private var compositeDisposable = CompositeDisposable()

    // Serves the cached merchant info if present, otherwise loads it from the API
    fun getMerchants() {
        if (merchantInfo != null) {
            merchants.postValue(
                Resource.success(
                    200,
                    merchantInfo
                )
            )
        } else {
            merchants.postValue(Resource.loading(null))
            // Throws NullPointerException if the SDK was launched without a merchant code. Because
            // this runs before subscribe, no error Resource is posted and loading stays as the
            // last value.
            val merchantCode = FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode!!
            val disposable = apiHelper.getMerchants(
                BaseRequest(merchantCode, "GetMerchantInfoRq")
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        try {
                            // Only status 200 is cached. Any other code is posted as an error that
                            // still carries the response. If statusCode is null, the !! below
                            // throws and the catch posts 112 with the exception message.
                            if (response.statusCode == 200) {
                                merchantInfo = response
                                merchants.postValue(
                                    Resource.success(
                                        response.statusCode, response
                                    )
                                )
                            } else merchants.postValue(
                                Resource.error(
                                    response.statusCode!!,
                                    response.statusDescription.toString(), response
                                )
                            )
                        } catch (e: Exception) {
                            // 112 marks unexpected failures here and in the error callback below,
                            // while 113 is posted only for InternetException.
                            merchants.postValue(
                                Resource.error(
                                    112,
                                    e.message.toString(), null
                                )
                            )

                        }

                    },
                    { e ->
                        if (e is InternetException) {
                            merchants.postValue(
                                Resource.error(
                                    113,
                                    "Check internet", null
                                )
                            )
                        } else {
                            merchants.postValue(
                                Resource.error(
                                    112,
                                    e.message.toString(), null
                                )
                            )
                        }
                    }
                )
            // Tracked so dispose() cancels an in-flight request; the composite stays usable for the
            // next launch.
            compositeDisposable += disposable
        }
    }

    /**
     * Cancels pending requests only and leaves the cached merchantInfo in place, so later calls
     * still skip the network.
     */
    fun dispose() {
        compositeDisposable.clear()
    }

    companion object {
        /**
         * Renames the getter for Java callers so it does not clash with getMerchantInfo() declared
         * below, which would otherwise have the same JVM signature.
         */
        @get:JvmName("merchantInfoValue")
        var merchantInfo: MerchantResponse? = null

        fun getMerchantInfo(): MerchantResponse? = merchantInfo

        /**
         * Scans every method, so if several share a type the last match wins. Returns null when
         * none matches, and throws NullPointerException when nothing is cached.
         */
        fun getPaymentMethodByType(paymentMethodType: Int): PaymentMethod? {
            val validPaymentMethods = validMerchantPaymentMethods
            var found: PaymentMethod? = null
            for (i in 0 until validPaymentMethods!!.size) {
                if (validPaymentMethods[i].type == paymentMethodType) found = validPaymentMethods[i]
            }
            return found
        }

        // Removes disabled payment methods from the cached merchant info and returns the rest
        val validMerchantPaymentMethods: List<PaymentMethod>?
            get() {
                var merchantPaymentMethod: MutableList<PaymentMethod>? = null
                if (merchantInfo != null) {
                    // Throws NullPointerException when merchant info is cached but its
                    // paymentMethods is null.
                    merchantPaymentMethod = merchantInfo?.paymentMethods!!
                    val iterator = merchantPaymentMethod?.iterator()
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            // Compared with false so that a null enable keeps the method; only an
                            // explicit false removes it.
                            if (next.enable == false) {
                                iterator.remove()
                            }
                        }

                    }

                }
                // Null when no merchant info is cached yet.
                return merchantPaymentMethod
            }
    }
}
