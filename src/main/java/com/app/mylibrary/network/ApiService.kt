/*
 * Declares the Retrofit endpoints of the library, each returning an RxJava Single except
 * getGooglePlaces, which returns a Call. Several methods share one path and differ only in the
 * model the response is parsed into: payments/charge serves card, reference-number, valU and
 * wallet payments, and api/service/ serves anonymous pay, MIGS, bill upload, shipping, merchant
 * and shipping-fee requests. For those, the body is typed Any?, so the caller's request object
 * alone selects what the server does. Header maps come from callers, typically built by
 * HeaderProvider, and relative paths resolve against the base URL the Retrofit instance was built
 * with.
 */
package com.app.mylibrary.network

import com.app.mylibrary.headers.BaseHeader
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
import java.util.ArrayList
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 *
 * Retrofit interface
 *
 * Need to add endpoints in this class
 */
interface ApiService {


    /**
     * The empty-string default still sends the businessEntityId parameter with no value, whereas a
     * null nullable query value is left out by Retrofit.
     */
    @GET("be-api/regions")
    fun getRegions(
        @Query("businessEntityId")
        businessEntityId: String = "",
    ): Single<ArrayList<RegionResponse>>

    /**
     * The Int path value is written into the URL, so region 7 requests be-api/areas/7.
     */
    @GET("be-api/areas/{region_id}")
    fun getAreas(
        @Path("region_id")
        region_id: Int
    ): Single<ArrayList<AreaNewResponse>>

    @GET("be-api/districts/{area_id}")
    fun getDistricts(
        @Path("area_id")
        area_id: Int
    ): Single<ArrayList<DistrictResponse>>

    /**
     * The default header map is built anew by BaseHeader() on each call that omits it; the body
     * map is serialized by the configured converter.
     */
    @POST("ECommerceWeb/api/customers/login")
    fun performLogin(
        @HeaderMap headerMap: HashMap<String, String>? = BaseHeader(),
        @Body bodyMap: HashMap<String, String>? = null,
    ): Single<UserData>

    /**
     * No arguments are taken, so the customer is identified only by headers the HTTP client adds.
     */
    @GET("fawrypay-api/api/customers/auth-data")
    fun getCustomerDataByToken(): Single<UserData>

    /**
     * Shares this path with createPayRefNo, makeValuPayment, makeValuInstalmentPlansApi and
     * makeMWalletPayment; the body content decides the payment type and the return type decides
     * the parsing.
     */
    @POST("fawrypay-api/api/payments/charge")
    fun makeCardPayment(
        @Body baseRequest: Any? = null,
    ): Single<CardPaymentResponse>

    /**
     * Same charge endpoint as makeCardPayment, but with an explicit JSON Content-Type header and a
     * different response model.
     */
    @Headers("Content-Type: application/json")
    @POST("fawrypay-api/api/payments/charge")
    fun createPayRefNo(
        @Body baseRequest: Any? = null,
    ): Single<CreatePayRefNoResponse>

    /**
     * Posts to the shared service path; the request object must carry whatever identifies the
     * anonymous pay operation.
     */
    @POST("fawrypay-api/api/service/")
    fun makeAnonymousPayRequest(
        @Body baseRequest: Any? = null,
    ): Single<AnonymousPayResponse>

    /**
     * Same service path as makeAnonymousPayRequest, parsed into the MIGS wrapper model instead.
     */
    @POST("fawrypay-api/api/service/")
    fun makeMigsRequest(
        @Body baseRequest: Any? = null,
    ): Single<MigsResponseWrapper>

    /**
     * Same service path again; only the body and the response model distinguish bill upload.
     */
    @POST("fawrypay-api/api/service/")
    fun makeBillUploadRq(
        @Body baseRequest: Any? = null,
    ): Single<BillUploadResponse>

    /**
     * The caller supplies the full or relative URL, including any query string, so no parameters
     * are added here.
     */
    @GET
    fun getCardsListUrl(@Url url: String): Single<CardsListResponse>

    /**
     * With encoded = true the values are sent as given, without percent-encoding, so callers must
     * pass values already encoded; null values drop the parameter.
     */
    @GET("fawrypay-api/api/cards/cardToken")
    fun getCardsList(
        @Query(
            "merchantCode",
            encoded = true
        ) merchantCode: String? = null,
        @Query(
            "customerProfileId",
            encoded = true
        ) profileId: String? = null,
        @Query(
            "signature",
            encoded = true
        ) signature: String? = null
    ): Single<CardsListResponse>

    /**
     * Posts to the same cardToken path that getCardsList reads from, with the card fields as a
     * string map.
     */
    @POST("fawrypay-api/api/cards/cardToken")
    fun addCardDetail(
        @Body bodyMap: HashMap<String, String>? = null,
    ): Single<AddCardDetailResponse>

    /**
     * Shipping information comes from the shared service path, selected by the request body.
     */
    @POST("fawrypay-api/api/service/")
    fun getShippingInfo(
        @Body baseRequest: Any? = null,
    ): Single<ShippingResponse>

    /**
     * Merchant data also comes from the shared service path, selected by the request body.
     */
    @POST("fawrypay-api/api/service/")
    fun getMerchants(
        @Body baseRequest: Any? = null,
    ): Single<MerchantResponse>

    /**
     * The Authorization value is a required String here, unlike the optional header map.
     */
    @GET("fawrypay-api/api/customers/addresses")
    fun getAddressList(
        @HeaderMap headerParams: HashMap<String, String>? = null,
        @Header("Authorization") strAuth: String

    ): Single<ArrayList<ShippingAddress>>

