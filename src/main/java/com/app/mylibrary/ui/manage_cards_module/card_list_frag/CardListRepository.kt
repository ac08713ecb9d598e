/*
 * Runs the card-list and card-delete network calls and turns each outcome into a Resource posted
 * on one of two LiveData fields that callers observe. Every call first posts a loading state. It
 * then subscribes on the io scheduler, observes on the main thread and posts a success or an error
 * for each result or failure. Both list methods write to the same cardsListResponse, so an
 * observer cannot tell which method produced a value. All subscriptions are added to one
 * CompositeDisposable held by the repository.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.models.BaseResponse
import com.app.mylibrary.models.CardsListResponse
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import retrofit2.HttpException

class CardListRepository @Inject constructor(
    private val apiHelper: ApiHelper
) {
    /**
     * Holds the subscriptions started by all three request methods.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Shared by getCardsList and getCardsListUrl, and exposed as the same instance by
     * CardListViewModel.
     */
    val cardsListResponse = MutableLiveData<Resource<CardsListResponse>>()
    /**
     * Only deleteCard writes here, so delete results never mix with list results.
     */
    val deleteCardResponse = MutableLiveData<Resource<BaseResponse>>()


    /**
     * Passes the three values to apiHelper as given, and each one defaults to null.
     */
    fun getCardsList(
        merchantCode: String? = null, profileId: String? = null, signature: String? = null
    ) =
        run {
            // Posted before subscribing so observers can show progress at once; postValue accepts
            // calls from any thread.
            cardsListResponse.postValue(Resource.loading(null))
            compositeDisposable +=
                apiHelper.getCardsList(merchantCode, profileId, signature)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // If statusCode is null, the !! below throws, and the catch turns that
                        // into code 112 with the exception message.
                        try {
                            // Only status 200 counts as success here; any other code becomes an
                            // error that carries the code, the description and the whole response.
                            if (it.statusCode != 200) {
                                cardsListResponse.postValue(
                                    Resource.error(
                                        it.statusCode!!,
                                        "${it.statusDescription}", it
                                    )
                                )
                            } else {
                                cardsListResponse.postValue(
                                    Resource.success(
                                        it.statusCode,
                                        it
                                    )
                                )
                            }
                        } catch (ee: Exception) {
                            cardsListResponse.postValue(
                                Resource.error(
                                    112,
                                    "${ee.message}",
                                    null
                                )
                            )
                        }
                    }, { err ->
                        if (err is InternetException) {
                            // InternetException maps to code 113 with a fixed message, and every
                            // other throwable maps to 112 with its own message.
                            cardsListResponse.postValue(
                                Resource.error(
                                    113,
                                    "Check internet",
                                    null
                                )
                            )
                        } else {
                            cardsListResponse.postValue(
                                Resource.error(
                                    112,
                                    "${err.message}",
                                    null
                                )
                            )
                        }
                    })
        }

    /**
     * Follows the same flow as getCardsList but takes a ready-built URL, also accepts status 9950,
     * and maps HTTP failures to their own status code.
     */
    fun getCardsListUrl(
        url: String,
    ) =
        run {
            cardsListResponse.postValue(Resource.loading(null))
            compositeDisposable +=
                apiHelper.getCardsList(
                    url
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        try {
                            // 9950 is treated as a successful (empty) result
                            if (it.statusCode != 200 && it.statusCode != 9950) {
                                cardsListResponse.postValue(
                                    Resource.error(
                                        it.statusCode!!,
                                        "${it.statusDescription}", it
                                    )
                                )
                            } else {
                                // Success is always reported with code 200, so a 9950 response
                                // reaches observers as a 200 with the response attached.
                                cardsListResponse.postValue(
                                    Resource.success(200, it)
                                )
                            }
                        } catch (ee: Exception) {
                            cardsListResponse.postValue(
                                Resource.error(112, "${ee.message}", null)
                            )
                        }
                    }, { err ->
                        when (err) {
                            is InternetException -> {
                                cardsListResponse.postValue(
                                    Resource.error(
                                        113,
                                        "Check internet",
                                        null
                                    )
                                )
                            }
                            is HttpException -> {
                                // HTTP failures keep the server's status code, so a 404 posts
                                // error(404, message, null), while the other two methods report
                                // such failures as 112.
                                cardsListResponse.postValue(
                                    Resource.error(err.code(), "${err.message}", null)
                                )
                            }
                            else -> {
                                cardsListResponse.postValue(
                                    Resource.error(112, "${err.message}", null)
                                )
                            }
                        }
                    })
        }


    /**
     * Uses the same 200-only success rule and the same 113/112 error mapping as getCardsList, but
     * posts to deleteCardResponse.
     */
    fun deleteCard(url: String) {
        deleteCardResponse.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.deleteCard(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                try {
                    if (it.statusCode != 200) {
                        deleteCardResponse.postValue(
                            Resource.error(it.statusCode!!, "${it.statusDescription}", it)
                        )
                    } else {
                        deleteCardResponse.postValue(
                            Resource.success(it.statusCode, it)
                        )
                    }
                } catch (ee: Exception) {
                    deleteCardResponse.postValue(
                        Resource.error(112, "${ee.message}", null)
                    )
                }
            }, { err ->
                if (err is InternetException) {
                    deleteCardResponse.postValue(
                        Resource.error(
                            113,
                            "Check internet",
                            null
                        )
                    )
                } else {
                    deleteCardResponse.postValue(
                        Resource.error(112, "${err.message}", null)
                    )
                }
            })
    }
}
