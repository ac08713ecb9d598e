/*
 * Loads the customer's saved addresses and the courier list for a request map through ApiHelper,
 * each on the IO scheduler, and posts the outcome to a LiveData. As a singleton, its LiveData
 * values are shared by every screen that injects it, and a new observer receives the latest value.
 * Failures from both calls are mapped to error resources by errorOf.
 */
package com.app.mylibrary.ui.address_module.saved_addresses

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.CourierResponse
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The customer's saved addresses for checkout and the couriers for an order. Each call posts
 * loading, then one success or error.
 */
@Singleton
class SavedAddressesRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val apiHelper: ApiHelper
) {
    /**
     * Collects every subscription made by this repository.
     */
    private var compositeDisposable = CompositeDisposable()
    val getAddressListLive = MutableLiveData<Resource<ArrayList<ShippingAddress>>>()
    val getCourierListLive = MutableLiveData<Resource<ArrayList<CourierResponse>>>()

    fun fetchAddresses() {
        // Fixed headers sent with every address request.
        val headers = hashMapOf(
            "Accept" to "application/json",
            "Accept-Language" to "en-gb",
        )
        // Built from the launch model's customer token; a null model or token becomes the text
        // "Bearer null".
        val token =
            "Bearer ${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.toString()}"
        // Posted before subscribing, so observers see loading ahead of the result.
        getAddressListLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.getAddressList(token, headers)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                getAddressListLive.postValue(Resource.success(200, response))
            }, { error ->
                getAddressListLive.postValue(errorOf(error))
            })
    }

    /**
     * The request map is passed to the API unchanged.
     */
    fun getCourier(request: HashMap<String, Any>) {
        getCourierListLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.getCourier(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                getCourierListLive.postValue(Resource.success(200, response))
            }, { error ->
                getCourierListLive.postValue(errorOf(error))
            })
    }

    /**
     * An InternetException gives code 113 with "Check internet". An HTTP error keeps its status
     * code, so a 403 reaches the screens as 403. Any other error gives 112. The message is "null"
     * when the throwable has none.
     */
    private fun <T> errorOf(error: Throwable): Resource<T> =
        if (error is InternetException) {
            Resource.error(113, "Check internet", null)
        } else {
            Resource.error((error as? retrofit2.HttpException)?.code() ?: 112, error.message.toString(), null)
        }
}
