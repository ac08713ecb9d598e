/*
 * Each request posts loading to its LiveData, runs on the io scheduler and, back on the main
 * thread, posts success with code 200 or a mapped error. The governorate list also keeps a
 * process-wide copy in the companion object and takes an optional callback, so later calls skip
 * the network. Because the repository is a singleton, each LiveData keeps its last result for
 * every screen that observes it.
 */
package com.app.mylibrary.ui.common

import androidx.lifecycle.MutableLiveData
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.headers.BaseHeader
import com.app.mylibrary.models.AreaNewResponse
import com.app.mylibrary.models.BaseRequest
import com.app.mylibrary.models.CalculateShippingFeesResponse
import com.app.mylibrary.models.DistrictResponse
import com.app.mylibrary.models.Governorate
import com.app.mylibrary.models.ShippingResponse
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Governorate lookups (cached for the process), shipping fee calculation and the area/district
 * lookups of the address screens.
 */
@Singleton
class ShippingRepository @Inject constructor(private val apiHelper: ApiHelper) {
    val getGovernorateLive: MutableLiveData<Resource<List<Governorate?>?>> = MutableLiveData()
    val shippingCalculationLive: MutableLiveData<Resource<CalculateShippingFeesResponse>> = MutableLiveData()
    val shippingInfo: MutableLiveData<Resource<ShippingResponse>> = MutableLiveData()
    val areasLive: MutableLiveData<Resource<ArrayList<AreaNewResponse>>> = MutableLiveData()
    val districtsLive: MutableLiveData<Resource<ArrayList<DistrictResponse>>> = MutableLiveData()
    private val compositeDisposable = CompositeDisposable()

    interface GovernorateListCallback {
        fun onGovtFetched(governorates: ArrayList<Governorate>?)
    }

    // Serves the cached list if present, otherwise loads it; the callback gets it either way
    fun getGovernorateList(callback: GovernorateListCallback? = null) {
        // A cache hit posts success and calls the callback at once, before returning, with no
        // loading state.
        governorateList?.let {
            getGovernorateLive.postValue(Resource.success(200, it))
            callback?.onGovtFetched(it)
            return
        }
        getGovernorateLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.getGovernoratesLookup(BaseHeader(), FawrySdk.fawryLaunchModel?.beid ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                governorateList = ArrayList(list)
                getGovernorateLive.postValue(Resource.success(200, list))
                // The callback gets the cached copy, while the LiveData above gets the list as
                // returned.
                callback?.onGovtFetched(governorateList)
            }, { e ->
                getGovernorateLive.postValue(error(e))
                // A failure leaves the cache null, so the next call requests the list again, and
                // the callback receives null.
                callback?.onGovtFetched(null)
            })
    }

    fun makeShippingCalcReq() {
        val merchantCode = FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode
        // The request name is fixed; the merchant code comes from the launch model and may be
        // null.
        load(apiHelper.makeShippingCalculationReq(BaseRequest(merchantCode, "CalculateShippingFeesRq")), shippingCalculationLive)
    }

    fun getAreas(regionID: Int) {
        load(apiHelper.getAreas(regionID), areasLive)
    }

    fun getDistricts(areaID: Int) {
        load(apiHelper.getDistricts(areaID), districtsLive)
    }

    /**
     * Shared path of the shipping, area and district calls: one request per call, with no caching.
     */
    private fun <T> load(request: Single<T>, live: MutableLiveData<Resource<T>>) {
        live.postValue(Resource.loading(null))
        compositeDisposable += request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ live.postValue(Resource.success(200, it)) }, { live.postValue(error(it)) })
    }

    /**
     * Maps failures to codes: 113 with a fixed text for InternetException, otherwise 112 with the
     * message, so a failure whose message is timeout gives error 112 with text timeout.
     */
    private fun <T> error(e: Throwable): Resource<T> =
        if (e is InternetException) Resource.error(113, "Check internet", null)
        else Resource.error(112, e.message.toString(), null)

    companion object {
        var governorateList: ArrayList<Governorate>? = null
    }
}
