/*
 * Builds payment requests from the launch data held in FawrySdk and sends them through ApiHelper,
 * reporting each outcome as a Resource on a LiveData that the UI observes. The three request
 * methods follow one pattern: post loading, run the call on the io scheduler, observe on the main
 * thread, then post success for status 200 or an error otherwise, using 112 for unexpected
 * failures and 113 for InternetException. Each request body comes from getUploadBillReq, which
 * reads the payment method set by addPaymentMethod, so that call has to come first. The companion
 * object keeps the shared state: the chosen payment method, the cached MIGS and anonymous-pay
 * responses, and the TotalCost being built.
 */
package com.app.mylibrary.ui.common

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.AnonymousPayResponse
import com.app.mylibrary.models.BaseRequest
import com.app.mylibrary.models.Bill
import com.app.mylibrary.models.BillItems
import com.app.mylibrary.models.BillUploadRequest
import com.app.mylibrary.models.BillUploadResponse
import com.app.mylibrary.models.Cost
import com.app.mylibrary.models.MigsResponseWrapper
import com.app.mylibrary.models.PayableItem
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.TotalCost
import com.app.mylibrary.models.UserData
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FinancialTrxRepository @Inject constructor(
    val apiHelper: ApiHelper
) {

    /**
     * Each request's subscription is added here; results reach callers only through the LiveData
     * fields, never as return values.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Each of these carries loading, then success or error, for one request method; observers read
     * the code, message and body from the Resource.
     */
    val migsResponseWrapperLive = MutableLiveData<Resource<MigsResponseWrapper?>>()
    val billUploadResponseLive = MutableLiveData<Resource<BillUploadResponse?>>()
    val anonymousPayResponseLive = MutableLiveData<Resource<AnonymousPayResponse?>>()


    /**
     * The cache lives in the companion object, so it outlives any one instance, and nothing in
     * this class resets it to null; once it is set, each later call posts success with code 200
     * and makes no network call.
     */
    fun hitMigsRequest() {
        // A successful response is cached and reused instead of requesting again
        if (migsResponseWrapper != null) {
            migsResponseWrapperLive.postValue(
                Resource.success(
                    200, migsResponseWrapper
                )
            )
        } else {
            migsResponseWrapperLive.postValue(Resource.loading<MigsResponseWrapper?>(null))
            // The request body is built right away on the calling thread; if getUploadBillReq
            // throws because charge items are missing, the exception escapes this method after
            // loading has already been posted.
            compositeDisposable += apiHelper.makeMigsRequest(getUploadBillReq("MigsRequest"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ body: MigsResponseWrapper ->
                    try {
                        // A missing status code gives null here, which is not 200, so it falls to
                        // the error branch; there statusCode!! throws, and the catch below turns
                        // that into error 112.
                        if (body.statusCode?.toInt() == 200) {
                            // Only a 200 response is cached; an error response is not stored, so
                            // the next call sends the request again.
                            migsResponseWrapper = body
                            migsResponseWrapperLive.postValue(
                                Resource.success(
                                    body.statusCode, body
                                )
                            )
                        } else {
                            migsResponseWrapperLive.postValue(
                                Resource.error(
                                    body.statusCode!!,
                                    body.statusDescription.toString(),
                                    body
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Any exception while handling the body, such as the null status code
                        // above, becomes code 112 carrying the exception message.
                        migsResponseWrapperLive.postValue(
                            Resource.error(
                                112, e.message.toString(), null
                            )
                        )
                    }
                }, { e: Throwable? ->
                    if (e is InternetException) {
                        // InternetException maps to 113 with a fixed message; any other throwable
                        // becomes 112, and one with no message yields the text "null" because
                        // toString is called on the nullable message.
                        migsResponseWrapperLive.postValue(
                            Resource.error(
                                113,
                                "Check internet",
                                null
                            )
                        )
                    } else {
                        migsResponseWrapperLive.postValue(
                            Resource.error(
                                112, e?.message.toString(), null
                            )
                        )
                    }
                })
        }
    }

    /**
     * Same flow as hitMigsRequest, with its own companion cache and the message code
     * "AnonymousPay".
     */
    fun anonymousPayRequest() {
        // A successful response is cached and reused instead of requesting again
        if (anonymousPayResponse != null) {
            anonymousPayResponseLive.postValue(
                Resource.success(
                    200, anonymousPayResponse
                )
            )
        } else {
            anonymousPayResponseLive.postValue(Resource.loading<AnonymousPayResponse?>(null))
            compositeDisposable += apiHelper.makeAnonymousPayRequest(getUploadBillReq("AnonymousPay"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ body: AnonymousPayResponse ->
                    try {
                        if (body.statusCode?.toInt() == 200) {
                            anonymousPayResponse = body
                            anonymousPayResponseLive.postValue(
                                Resource.success(
                                    body.statusCode, body
                                )
                            )
                        } else {
                            anonymousPayResponseLive.postValue(
                                Resource.error(
                                    body.statusCode!!,
                                    body.statusDescription.toString(),
                                    body
                                )
                            )
                        }
                    } catch (e: Exception) {
                        anonymousPayResponseLive.postValue(
                            Resource.error(
                                112, e.message.toString(), null
                            )
                        )
                    }
                }, { e: Throwable? ->
                    if (e is InternetException) {
                        anonymousPayResponseLive.postValue(
                            Resource.error(
                                113,
                                "Check internet",
                                null
                            )
                        )
                    } else {
                        anonymousPayResponseLive.postValue(
                            Resource.error(
                                112, e?.message.toString(), null
                            )
                        )
                    }
                })
        }
    }

    /**
     * Unlike the other two requests there is no cache: each call posts loading and sends a fresh
     * upload with message code "BillUploadRq", and the result handling (200 success, 112, 113) is
     * the same.
     */
    fun makeBillUploadRq() {

        billUploadResponseLive.postValue(Resource.loading<BillUploadResponse?>(null))
        compositeDisposable += apiHelper.makeBillUploadRq(getUploadBillReq("BillUploadRq"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body: BillUploadResponse ->
                try {
                    if (body.statusCode?.toInt() == 200) {
                        billUploadResponseLive.postValue(
                            Resource.success(
                                body.statusCode, body
                            )
                        )
                    } else {
                        billUploadResponseLive.postValue(
                            Resource.error(
                                body.statusCode!!,
                                body.statusDescription.toString(),
                                body
                            )
                        )
                    }
                } catch (e: Exception) {
                    billUploadResponseLive.postValue(
                        Resource.error(
                            112, e.message.toString(), null
                        )
                    )
                }
            }, { e: Throwable? ->
                if (e is InternetException) {
                    billUploadResponseLive.postValue(
                        Resource.error(
                            113,
                            "Check internet",
                            null
                        )
                    )
                } else {
                    billUploadResponseLive.postValue(
                        Resource.error(
                            112, e?.message.toString(), null
                        )
                    )
                }
            })
    }


    /**
     * Assembles the request used by all three calls; only messageCode differs between them.
     * FawrySdk.fawryLaunchModel and its chargeItems must be non-null, or the !! below throws
     * NullPointerException; a null merchant code becomes the text "null" through toString.
     */
    fun getUploadBillReq(messageCode: String): BaseRequest {
        val billUploadRequest = BillUploadRequest(
            FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode.toString(), messageCode
        )

        val billItems: MutableList<BillItems?> =
            ArrayList<BillItems?>()

        // One BillItems is made per charge item, in the same order, and a null charge item still
        // yields an entry with all fields null. Only id, description, quantity, price, variant
        // code, image URL, special request and addons are copied, and the price passes through
        // FawryUtils.convertArabic only when it is non-null.
        for (chargeItem: PayableItem? in FawrySdk.fawryLaunchModel?.chargeItems!!) {
            val billItem = BillItems(
                chargeItem?.fawryItemId,
                chargeItem?.fawryItemDescription,
                chargeItem?.fawryItemQuantity,
                chargeItem?.fawryItemPrice?.let { FawryUtils.convertArabic(it) },
                taxes = null,
                amount = null,
                fees = null,
                actualAmount = null,
                chargeItem?.fawryItemVariantCode,
                commission = null,
                itemUomCode = null,
                chargeItem?.fawryItemImageUrl,
                chargeItem?.fawryItemSpecialRequest,
                chargeItem?.fawryItemAddons,
                type = null,
                discounts = null,
                refundAmount = null
            )
            billItems.add(billItem)
        }

        val bill = Bill(
            billItems
        )
        // Reads the companion's paymentMethod, so without a prior addPaymentMethod the bill
        // carries null.
        bill.paymentMethod = paymentMethod
        bill.merchantRefNum = FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantRefNum
        // The currency is fixed, and the total is taken from FawryUtils.totalOfChargeItems at call
        // time rather than summed from billItems here.
        bill.currencyCode = "EGP"
        // The amount is formatted with two decimals and English digits, so 150.5 becomes "150.50"
        // whatever the device's locale.
        bill.totalAmount = "%.2f".format(Locale.ENGLISH, FawryUtils.totalOfChargeItems)
        // Repeats the merchant code, but here a null stays null, unlike the toString form passed
        // to the constructor above.
        billUploadRequest.senderCode =
            FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode
        billUploadRequest.receiverCode = "FAWRY"
        billUploadRequest.bill = bill
        // Email and mobile are copied from the launch customer model, and either may be null.
        billUploadRequest.customerData = UserData(
            email = FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerEmail,
            mobile = FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerMobile
        )

        return billUploadRequest
    }


    /**
     * Holds state that outlives any one instance: the chosen payment method, the TotalCost being
     * built, and the two cached responses that the request methods above read and write.
     */
    companion object {
        var paymentMethod: PaymentMethod? = null
        const val KEY_3DS_AUTHENTICATION = "3DS_AUTHENTICATION"

        var totalCost: TotalCost? = null
        var migsResponseWrapper: MigsResponseWrapper? = null
        var anonymousPayResponse: AnonymousPayResponse? = null
        var anonymousPaymentMigsRequestParam: String? = null

        /**
         * Resolves FawrySdk.paymentMethods through FawrySdk.getType and
         * MerchantRepository.getPaymentMethodByType; it throws NullPointerException if
         * paymentMethods is null or getType returns null.
         */
        fun addPaymentMethod() {
            paymentMethod =
                MerchantRepository.getPaymentMethodByType(FawrySdk.paymentMethods?.let { FawrySdk.getType(it) }!!)
        }

        /**
         * Updates an existing ORDER_AMOUNT entry in place and keeps the other costs; otherwise
         * addCost replaces totalCost with one holding only this cost, whatever its code. Example:
         * costs [ORDER_AMOUNT 100, fee 5] and a cost of 150 give [ORDER_AMOUNT 150, fee 5], but
         * costs [fee 5] give only [the new cost], so the fee is lost.
         */
        fun addOrderAmountCost(cost: Cost) {
            val orderAmountCost: Cost? = getOrderAmountCost()
            if (orderAmountCost != null)
                orderAmountCost.value = cost.value
            else
                addCost(cost)
        }

        // Starts a new TotalCost that holds only the given cost
        fun addCost(cost: Cost?) {
            // The previous TotalCost is always discarded, even when cost is null, which leaves an
            // empty one.
            totalCost = TotalCost()
            if (cost != null)
                // If TotalCost() leaves costs null, the ?. call skips the add and the new
                // TotalCost stays empty.
                totalCost?.costs?.add(cost)
        }

        /**
         * Returns the first cost whose code equals Cost.ORDER_AMOUNT, or null when totalCost or
         * its list is null or no entry matches.
         */
        fun getOrderAmountCost(): Cost? {
            if (totalCost?.costs == null) {
                return null
            }
            for (cost: Cost? in totalCost?.costs!!) {
                if (cost?.code.equals(Cost.ORDER_AMOUNT)) {
                    return cost
                }
            }
            return null
        }
    }
}
