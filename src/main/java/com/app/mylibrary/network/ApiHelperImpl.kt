/*
 * Implements ApiHelper by passing each call straight to the injected ApiService and handing back
 * its RxJava Single, or a Retrofit Call for the places lookup, unchanged. It adds no threading,
 * caching, retry or error mapping, so callers get the results and failures of ApiService directly.
 * Most methods pass their arguments through in the same order. A few supply fixed header values,
 * reorder arguments or call a differently named service method. The only state is the service
 * reference, which is set once at construction.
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

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.Call

/**
 * The javax.inject constructor lets the dependency graph supply ApiService, so this class never
 * builds its own network client.
 */
class ApiHelperImpl @Inject constructor(apiService: ApiService) : ApiHelper {

    /**
     * Declared without an initializer and assigned once in init; as a val it cannot be replaced
     * later, so every call in this class uses the same service instance.
     */
    private val apiService: ApiService

    init {
        this.apiService = apiService
    }

    override fun getMerchants(baseRequest: Any?): Single<MerchantResponse> = apiService.getMerchants(baseRequest)
    override fun getShippingInfo(baseRequest: Any?): Single<ShippingResponse> = apiService.getShippingInfo(baseRequest)
    override fun makeMigsRequest(baseRequest: Any?): Single<MigsResponseWrapper> = apiService.makeMigsRequest(baseRequest)
    override fun makeAnonymousPayRequest(baseRequest: Any?): Single<AnonymousPayResponse> = apiService.makeAnonymousPayRequest(baseRequest)
    override fun makeShippingCalculationReq(baseRequest: Any?): Single<CalculateShippingFeesResponse> = apiService.makeShippingCalculationReq(baseRequest)
    override fun makeBillUploadRq(baseRequest: Any?): Single<BillUploadResponse> = apiService.makeBillUploadRq(baseRequest)
    override fun makeCardPayment(baseRequest: Any?): Single<CardPaymentResponse> = apiService.makeCardPayment(baseRequest)
    /**
     * Both maps are nullable and are forwarded as given; any null handling happens in ApiService.
     */
    override fun validateCoupon(baseRequest: Any?, headerParams: HashMap<String, String>?, params: HashMap<String, String>?): Single<CouponValidationResponse> =
        apiService.validateCoupon(baseRequest, headerParams, params)

    /**
     * Unlike most methods here, it takes no request body, only the header and parameter maps.
     */
    override fun makeInstallmentPlansRequest(headerParams: HashMap<String, String>?, params: HashMap<String, String>?): Single<List<InstallmentPlanModel>> =
        apiService.makeInstallmentPlansRequest(headerParams, params)

    // The first parameter keeps its default value
    override fun performLogin(bodyMap: HashMap<String, String>?): Single<UserData> =
        apiService.performLogin(bodyMap = bodyMap)

    /**
     * Overloaded with the single-url getCardsList below; Kotlin picks the overload by argument
     * list, so getCardsList(a, b, c) comes here and getCardsList(url) goes to the other one.
     */
    override fun getCardsList(merchantCode: String?, profileId: String?, signature: String?): Single<CardsListResponse> =
        apiService.getCardsList(merchantCode, profileId, signature)

    override fun addCardDetail(bodyMap: HashMap<String, String>?): Single<AddCardDetailResponse> =
        apiService.addCardDetail(bodyMap)

    override fun deleteCard(url: String): Single<BaseResponse> =
        apiService.deleteCard(url)

    override fun getGovernoratesLookup(headerMap: HashMap<String, String>?, beid: String?): Single<List<Governorate>> =
        apiService.getGovernoratesLookup(headerMap, beid)

    /**
     * Forwards to the differently named getCardsListUrl, so the two helper overloads map to two
     * separate service methods.
     */
    override fun getCardsList(url: String): Single<CardsListResponse> =
        apiService.getCardsListUrl(url)

    override fun createPayRefNo(baseRequest: Any?): Single<CreatePayRefNoResponse> =
        apiService.createPayRefNo(baseRequest)

    /**
     * Always sends "application/json" and "en-gb" as the first two service arguments, so callers
     * cannot change them; editing these strings changes every MWallet payment request.
     */
    override fun makeMWalletPayment(baseRequest: Any?): Single<MWalletPaymentResponse> =
        apiService.makeMWalletPayment("application/json", "en-gb", baseRequest)

