/*
 * Declares the library's network calls, each returning an RxJava Single that emits one parsed
 * response or an error; getGooglePlaces is the exception and returns a Retrofit Call. Most request
 * bodies are typed Any?, so the compiler does not check what is passed and any object Gson can
 * serialize fits. Auth headers, header maps and query maps are passed on each call rather than
 * held by the interface.
 */
package com.app.mylibrary.network

import com.app.mylibrary.models.AddCardDetailResponse
import com.app.mylibrary.models.AnonymousPayResponse
import com.app.mylibrary.models.AreaNewResponse
import com.app.mylibrary.models.BaseResponse
import com.app.mylibrary.models.BillUploadResponse
import com.app.mylibrary.models.CalculateShippingFeesResponse
import com.app.mylibrary.models.CardPaymentResponse
import com.app.mylibrary.models.CardsListResponse
import com.app.mylibrary.models.CouponValidationResponse
import com.app.mylibrary.models.CourierResponse
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.models.DistrictResponse
import com.app.mylibrary.models.GooglePlaceModal
import com.app.mylibrary.models.Governorate
import com.app.mylibrary.models.InstallmentPlanModel
import com.app.mylibrary.models.LoyaltyFindVouchersResponse
import com.app.mylibrary.models.LoyaltyPointsHistoryResponse
import com.app.mylibrary.models.LoyaltyVouchersHistoryResponse
import com.app.mylibrary.models.MWalletPaymentResponse
import com.app.mylibrary.models.MerchantResponse
import com.app.mylibrary.models.MigsResponseWrapper
import com.app.mylibrary.models.RegionResponse
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.ShippingResponse
import com.app.mylibrary.models.UserData
import com.app.mylibrary.models.ValuInstalmentPlanResponse
import com.app.mylibrary.models.create_voucher.CreateVoucherResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Url

interface ApiHelper {
    fun performLogin(bodyMap: HashMap<String, String>? = null): Single<UserData>
    fun getCustomerDataByToken(): Single<UserData>
    fun makeCardPayment(baseRequest: Any? = null): Single<CardPaymentResponse>
    fun getInstalmentsPlans(accountNumber: String?=null): Single<ArrayList<InstallmentPlanModel>>
    fun makeMigsRequest(baseRequest: Any? = null): Single<MigsResponseWrapper>
    fun getShippingInfo(baseRequest: Any? = null): Single<ShippingResponse>

    fun makeMWalletPayment(baseRequest: Any? = null): Single<MWalletPaymentResponse>

    fun makeBillUploadRq(baseRequest: Any? = null): Single<BillUploadResponse>

    fun makeAnonymousPayRequest(baseRequest: Any? = null): Single<AnonymousPayResponse>

    fun makeShippingCalculationReq(baseRequest: Any? = null): Single<CalculateShippingFeesResponse>

    /**
     * header and queryMap have no defaults, so callers must name them, though null is accepted.
     */
    fun validateCoupon(
        couponValidationRequest: Any? = null, header: HashMap<String, String>?,
        queryMap: HashMap<String, String>?
    ): Single<CouponValidationResponse>

    fun getAddressList(
        authHeader: String,
        headerParams: HashMap<String, String>?
    ): Single<ArrayList<ShippingAddress>>

    /**
     * Defaults to an empty string rather than null, unlike most optional parameters here.
     */
    fun getRegions(
        businessEntityId: String = ""
    ): Single<ArrayList<RegionResponse>>

    fun getAreas(
        regionID: Int
    ): Single<ArrayList<AreaNewResponse>>

    fun getDistricts(
        areaID: Int
    ): Single<ArrayList<DistrictResponse>>

    /**
     * Returns the raw OkHttp ResponseBody, which is not parsed; a caller that reads it must also
     * close it.
     */
    fun deleteAddress(
        authHeader: String,
        headerParams: HashMap<String, String>?,
        addressId: Int
    ): Single<ResponseBody>

    fun addAddress(
        baseRequest: Any? = null,
        authHeader: String,
        headerParams: HashMap<String, String>?
    ): Single<ShippingAddress>

    fun editAddress(
        baseRequest: Any? = null,
        authHeader: String,
        headerParams: HashMap<String, String>?
    ): Single<ShippingAddress>

    /**
     * Overloads the getCardsList below: getCardsList("x") binds here, because Kotlin prefers the
     * candidate that needs no default arguments, while getCardsList() with no arguments can only
     * match the other overload.
     */
    fun getCardsList(url: String): Single<CardsListResponse>

    fun addCardDetail(
        bodyMap: HashMap<String, String>? = null
    ): Single<AddCardDetailResponse>

    /**
     * Yields only the fields shared through BaseResponse, with no card-specific data.
     */
    fun deleteCard(url: String): Single<BaseResponse>
    /**
     * Returns a Call instead of a Single, so the caller must execute or enqueue it; a Retrofit
     * Call runs only once, and a second run needs clone().
     */
    fun getGooglePlaces(@Url url: String): Call<GooglePlaceModal>

    fun getCardsList(
        merchantCode: String? = null,
        profileId: String? = null,
        signature: String? = null
    ): Single<CardsListResponse>

    fun createPayRefNo(baseRequest: Any? = null): Single<CreatePayRefNoResponse>

    fun getMerchants(baseRequest: Any? = null): Single<MerchantResponse>

    /**
     * Emits a List here, whereas most other lookups emit an ArrayList.
     */
    fun getGovernoratesLookup(
        headerMap: HashMap<String, String>? = null,
        beid: String? = null
    ): Single<List<Governorate>>

    fun makeValuInstalmentPlansApi(
        baseRequest: Any? = null
    ): Single<ValuInstalmentPlanResponse>

    fun makeValuPayment(
        baseRequest: Any? = null
    ): Single<BaseResponse>

    /**
     * baseRequest has no default, so it must be passed even when null.
     */
    fun getCourier(
        baseRequest: Any?
    ): Single<ArrayList<CourierResponse>>

    fun getFindVouchersProgram(
        merchantAccNo: String,
        mobileNo: String
    ): Single<ArrayList<LoyaltyFindVouchersResponse>>

    /**
     * page and size default to null, so getLoyaltyVouchersHistory(acc, mobile) leaves both unset.
     */
    fun getLoyaltyVouchersHistory(
        merchantAccNo: String,
        mobileNo: String,
        page: Int? = null,
        size: Int? = null
    ): Single<LoyaltyVouchersHistoryResponse>

    fun getLoyaltyPointsHistory(
        merchantAccNo: String,
        mobileNo: String,
        page: Int? = null,
        size: Int? = null
    ): Single<LoyaltyPointsHistoryResponse>

    /**
     * The result of the voucher creation is carried in the response's pmtInfoValDataModel.
     */
    fun createVoucher(
        baseRequest: Any?
    ): Single<CreateVoucherResponse>

    /**
     * Neither map has a default, and the result is a List, unlike the ArrayList from
     * getInstalmentsPlans.
     */
    fun makeInstallmentPlansRequest(
        headerParams: HashMap<String, String>?,
        params: HashMap<String, String>?
    ): Single<List<InstallmentPlanModel>>
}
