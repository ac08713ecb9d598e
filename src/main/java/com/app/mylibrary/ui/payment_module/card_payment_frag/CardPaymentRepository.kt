/*
 * Sends a card payment request through ApiHelper on the IO scheduler and reports the outcome in
 * _cardPaymentResponse as a Resource, observed on the main thread. Each call first posts loading,
 * then one success or error. Subscriptions collect in compositeDisposable until dispose() is
 * called.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.models.CardPaymentResponse
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class CardPaymentRepository @Inject constructor(
    val apiHelper: ApiHelper
) {
    private var compositeDisposable = CompositeDisposable()
    val _cardPaymentResponse = MutableLiveData<Resource<CardPaymentResponse>>()

    fun hitSecureCardPayment(map: HashMap<String, Any>) {

    }

    fun hitCardPayment(map: HashMap<String, Any>) {
        _cardPaymentResponse.postValue(Resource.loading(null))
        compositeDisposable += makeCardPayment(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    try {
                        // Any status other than 200, such as 400, becomes an error carrying that
                        // code, the description and the response. A null status makes the !!
                        // throw, and the catch turns that into code 112.
                        if(response.statusCode==null || response.statusCode != 200){
                            _cardPaymentResponse.postValue(Resource.error(response.statusCode!!,response.statusDescription.toString(),response))
                        }else{
                            _cardPaymentResponse.postValue(Resource.success(response.statusCode,response))
                        }
                    }catch (e: Exception){
                        _cardPaymentResponse.postValue(Resource.error(112,e.message.toString(),null))
                    }
                },
                { e ->
                    if (e is InternetException) {
                        // Code 113 marks a network failure. Every other failure is reported as 112
                        // with the exception's message.
                        _cardPaymentResponse.postValue(Resource.error(113,"Check internet",null))
                    } else {
                        _cardPaymentResponse.postValue(Resource.error(112,e.message.toString(),null))
                    }
                }
            )
    }

    private fun makeCardPayment(baseRequest:Any?=null): Single<CardPaymentResponse> {
        return apiHelper.makeCardPayment(baseRequest)
    }

    /**
     * After dispose, a CompositeDisposable disposes anything added to it at once, so later
     * hitCardPayment calls post only the loading state.
     */
    fun dispose() = compositeDisposable.dispose()
}