    override fun makeValuPayment(baseRequest: Any?): Single<BaseResponse> =
        apiService.makeValuPayment(baseRequest)

    override fun makeValuInstalmentPlansApi(baseRequest: Any?): Single<ValuInstalmentPlanResponse> =
        apiService.makeValuInstalmentPlansApi(baseRequest)

    /**
     * Uses the same fixed "application/json" and "en-gb" pair as makeMWalletPayment, with the
     * account number as the third argument.
     */
    override fun getInstalmentsPlans(accountNumber: String?): Single<ArrayList<InstallmentPlanModel>> {
        return apiService.getInstalments("application/json", "en-gb", accountNumber)
    }

    /**
     * The helper takes (body, auth, headers), but the service receives (headers, auth, body). Keep
     * this reordering when changing either signature.
     */
    override fun addAddress(baseRequest: Any?, authHeader: String, headerParams: HashMap<String, String>?): Single<ShippingAddress> {
        return apiService.addAddress(headerParams, authHeader, baseRequest)
    }

    /**
     * Service order is headers then auth, the reverse of the helper's parameters.
     */
    override fun getAddressList(authHeader: String, headerParams: HashMap<String, String>?): Single<ArrayList<ShippingAddress>> {
        return apiService.getAddressList(headerParams, authHeader)
    }

    /**
     * Unlike add and edit, this keeps the caller's order (auth, headers, id) and returns the raw
     * ResponseBody rather than a parsed model.
     */
    override fun deleteAddress(authHeader: String, headerParams: HashMap<String, String>?, addressId: Int): Single<ResponseBody> {
        return apiService.deleteAddress(authHeader, headerParams, addressId)
    }

    /**
     * Same argument reordering as addAddress: headers, auth, then body.
     */
    override fun editAddress(baseRequest: Any?, authHeader: String, headerParams: HashMap<String, String>?): Single<ShippingAddress> {
        return apiService.editAddress(headerParams, authHeader, baseRequest)
    }

    /**
     * Returns a Retrofit Call rather than a Single, so the caller must execute or enqueue it
     * itself.
     */
    override fun getGooglePlaces(url: String): Call<GooglePlaceModal> {
        return apiService.getGooglePlaces(url)
    }

    override fun getCourier(baseRequest: Any?): Single<ArrayList<CourierResponse>> {
        return apiService.getCourier(baseRequest)

    }

    /**
     * page and size may be null and are forwarded unchanged to the service.
     */
    override fun getLoyaltyPointsHistory(merchantAccNo: String, mobileNo: String, page: Int?, size: Int?):
            Single<LoyaltyPointsHistoryResponse> = apiService.getLoyaltyPointsHistory(merchantAccNo, mobileNo, page, size)

    override fun getLoyaltyVouchersHistory(merchantAccNo: String, mobileNo: String, page: Int?, size: Int?):
            Single<LoyaltyVouchersHistoryResponse> = apiService.getLoyaltyVouchersHistory(merchantAccNo, mobileNo, page, size)

    /**
     * Maps to the service method getFindProgramVouchers, whose name differs from this helper's.
     */
    override fun getFindVouchersProgram(merchantAccNo: String, mobileNo: String):
            Single<ArrayList<LoyaltyFindVouchersResponse>> = apiService.getFindProgramVouchers(merchantAccNo, mobileNo)

    /**
     * Takes no arguments; the request is built entirely by ApiService.
     */
    override fun getCustomerDataByToken(): Single<UserData> =
        apiService.getCustomerDataByToken()

    override fun getRegions(businessEntityId: String): Single<ArrayList<RegionResponse>> =
        apiService.getRegions(businessEntityId)

    /**
     * Takes an Int id, as getDistricts does, while getRegions takes a String id.
     */
    override fun getAreas(regionID: Int): Single<ArrayList<AreaNewResponse>> =
        apiService.getAreas(regionID)

    override fun getDistricts(areaID: Int): Single<ArrayList<DistrictResponse>> =
        apiService.getDistricts(areaID)

    /**
     * Forwards the untyped request body unchanged, as the other baseRequest methods do.
     */
    override fun createVoucher(baseRequest: Any?): Single<CreateVoucherResponse> =
        apiService.createVoucher(baseRequest)
}
