/*
 * Runs the payment-screen network calls through ApiHelper and publishes each outcome on its own
 * MutableLiveData as a Resource. Every hit method first posts a loading Resource, then subscribes
 * on the io scheduler, observes on the main thread, and posts success or error when the Single
 * ends. All subscriptions go into one shared CompositeDisposable, so a single dispose() call ends
 * every call still running. Errors map to code 113 for InternetException, 112 for other thrown
 * failures, or the server's own statusCode when a reply carries a code other than 200.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.models.BaseResponse
import com.app.mylibrary.models.CardPaymentResponse
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.models.InstallmentPlanModel
import com.app.mylibrary.models.LoyaltyVouchersHistoryResponse
import com.app.mylibrary.models.MWalletPaymentResponse
import com.app.mylibrary.models.UserData
import com.app.mylibrary.models.ValuInstalmentPlanResponse
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder

import javax.inject.Inject

class PaymentRepository @Inject constructor(
        private val apiHelper: ApiHelper) {


    /**
     * Shared by every hit method; once dispose() has run, RxJava's CompositeDisposable disposes
     * anything added later right away, so hit calls made after that post only their loading state.
     */
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    val _cardPaymentResponse = MutableLiveData<Resource<CardPaymentResponse>>()
    val _createPayRefNoResponse = MutableLiveData<Resource<CreatePayRefNoResponse>>()
    /**
     * Both mobile-wallet LiveData are fed by the same apiHelper.makeMWalletPayment endpoint;
     * hitMWalletR2PPayment and hitMWalletScanQrPayment differ mainly in which one they post to,
     * which keeps the two flows' results apart.
     */
    val _mWalletR2PPaymentResponse = MutableLiveData<Resource<MWalletPaymentResponse>>()
    val _mWalletScaQrPaymentResponse = MutableLiveData<Resource<MWalletPaymentResponse>>()
    val valuPaymentInstallmentPlanResponse = MutableLiveData<Resource<ValuInstalmentPlanResponse>>()
    val makeValuPayment = MutableLiveData<Resource<BaseResponse>>()
    val _getInstalmentsResponse = MutableLiveData<Resource<ArrayList<InstallmentPlanModel>>>()
    val getCustomerDataByTokenLiveData = MutableLiveData<Resource<UserData>>()
    val findVouchersHistoryLiveData = MutableLiveData<Resource<ArrayList<LoyaltyVouchersHistoryResponse>>>()


    /**
     * Sends the map to createPayRefNo and posts the reply; success needs a non-null statusCode
     * equal to 200, and any other code is posted as an error carrying that code, the description
     * and the whole response, e.g. a 400 reply becomes error(400, description, response).
     */
    fun hitCreatePayRefNo(map: HashMap<String, Any?>) {
        _createPayRefNoResponse.postValue(Resource.loading(null))
        compositeDisposable.plusAssign(apiHelper.createPayRefNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        // A null statusCode falls to the else branch, where !! throws, and the
                        // catch then posts error 112 with the exception message instead of the
                        // server's data.
                        if (it.statusCode!=null && it.statusCode == 200) {
                            _createPayRefNoResponse.postValue(Resource.success(it.statusCode, it))

                        } else {
                            _createPayRefNoResponse.postValue(Resource.error(it.statusCode!!, it.statusDescription.toString(), it))
                        }
                    } catch (ioe: Exception) {
                        _createPayRefNoResponse.postValue(Resource.error(112, ioe.message.toString(), null))
                    }

                }, {
                    // Failures of the Single itself arrive here rather than in the try block;
                    // InternetException gets code 113 with a fixed message, anything else 112 with
                    // its own message.
                    if (it is InternetException) {
                        _createPayRefNoResponse.postValue(Resource.error(113,"Check internet", null))
                    } else {
                        _createPayRefNoResponse.postValue(Resource.error(112, it.message.toString(), null))
                    }
                }))
    }

    /**
     * Same flow as hitCreatePayRefNo against makeMWalletPayment, but here statusDescription is
     * also forced with !!, so a non-200 reply lacking a description ends as error 112 rather than
     * as an error with the server's code.
     */
    fun hitMWalletR2PPayment(map: HashMap<String, Any?>) {
        _mWalletR2PPaymentResponse.postValue(Resource.loading(null))
        compositeDisposable.plusAssign(apiHelper.makeMWalletPayment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        if (it.statusCode!=null && it.statusCode == 200) {
                            _mWalletR2PPaymentResponse.postValue(Resource.success(it.statusCode!!, it))

                        } else {
                            _mWalletR2PPaymentResponse.postValue(Resource.error(it.statusCode!!, it.statusDescription!!.toString(), it))
                        }
                    } catch (ioe: Exception) {
                        _mWalletR2PPaymentResponse.postValue(Resource.error(112, ioe.message.toString(), null))
                    }

                }, {
                    if (it is InternetException) {
                        _mWalletR2PPaymentResponse.postValue(Resource.error(113,"Check internet", null))
                    } else {
                        _mWalletR2PPaymentResponse.postValue(Resource.error(112, it.message.toString(), null))
                    }
                }))
    }

    /**
     * Posts to the scan-QR LiveData; unlike the R2P method, a null statusDescription here becomes
     * the text "null" through toString() instead of throwing.
     */
    fun hitMWalletScanQrPayment(map: HashMap<String, Any?>) {
        _mWalletScaQrPaymentResponse.postValue(Resource.loading(null))
        compositeDisposable.plusAssign(apiHelper.makeMWalletPayment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        if (it.statusCode!=null && it.statusCode == 200) {
                            _mWalletScaQrPaymentResponse.postValue(Resource.success(it.statusCode, it))

                        } else {
                            _mWalletScaQrPaymentResponse.postValue(Resource.error(it.statusCode!!, it.statusDescription.toString(), it))
                        }
                    } catch (ioe: Exception) {
                        _mWalletScaQrPaymentResponse.postValue(Resource.error(112, ioe.message.toString(), null))
                    }

                }, {
                    if (it is InternetException) {
                        _mWalletScaQrPaymentResponse.postValue(Resource.error(113,"Check internet", null))
                    } else {
                        _mWalletScaQrPaymentResponse.postValue(Resource.error(112, it.message.toString(), null))
                    }
                }))
    }

    /**
     * Same 200 rule and error mapping as hitCreatePayRefNo, with the outcome posted to
     * makeValuPayment.
     */
    fun hitValuPayment(map: HashMap<String, Any?>) {
        makeValuPayment.postValue(Resource.loading(null))
        compositeDisposable.plusAssign(apiHelper.makeValuPayment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        if (it.statusCode!=null && it.statusCode == 200) {
                            makeValuPayment.postValue(Resource.success(it.statusCode!!, it))

                        } else {
                            makeValuPayment.postValue(Resource.error(it.statusCode!!, it.statusDescription.toString(), it))
                        }
                    } catch (ioe: Exception) {
                        makeValuPayment.postValue(Resource.error(112, ioe.message.toString(), null))
                    }

                }, {
                    if (it is InternetException) {
                        makeValuPayment.postValue(Resource.error(113,"Check internet", null))
                    } else {
                        makeValuPayment.postValue(Resource.error(112, it.message.toString(), null))
                    }
                }))
    }

    /**
     * Fetches plans through makeValuInstalmentPlansApi and posts them on
     * valuPaymentInstallmentPlanResponse under the same 200 rule, so a non-200 reply still hands
     * its response to observers inside the error Resource.
     */
    fun hitValuInstalmentPlansApi(map: HashMap<String, Any?>) {
        valuPaymentInstallmentPlanResponse.postValue(Resource.loading(null))
        compositeDisposable.plusAssign(apiHelper.makeValuInstalmentPlansApi(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        if (it.statusCode!=null && it.statusCode == 200) {
                            valuPaymentInstallmentPlanResponse.postValue(Resource.success(it.statusCode!!, it))

                        } else {
                            valuPaymentInstallmentPlanResponse.postValue(Resource.error(it.statusCode!!, it.statusDescription.toString(), it))
                        }
                    } catch (ioe: Exception) {
                        valuPaymentInstallmentPlanResponse.postValue(Resource.error(112, ioe.message.toString(), null))
                    }

                }, {
                    if (it is InternetException) {
                        valuPaymentInstallmentPlanResponse.postValue(Resource.error(113,"Check internet", null))
                    } else {
                        valuPaymentInstallmentPlanResponse.postValue(Resource.error(112, it.message.toString(), null))
                    }
                }))
    }

    /**
     * Goes through the private makeCardPayment wrapper rather than calling apiHelper directly; the
     * map becomes its Any? request argument.
     */
    fun hitCardPayment(map: HashMap<String, Any?>) {
        _cardPaymentResponse.postValue(Resource.loading(null))
        compositeDisposable.plusAssign(makeCardPayment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        if (it.statusCode!=null &&it.statusCode == 200) {
                            _cardPaymentResponse.postValue(Resource.success(it.statusCode, it))

                        } else {
                            _cardPaymentResponse.postValue(Resource.error(it.statusCode!!, it.statusDescription.toString(), it))
                        }
                    } catch (ioe: Exception) {
                        _cardPaymentResponse.postValue(Resource.error(112, ioe.message.toString(), null))
                    }

                }, {
                    if (it is InternetException) {
                        _cardPaymentResponse.postValue(Resource.error(113,"Check internet", null))
                    } else {
                        _cardPaymentResponse.postValue(Resource.error(112, it.message.toString(), null))
                    }
                }))
    }

    /**
     * Passes baseRequest to apiHelper.makeCardPayment unchanged and returns that Single without
     * subscribing; hitCardPayment adds the schedulers and the subscription.
     */
    private fun makeCardPayment(baseRequest: Any? = null): Single<CardPaymentResponse> {
        return apiHelper.makeCardPayment(baseRequest)
    }

    /**
     * Returns the instalment-plan Single; hitGetInstalments hands it an account number that has
     * already been URL-encoded.
     */
    private fun getInstalments(accountNumber: String? = null): Single<ArrayList<InstallmentPlanModel>> {
        return apiHelper.getInstalmentsPlans(accountNumber)
    }

    /**
     * Ends every pending call at once; LiveData already posted keep their last value, and a call
     * ended this way posts nothing further, so its observers can stay at loading.
     */
    fun dispose(){
        compositeDisposable.dispose()
    }

    fun hitGetInstalments(accountNumber: String?) {
        _getInstalmentsResponse.postValue(Resource.loading(null))
        // Encodes with UTF-8 form encoding on the calling thread, before the subscription, e.g.
        // "12 34/5" becomes "12+34%2F5".
        val encodedAccountNumber = URLEncoder.encode(accountNumber, "utf-8")
        compositeDisposable.plusAssign(getInstalments(encodedAccountNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        // The reply is a bare list with no status field, so any emitted list, an
                        // empty one included, is posted as success with a fixed code of 200.
                        _getInstalmentsResponse.postValue(Resource.success(200, it))

                    } catch (ioe: Exception) {
                        _getInstalmentsResponse.postValue(Resource.error(112, ioe.message.toString(), null))
                    }

                }, {
                    if (it is InternetException) {
                        _getInstalmentsResponse.postValue(Resource.error(113,"Check internet", null))
                    } else {
                        _getInstalmentsResponse.postValue(Resource.error(112, it.message.toString(), null))
                    }
                }))

    }

}
