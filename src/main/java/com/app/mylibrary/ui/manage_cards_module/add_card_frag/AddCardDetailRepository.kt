/*
 * Sends card details to the API on an IO thread and publishes loading, success or error states to
 * addCardDetailLive, with results observed on the main thread. Each addCard call posts loading
 * first and then a result from the response or the failure, and every subscription is added to
 * compositeDisposable.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.models.AddCardDetailResponse
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import javax.inject.Inject

class AddCardDetailRepository @Inject constructor(val apiHelper: ApiHelper) {
    private var compositeDisposable = CompositeDisposable()
    val addCardDetailLive = MutableLiveData<Resource<AddCardDetailResponse>>()

    fun addCard(map: HashMap<String, String>) {
        // Loading is posted before the request starts, so observers can show progress while it
        // runs.
        addCardDetailLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.addCardDetail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                try {
                    // Only statusCode 200 counts as success. Any other code publishes an error
                    // carrying statusDescription and the full response.
                    if (it.statusCode != null && it.statusCode == 200) {
                        addCardDetailLive.postValue(Resource.success(it.statusCode, it))
                    } else {
                        // When statusCode is null, the !! throws, and the catch below turns that
                        // into error 112 with the exception message.
                        addCardDetailLive.postValue(
                            Resource.error(
                                it.statusCode!!,
                                "${it.statusDescription}",
                                it
                            )
                        )
                    }
                } catch (e: Exception) {
                    addCardDetailLive.postValue(Resource.error(112, "${e.message}", null))
                }
            }, {
                // Transport failures map to code 113 with a fixed message for InternetException,
                // and to 112 with the throwable's message for anything else.
                if (it is InternetException) {
                    addCardDetailLive.postValue(Resource.error(113, "Check internet", null))
                } else {
                    addCardDetailLive.postValue(Resource.error(112, "${it.message}", null))
                }
            })
    }
}
