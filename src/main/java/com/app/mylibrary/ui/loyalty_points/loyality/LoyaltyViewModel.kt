/*
 * Drives the loyalty screens through five request methods. Each posts a loading Resource to its
 * own LiveData, runs the matching LoyaltyRepository call on the IO scheduler, and posts the
 * outcome from the main thread. A success carries code 200. An error carries 113 for
 * InternetException, the HTTP status of an HttpException in the customer data call only, and 112
 * otherwise. The two history calls are paged: a per-list page index is read for the request and
 * advanced at once, and each successful page is appended to a list held here, so every success
 * re-posts everything loaded so far.
 */
package com.app.mylibrary.ui.loyalty_points.loyality

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.LoyaltyFindVouchersResponse
import com.app.mylibrary.models.LoyaltyPointsHistoryItem
import com.app.mylibrary.models.LoyaltyVouchersHistoryItem
import com.app.mylibrary.models.UserData
import com.app.mylibrary.models.create_voucher.CreateVoucherResponse
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.AppConstants
import com.app.mylibrary.utils.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import retrofit2.HttpException

/**
 * The repository arrives through a plain constructor with no injection annotation, so whoever
 * creates this view model must supply it.
 */
class LoyaltyViewModel(private val loyaltyRepository: LoyaltyRepository) : ViewModel() {

    /**
     * This value and mobileNo are read once, when the view model is built, and become an empty
     * string if the launch model or any nested part is null. Both are sent unchanged in the
     * history and voucher program requests.
     */
    val merchantAccNo: String = FawrySdk.getFawryLaunchModel()?.launchMerchantModel?.merchantCode ?: ""
    val mobileNo: String = FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerMobile ?: ""
    /**
     * Read the same way, with the same empty-string fallback.
     */
    val token: String = FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerToken ?: ""

    /**
     * Holds the resultCount of the latest successful points page. It is null until one succeeds
     * and is overwritten by each later success.
     */
    var totalPointsItems: Int? = null
    /**
     * Holds the totalElements of the latest successful vouchers page, following the same rules as
     * totalPointsItems.
     */
    var totalVouchersItems: Int? = null

    /**
     * The first successful page's list object is kept itself, and later pages are appended to it,
     * so observers always receive this same growing list. Example: two successful pages of 10
     * items leave 20 items here.
     */
    var pointsHistoryList: ArrayList<LoyaltyPointsHistoryItem>? = null
    /**
     * Accumulates voucher pages the same way. If the first page's list is null, this stays null
     * until a page with a list succeeds.
     */
    var vouchersHistoryList: ArrayList<LoyaltyVouchersHistoryItem>? = null

    /**
     * Each LiveData carries one request's state: loading, then success or error, all sent with
     * postValue. Because postValue replaces a value not yet dispatched, an observer can skip the
     * loading state when the result is posted before the main thread runs.
     */
    val loyaltyPointsHistory = MutableLiveData<Resource<ArrayList<LoyaltyPointsHistoryItem>>>()
    val loyaltyVouchersHistory = MutableLiveData<Resource<ArrayList<LoyaltyVouchersHistoryItem>>>()
    val findVouchersProgram = MutableLiveData<Resource<ArrayList<LoyaltyFindVouchersResponse>>>()
    val customerDataByToken = MutableLiveData<Resource<UserData>>()
    val createVoucherResponse = MutableLiveData<Resource<CreateVoucherResponse>>()

    /**
     * Zero-based page indexes. They increase with each request and step back when one fails;
     * nothing here resets them or the accumulated lists.
     */
    var pointsHistoryPage = 0
    var vouchersHistoryPage = 0

