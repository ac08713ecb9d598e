/*
 * Fetches the merchant's installment plans and reports the result through a LiveData of Resource.
 * getInstallmentPlans sets a JSON Accept header and passes the merchant code as accountNumber,
 * posts loading, runs the call on the io scheduler, then posts the list or an error on the main
 * thread.
 */
package com.app.mylibrary.ui.common

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.InstallmentPlanModel
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class InstallmentsRepository @Inject constructor(
    val apiHelper: ApiHelper,
) {
    private var compositeDisposable = CompositeDisposable()
    val installmentPlanModelLive = MutableLiveData<Resource<List<InstallmentPlanModel?>?>>()

    fun getInstallmentPlans() {
        val headers: HashMap<String, String> = HashMap()
        headers["Accept"] = "application/json"
        val queryParams: HashMap<String, String> = HashMap()
        // A missing launch model or merchant code is sent as the text "null", because toString is
        // applied to the nullable chain.
        queryParams["accountNumber"] =
            FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode.toString()

        installmentPlanModelLive.postValue(Resource.loading<List<InstallmentPlanModel?>?>(null))
        compositeDisposable += apiHelper.makeInstallmentPlansRequest(headers, queryParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ installmentPlanModelList: List<InstallmentPlanModel?> ->
                try {
                    // The response is a bare list with no status code, so each successful emission
                    // is reported as 200, and an empty list still counts as success.
                    installmentPlanModelLive.postValue(
                        Resource.success(
                            200, installmentPlanModelList
                        )
                    )
                } catch (e: Exception) {
                    installmentPlanModelLive.postValue(
                        Resource.error(
                            112, e.message.toString(), null
                        )
                    )
                }
            }, { throwable: Throwable? ->
                if (throwable is InternetException) {
                    // Errors follow the same scheme as the payment requests: 113 with a fixed
                    // message for InternetException, otherwise 112 with the throwable's message,
                    // which becomes "null" when it is absent.
                    installmentPlanModelLive.postValue(
                        Resource.error(
                            113,
                            "Check internet",
                            null
                        )
                    )
                } else {
                    installmentPlanModelLive.postValue(
                        Resource.error(
                            112, throwable?.message.toString(), null
                        )
                    )
                }
            })
    }
}