    /**
     * Creates an address and returns the saved address as parsed from the response.
     */
    @POST("fawrypay-api/api/customers/addresses")
    fun addAddress(
        @HeaderMap headerParams: HashMap<String, String>? = null,
        @Header("Authorization") strAuth: String,
        @Body bodyMap: Any? = null
    ): Single<ShippingAddress>

    /**
     * Uses PUT on the collection path, so the address to change must be identified inside the
     * body.
     */
    @PUT("fawrypay-api/api/customers/addresses")
    fun editAddress(
        @HeaderMap headerParams: HashMap<String, String>? = null,
        @Header("Authorization") strAuth: String,
        @Body bodyMap: Any? = null
    ): Single<ShippingAddress>

    /**
     * The response is kept as a raw ResponseBody because no model is parsed for a delete.
     */
    @DELETE("fawrypay-api/api/customers/addresses/{id}")
    fun deleteAddress(
        @Header("Authorization") strAuth: String,
        @HeaderMap headerParams: HashMap<String, String>? = null,
        @Path("id") id: Int
    ): Single<ResponseBody>

    /**
     * A null beId omits the query parameter entirely.
     */
    @GET("fawrypay-api/api/lookups/govs?")
    fun getGovernoratesLookup(
        @HeaderMap headerMap: HashMap<String, String>? = null,
        @Query("beId") beid: String? = null
    ): Single<List<Governorate>>

    /**
     * The Accept header asks for JSON; the couriers come back as a list.
     */
    @Headers("Accept: application/json")
    @POST("fawrypay-api/api/couriers/")
    fun getCourier(
        @Body bodyMap: Any? = null
    ): Single<ArrayList<CourierResponse>>

    /**
     * Shipping fee calculation is another request on the shared service path.
     */
    @POST("fawrypay-api/api/service/")
    fun makeShippingCalculationReq(
        @Body baseRequest: Any? = null
    ): Single<CalculateShippingFeesResponse>


    /**
     * Combines a body, a header map and a query map in one request.
     */
    @POST("fawrypay-api/api/merchant/promo/coupons/validate")
    fun validateCoupon(
        @Body baseRequest: Any? = null,
        @HeaderMap headerParams: HashMap<String, String>? = null,
        @QueryMap params: HashMap<String, String>? = null
    ): Single<CouponValidationResponse>


    /**
     * Same endpoint as makeInstallmentPlansRequest, but with explicit Accept and Accept-Language
     * headers and a pre-encoded accountNumber.
     */
    @GET("fawrypay-api/api/merchant/installment-plans")
    fun getInstalments(
        @Header("Accept") type: String?,
        @Header("Accept-Language") lang: String?,
        @Query("accountNumber", encoded = true) accountNumber: String? = null
    ): Single<ArrayList<InstallmentPlanModel>>

    /**
     * Map-based form of getInstalments; headers and query parameters are supplied whole by the
     * caller.
     */
    @GET("fawrypay-api/api/merchant/installment-plans")
    fun makeInstallmentPlansRequest(
        @HeaderMap headerParams: HashMap<String, String>? = null,
        @QueryMap params: HashMap<String, String>? = null
    ): Single<List<InstallmentPlanModel>>

    @POST("fawrypay-api/api/payments/charge")
    fun makeValuPayment(
        @Body baseRequest: Any? = null
    ): Single<BaseResponse>

    /**
     * Posts to the charge path but parses the reply as valU instalment plans.
     */
    @POST("fawrypay-api/api/payments/charge")
    fun makeValuInstalmentPlansApi(
        @Body baseRequest: Any? = null
    ): Single<ValuInstalmentPlanResponse>

    /**
     * The Accept and Accept-Language values are passed per call rather than through a header map.
     */
    @POST("fawrypay-api/api/payments/charge")
    fun makeMWalletPayment(
        @Header("Accept") type: String?,
        @Header("Accept-Language") lang: String?,
        @Body baseRequest: Any? = null
    ): Single<MWalletPaymentResponse>


    /**
     * The caller builds the full delete URL, including the card identifier.
     */
    @DELETE
    fun deleteCard(@Url url: String): Single<BaseResponse>


    /**
     * Paged request; a null page or size omits that parameter so the server default applies.
     */
    @GET("fawrypay-api/api/merchant/promo/customer-points")
    fun getLoyaltyPointsHistory(
        @Query(
            "merchantAccNo",
            encoded = true
        ) merchantAccNo: String?,
        @Query("mobileNo") mobileNo: String?,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null
    ): Single<LoyaltyPointsHistoryResponse>

    /**
     * Paged like getLoyaltyPointsHistory, returning voucher history instead of points.
     */
    @GET("fawrypay-api/api/merchant/promo/customer-vouchers")
    fun getLoyaltyVouchersHistory(
        @Query(
            "merchantAccNo",
            encoded = true
        ) merchantAccNo: String?,
        @Query("mobileNo") mobileNo: String?,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null
    ): Single<LoyaltyVouchersHistoryResponse>


    /**
     * Only merchantAccNo is sent pre-encoded; mobileNo is encoded by Retrofit.
     */
    @GET("fawrypay-api/api/merchant/promo/program/vouchers")
    fun getFindProgramVouchers(
        @Query(
            "merchantAccNo",
            encoded = true
        ) merchantAccNo: String?,
        @Query("mobileNo") mobileNo: String?
    ): Single<ArrayList<LoyaltyFindVouchersResponse>>

    /**
     * Buys a voucher; the body content defines which one.
     */
    @POST("fawrypay-api/api/merchant/promo/vouchers/buy")
    fun createVoucher(@Body bodyMap: Any? = null): Single<CreateVoucherResponse>

    /**
     * Returns a Call, so the caller must execute or enqueue it; the URL is supplied whole by the
     * caller.
     */
    @GET
    fun getGooglePlaces(@Url url: String): Call<GooglePlaceModal>

}