    /**
     * Collects the subscription of every request started by the methods below.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Requests page pointsHistoryPage with AppConstants.PAGE_SIZE items and appends it to
     * pointsHistoryList. Starting from a fresh view model, the first call asks for page 0 and
     * leaves the index at 1. If that request fails, the index returns to 0; otherwise the next
     * call asks for page 1.
     */
    fun getLoyaltyPoints() {
        loyaltyPointsHistory.postValue(Resource.loading(null))
        compositeDisposable.add(
            loyaltyRepository.getLoyaltyPointsHistory(
                merchantAccNo = merchantAccNo,
                mobileNo = mobileNo,
                page = pointsHistoryPage,
                size = AppConstants.PAGE_SIZE,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        // Repeated calls while one is pending run in parallel, so pages can arrive
                        // and be appended out of order.
                        if (response != null) {
                            // resultCount is stored before the list is touched, so it is updated
                            // even when pointsList is null and the next line throws.
                            totalPointsItems = response.resultCount
                            if (pointsHistoryList == null) {
                                // A null pointsList makes !! throw. The catch below posts error
                                // 112, and pointsHistoryList stays null, so the next successful
                                // page counts as the first.
                                pointsHistoryList = response.pointsList!!
                            } else {
                                // Appending mutates the same object earlier successes already
                                // handed to observers.
                                pointsHistoryList!!.addAll(response.pointsList!!)
                            }
                            // The whole accumulated list is posted, not just the page that just
                            // arrived.
                            loyaltyPointsHistory.postValue(
                                Resource.success(
                                    200,
                                    pointsHistoryList
                                )
                            )
                        } else {
                            loyaltyPointsHistory.postValue(
                                Resource.error(
                                    112,
                                    "Something went wrong",
                                    null
                                )
                            )

                        }
                    } catch (e: Exception) {
                        // An exception while handling a response does not step the page index
                        // back, unlike a failed request, so the next call asks for the following
                        // page.
                        loyaltyPointsHistory.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )

                    }
                }, { e ->
                    // The failed page is asked for again on the next call.
                    pointsHistoryPage--
                    if (e is InternetException) {
                        // Code 113 marks a connectivity failure. Any other throwable becomes 112
                        // with its message text.
                        loyaltyPointsHistory.postValue(
                            Resource.error(
                                113,
                                "Check internet", null
                            )
                        )
                    } else {
                        loyaltyPointsHistory.postValue(
                            Resource.error(
                                112,
                                e.message.toString(), null
                            )
                        )
                    }
                })
        )
        // This runs as soon as the request is subscribed, before any response arrives. A second
        // call made while one is in flight asks for the next page; a failed request steps the
        // index back.
        pointsHistoryPage++
    }

    /**
     * Follows the same flow as getLoyaltyPoints for voucher history, with totals from
     * totalElements. vouchersHistoryPage is passed positionally and fills the third parameter,
     * page.
     */
    fun getLoyaltyVouchers() {
        loyaltyVouchersHistory.postValue(Resource.loading(null))
        compositeDisposable.add(
            loyaltyRepository.getLoyaltyVouchersHistory(
                merchantAccNo = merchantAccNo,
                mobileNo = mobileNo,
                vouchersHistoryPage,
                size = AppConstants.PAGE_SIZE
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        if (response != null) {
                            // Stored before the list is handled, so it changes even if posting the
                            // list then fails.
                            totalVouchersItems = response.totalElements
                            if (vouchersHistoryList == null) {
                                // Assigned without !!, so a null vouchersList is stored as null.
                                // The !! in the post below then throws, the catch posts error 112,
                                // and the next successful page is again treated as the first.
                                vouchersHistoryList = response.vouchersList
                            } else {
                                // A null vouchersList on a later page throws here and leaves the
                                // stored list unchanged.
                                vouchersHistoryList!!.addAll(response.vouchersList!!)
                            }
                            // The full accumulated list is posted each time, and observers share
                            // the object that later pages extend.
                            loyaltyVouchersHistory.postValue(
                                Resource.success(
                                    200,
                                    vouchersHistoryList!!
                                )
                            )
                        } else {
                            loyaltyVouchersHistory.postValue(
                                Resource.error(
                                    112,
                                    "Something went wrong",
                                    null
                                )
                            )

                        }
                    } catch (e: Exception) {
                        // As in the points flow, a failure inside the success handler leaves
                        // vouchersHistoryPage advanced.
                        loyaltyVouchersHistory.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )

                    }
                }, { e ->
                    vouchersHistoryPage--
                    if (e is InternetException) {
                        // The error codes match the points flow: 113 for connectivity, 112 with
                        // the message for anything else.
                        loyaltyVouchersHistory.postValue(
                            Resource.error(
                                113,
                                "Check internet",
                                null
                            )
                        )
                    } else {
                        loyaltyVouchersHistory.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )
                    }
                })
        )
        // Advanced right after subscribing, before any response, exactly as getLoyaltyPoints does.
        vouchersHistoryPage++
    }

    /**
     * Not paged: each success replaces the previous value with the list exactly as returned, and
     * there is no counter to step back on failure.
     */
    fun requestFindVouchersProgram() {
        findVouchersProgram.postValue(Resource.loading(null))
        compositeDisposable.add(
            loyaltyRepository.findVouchersProgram(
                merchantAccNo = merchantAccNo,
                mobileNo = mobileNo,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    try {
                        if (list != null) {
                            findVouchersProgram.postValue(Resource.success(200, list))
                        } else {
                            findVouchersProgram.postValue(
                                Resource.error(
                                    112,
                                    "Something went wrong",
                                    null
                                )
                            )

                        }
                    } catch (e: Exception) {
                        findVouchersProgram.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )

                    }
                }, { e ->
                    if (e is InternetException) {
                        findVouchersProgram.postValue(
                            Resource.error(
                                113,
                                "Check internet",
                                null
                            )
                        )
                    } else {
                        findVouchersProgram.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )
                    }
                })
        )
    }

    /**
     * Takes no arguments and sends none of this view model's fields to the repository.
     */
    fun requestCustomerDataByToken() {
        customerDataByToken.postValue(Resource.loading(null))
        compositeDisposable.add(
            loyaltyRepository.getCustomerDataByToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data ->
                    try {
                        if (data != null) {
                            customerDataByToken.postValue(Resource.success(200, data))
                        } else {
                            customerDataByToken.postValue(
                                Resource.error(
                                    112,
                                    "Something went wrong",
                                    null
                                )
                            )

                        }
                    } catch (e: Exception) {
                        customerDataByToken.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )

                    }
                }, { e ->
                    if (e is InternetException) {
                        customerDataByToken.postValue(
                            Resource.error(
                                113,
                                "Check internet",
                                null
                            )
                        )
                    } else if (e is HttpException) {
                        // Only this request keeps an HTTP error's status as the Resource code, so
                        // a 401 response is posted as error 401. Observers can then tell it apart
                        // from 112 and 113.
                        customerDataByToken.postValue(
                            Resource.error(
                                e.code(),
                                e.message.toString(),
                                null
                            )
                        )
                    } else {

                        // Any throwable that is neither a connectivity nor an HTTP error falls
                        // back to 112 with its message.
                        customerDataByToken.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )
                    }
                })
        )
    }

    /**
     * baseRequest reaches the repository unchanged, and the response is exposed only through
     * createVoucherResponse. Calls made while one is pending run in parallel and post to the same
     * LiveData, so the last one to finish sets the final value.
     */
    fun createVoucher(baseRequest: Any?) {
        createVoucherResponse.postValue(Resource.loading(null))
        compositeDisposable.add(
            loyaltyRepository.createVoucher(baseRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        if (response != null) {
                            createVoucherResponse.postValue(Resource.success(200, response))
                        } else {
                            createVoucherResponse.postValue(
                                Resource.error(
                                    112,
                                    "Something went wrong",
                                    null
                                )
                            )

                        }
                    } catch (e: Exception) {
                        createVoucherResponse.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )

                    }
                }, { e ->
                    if (e is InternetException) {
                        // Error handling matches the history calls: 113 for connectivity failures,
                        // 112 with the message for everything else, including HTTP errors.
                        createVoucherResponse.postValue(
                            Resource.error(
                                113,
                                "Check internet",
                                null
                            )
                        )
                    } else {
                        createVoucherResponse.postValue(
                            Resource.error(
                                112,
                                e.message.toString(),
                                null
                            )
                        )
                    }
                })
        )
    }
}
