/*
 * Runs the address create, edit, list and delete calls through ApiHelper and reports each call's
 * progress and outcome on LiveData fields that screens observe. Every method follows the same
 * path: it builds JSON and language headers and a bearer token from the customer token in the
 * static launch model, posts a loading Resource, subscribes on the io scheduler and observes on
 * the main thread, then posts a success or an error Resource. Add and edit share one LiveData, so
 * both outcomes arrive on the same field. All subscriptions go into one CompositeDisposable.
 */
package com.app.mylibrary.ui.address_module.add_address

import androidx.lifecycle.MutableLiveData
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import javax.inject.Inject

class AddressRepository @Inject constructor(val apiHelper: ApiHelper) {
    /**
     * Collects every subscription started by the four methods; each call is added with +=.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Receives loading, then success or error, from both addAddress and editAddress.
     */
    val addAddressLive = MutableLiveData<Resource<ShippingAddress>>()
    val getAddressListLive = MutableLiveData<Resource<ArrayList<ShippingAddress>>>()
    val deleteAddressLive = MutableLiveData<Resource<ResponseBody>>()

    fun addAddress(baseRequest: Any) {
        val headers = hashMapOf(
            "Accept" to "application/json",
            "Accept-Language" to "en-gb",
        )
        // If the token or any link in the chain is null, toString() on that null gives the text
        // null, so the header becomes Bearer null instead of failing here.
        val token =
            "Bearer ${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.toString()}"
        // Loading is posted before the request starts, so observers can show progress while it
        // runs.
        addAddressLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.addAddress(baseRequest, token, headers).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ response ->
            try {
                // A saved address is judged by having an id; a response without one goes to the
                // error branch.
                if (response?.id != null) {
                    addAddressLive.postValue(Resource.success(200, response))
                } else {
                    // When response is non-null but has no id, it is passed as the error data;
                    // when response itself is null, the !! throws and the catch below posts that
                    // exception's message with null data.
                    addAddressLive.postValue(
                        Resource.error(
                            112,
                            "Something went wrong", response!!
                        )
                    )
                }
            } catch (e: Exception) {
                // Catches failures inside the success handler itself, reported with the same code
                // 112 as other failures.
                addAddressLive.postValue(
                    Resource.error(
                        112, e.message.toString(), null
                    )
                )
            }
        }, { error ->
            if (error is InternetException) {
                // A failure of type InternetException gets code 113 and a fixed message.
                addAddressLive.postValue(
                    Resource.error(
                        113,
                        "Check internet", null
                    )
                )
            } else {
                // Any other failure gets 112 with the throwable's message, which becomes the text
                // null when the message is absent.
                addAddressLive.postValue(
                    Resource.error(
                        112, error.message.toString(), null
                    )
                )
            }
        })
    }

    /**
     * Same flow as addAddress but calls the edit endpoint; results go to addAddressLive, so an
     * observer of that field cannot tell an edit result from an add result by the field alone.
     */
    fun editAddress(baseRequest: Any) {
        val headers = hashMapOf(
            "Accept" to "application/json",
            "Accept-Language" to "en-gb",
        )
        val token =
            "Bearer ${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.toString()}"
        addAddressLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.editAddress(baseRequest, token, headers).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ response ->
            try {
                if (response?.id != null) {
                    addAddressLive.postValue(Resource.success(200, response))
                } else {
                    addAddressLive.postValue(
                        Resource.error(
                            112,
                            "Something went wrong", response!!
                        )
                    )
                }
            } catch (e: Exception) {
                addAddressLive.postValue(
                    Resource.error(
                        112, e.message.toString(), null
                    )
                )
            }
        }, { error ->
            if (error is InternetException) {
                addAddressLive.postValue(
                    Resource.error(
                        113,
                        "Check internet", null
                    )
                )
            } else {
                addAddressLive.postValue(
                    Resource.error(
                        112, error.message.toString(), null
                    )
                )
            }
        })
    }

    fun getAddressList() {
        val headers = hashMapOf(
            "Accept" to "application/json",
            "Accept-Language" to "en-gb",
        )
        val token =
            "Bearer ${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.toString()}"
        getAddressListLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.getAddressList(token, headers).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ response ->
            try {
                // Any non-null list counts as success, including an empty one.
                if (response != null) {
                    getAddressListLive.postValue(Resource.success(200, response))
                } else {
                    getAddressListLive.postValue(
                        Resource.error(
                            112,
                            "Something went wrong", null
                        )
                    )
                }
            } catch (e: Exception) {
                getAddressListLive.postValue(
                    Resource.error(
                        112, e.message.toString(), null
                    )
                )
            }
        }, { error ->
            if (error is InternetException) {
                getAddressListLive.postValue(
                    Resource.error(
                        113,
                        "Check internet", null
                    )
                )
            } else {
                getAddressListLive.postValue(
                    Resource.error(
                        112, error.message.toString(), null
                    )
                )
            }
        })
    }

    /**
     * Passes the id to the delete call; success carries the raw ResponseBody.
     */
    fun deleteAddress(id: Int) {
        val headers = hashMapOf(
            "Accept" to "application/json",
            "Accept-Language" to "en-gb",
        )
        val token =
            "Bearer ${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.toString()}"
        deleteAddressLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.deleteAddress(token, headers, id).subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ response ->
            try {
                // Any non-null body counts as success; its contents are not inspected.
                if (response != null) {
                    deleteAddressLive.postValue(Resource.success(200, response))
                } else {
                    deleteAddressLive.postValue(
                        Resource.error(
                            112,
                            "Something went wrong", null
                        )
                    )
                }
            } catch (e: Exception) {
                deleteAddressLive.postValue(
                    Resource.error(
                        112, e.message.toString(), null
                    )
                )
            }
        }, { error ->
            if (error is InternetException) {
                deleteAddressLive.postValue(
                    Resource.error(
                        113,
                        "Check internet", null
                    )
                )
            } else {
                deleteAddressLive.postValue(
                    Resource.error(
                        112, error.message.toString(), null
                    )
                )
            }
        })
    }
}
