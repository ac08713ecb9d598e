/*
 * Declares the Retrofit HTTP endpoints the app calls. Each method only builds a Call, and the
 * caller must execute or enqueue it to send the request. Relative paths resolve against the base
 * URL of the Retrofit instance that creates this interface. Authenticated GET requests carry
 * api_token as a query parameter, while POST requests carry it as a form field. Several methods
 * share one path but differ in parameters or response type, so the caller picks the variant that
 * matches the data it has.
 */
package com.talrovia.myres.APIs;

import com.talrovia.myres.Models.AddressModel.AddressResponse;
import com.talrovia.myres.Models.AreaModel.AreaResponse;
import com.talrovia.myres.Models.BranchesModel.BranchResponse;
import com.talrovia.myres.Models.CartSendModel.CartSendResponse;
import com.talrovia.myres.Models.ChatModel.MychatResaponse;
import com.talrovia.myres.Models.CheckOutModel.CheckOutResponse;
import com.talrovia.myres.Models.CheckOutPointsModel.PointsResponse;
import com.talrovia.myres.Models.CityModel.CityResponse;
import com.talrovia.myres.Models.FavouriteModel.FavouriteResponse;
import com.talrovia.myres.Models.FavouriteModel.LikeResponse;
import com.talrovia.myres.Models.ForgetPasswordModel.ForgetPassResponse;
import com.talrovia.myres.Models.GPSModel.GpsResponse;
import com.talrovia.myres.Models.GetAddressModel.GetAddressModel;
import com.talrovia.myres.Models.HistoryModel.HistoryResponse;
import com.talrovia.myres.Models.ItemsModel.ItemResponse;
import com.talrovia.myres.Models.LoginModel.LoginResponse;
import com.talrovia.myres.Models.MenuModel.MenuResponse;
import com.talrovia.myres.Models.MenusModel.MenusResponse;
import com.talrovia.myres.Models.OfferChoicesModel.OfferChoicesResponse;
import com.talrovia.myres.Models.OffersModel.OfferResponse;
import com.talrovia.myres.Models.OrderDetailsModel.OrderDetailsResponse;
import com.talrovia.myres.Models.PinCodeModel.PinResponse;
import com.talrovia.myres.Models.PromoModel.PromoResponse;
import com.talrovia.myres.Models.RedeemModel.RedeemResponse;
import com.talrovia.myres.Models.RegisterModel.RegisterResponse;
import com.talrovia.myres.Models.RestaurantModel.RestaurantResponse;
import com.talrovia.myres.Models.SettingModel.SettingResponse;
import com.talrovia.myres.Models.SliderModel.SliderResponse;
import com.talrovia.myres.Models.SplashModel.SplashResponse;
import com.talrovia.myres.Models.WalletModel.ResponseWallet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface is responsible for passing information between the app and the server. All API functions will be listed here.
 */

public interface Api {

    /**
     * Sends the credentials as a form-encoded POST body. Retrofit leaves out a field whose value
     * is null, so a missing device_token just drops that key.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> userLogin(
            @Field("email") String email,
            @Field("password") String password,
            @Field("device_token") String device_token
    );

    /**
     * Unlike register, every value here goes in the query string. Retrofit omits null query
     * values, so optional values such as referral can be passed as null.
     */
    @GET("login-with/facebook")
    Call<RegisterResponse> loginFacebook(
            @Query("facebook_id") String facebook_id,
            @Query("first_name") String first_name,
            @Query("last_name") String last_name,
            @Query("phone") String phone,
            @Query("email") String email,
            @Query("referral") String referral,
            @Query("device_token") String device_token
    );

    /**
     * Takes the same field set as the social login above, sent as a POST form instead of query
     * parameters.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> createUser(
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("referral") String referral,
            @Field("device_token") String device_token
    );

    /**
     * Sends only the email and returns a ForgetPassResponse.
     */
    @FormUrlEncoded
    @POST("forgot-password")
    Call<ForgetPassResponse> forgetPassword(
            @Field("email") String email
    );

    /**
     * With encoded = false, Retrofit URL-encodes the token before it goes into the path. A null
     * token makes Retrofit throw instead of building the request.
     */
    @FormUrlEncoded
    @POST("reset/password/{token}")
    Call<LoginResponse> resetPassword(@Path(value = "token", encoded = false) String token,
                                      @Field("email") String email,
                                      @Field("password") String password,
                                      @Field("password_confirmation") String password_confirmation);


    /**
     * Form keys must match the server exactly, including the camel-case birthDate key that differs
     * from the snake_case keys elsewhere. A null password is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("profile/update")
    Call<LoginResponse> updateProfile(
            @Field("api_token") String api_token,
            @Field("name") String name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("gender") String gender,
            @Field("birthDate") String birthDate,
            @Field("password") String password,
            @Field("referral") String referral
    );

    /**
     * Takes no parameters, so the same list is requested on every call.
     */
    @GET("cities")
    Call<CityResponse> CitiesAPI();

    /**
     * Takes no parameters; the result is parsed into SliderResponse.
     */
    @GET("slider/chain")
    Call<SliderResponse> SliderAPI();

    /**
     * Takes no parameters; the result is parsed into SplashResponse.
     */
    @GET("splash")
    Call<SplashResponse> SplashApi();

    /**
     * Plural menus path with no parameters, unlike the per-area menu calls below.
     */
    @GET("menus")
    Call<MenusResponse> menusAPI();

    /**
     * Both path segments are required. Retrofit rejects a null path value, so when no restaurant
     * is chosen use the single-segment variant below.
     */
    @GET("menu/{area_id}/{rest_id}")
    Call<MenuResponse> menuAPI(@Path(value = "area_id", encoded = false) String area_id,
                               @Path(value = "rest_id", encoded = false) String id);

    /**
     * Same menu endpoint without the restaurant segment, parsed into the same MenuResponse.
     */
    @GET("menu/{area_id}")
    Call<MenuResponse> menuAPIWithoutRestId(@Path(value = "area_id", encoded = false) String area_id);

    /**
     * Same URL as the next method, plus api_token, so the server can tell whether the item is a
     * favourite of the user.
     */
    @GET("item/{id}/{price_id}")
    Call<ItemResponse> itemsAPI(
            @Path(value = "id", encoded = false) String id,
            @Path(value = "price_id", encoded = false) String price_id,
            @Query("api_token") String api_token
    );

    /**
     * Used when no token is available. It requests the same item path and leaves out api_token
     * entirely.
     */
    @GET("item/{id}/{price_id}")
    Call<ItemResponse> itemsAPINoFavourite(
            @Path(value = "id", encoded = false) String id,
            @Path(value = "price_id", encoded = false) String price_id
    );

    /**
     * Like and dislike are separate GET endpoints keyed by the item id, and both return
     * LikeResponse.
     */
    @GET("like/{id}")
    Call<LikeResponse> LikeAPI(
            @Path(value = "id", encoded = false) String id,
            @Query("api_token") String api_token
    );

    @GET("dislike/{id}")
    Call<LikeResponse> DislikeAPI(
            @Path(value = "id", encoded = false) String id,
            @Query("api_token") String api_token
    );

    /**
     * The price_list value forms a path segment, so it cannot be null.
     */
    @GET("favorites/{price_list}")
    Call<FavouriteResponse> FavouritesAPI(
            @Path(value = "price_list", encoded = false) String price_list,
            @Query("api_token") String api_token);

    /**
     * Lists restaurants for one area id given in the path.
     */
    @GET("restaurants/{area_id}")
    Call<RestaurantResponse> RestaurantsAPI(
            @Path(value = "area_id", encoded = false) String area_id
    );

    /**
     * Shares the areas path with the two methods below. This one filters by city, one sends no
     * parameters, and one sends lang.
     */
    @GET("areas")
    Call<AreaResponse> AreaWithIdAPI(
            @Query("city") String city
    );

    /**
     * Returns the order history for the user identified by api_token.
     */
    @GET("user/history")
    Call<HistoryResponse> HistoryAPI(
            @Query("api_token") String api_token
    );

    /**
     * Fetches one past order by id as an OrderDetailsResponse, the same type the payment and
     * rating calls return.
     */
    @GET("order/details/{id}")
    Call<OrderDetailsResponse> HistoryDetailsAPI(
            @Path(value = "id", encoded = false) String id,
            @Query("api_token") String api_token
    );

    /**
     * The Java parameter is named id but fills the rest_id path segment.
     */
    @GET("branches/{rest_id}")
    Call<BranchResponse> BranchesAPI(
            @Path(value = "rest_id", encoded = false) String id
    );

    /**
     * Wallet balance and the checkout options are separate endpoints, each needing only api_token.
     */
    @GET("wallet")
    Call<ResponseWallet> WalletAPI(
            @Query("api_token") String api_token
    );

    @GET("checkout-options")
    Call<PointsResponse> Wallet_CheckoutAPI(
            @Query("api_token") String api_token
    );

    /**
     * The path segment is the order id, and the token query value is separate from
     * api_token.
     */
    @GET("payment/success/{id}")
    Call<OrderDetailsResponse> Payment_F_API(
            @Path(value = "id", encoded = false) String order_id,
            @Query("api_token") String api_token,
            @Query("token") String token
    );
    /**
     * Mirrors the success call above with the same three values, but targets the cancel path.
     */
    @GET("payment/cancel/{id}")
    Call<OrderDetailsResponse> Payment_cancel_API(
            @Path(value = "id", encoded = false) String order_id,
            @Query("api_token") String api_token,
            @Query("token") String token
    );

    /**
     * Hits the same success path as the earlier method and adds transaction_id and paymentMethod
     * query parameters. Null extras are dropped, which makes the request identical to the shorter
     * variant.
     */
    @GET("payment/success/{id}")
    Call<OrderDetailsResponse> Payment_Fawry_API(
            @Path(value = "id", encoded = false) String order_id,
            @Query("api_token") String api_token,
            @Query("token") String token,
            @Query("transaction_id") String Transaction_id,
            @Query("paymentMethod") String method
    );

    /**
     * The rating goes as a string query value, so the caller formats the number, for example "4".
     */
    @GET("order/rate/{id}")
    Call<OrderDetailsResponse> RateAPI(
            @Path(value = "id", encoded = false) String order_id,
            @Query("api_token") String api_token,
            @Query("rate") String rate
    );

    /**
     * Plain areas request with no filter.
     */
    @GET("areas")
    Call<AreaResponse> AreasAPI();

    /**
     * Sends only a lang query value, with no city filter.
     */
    @GET("areas")
    Call<AreaResponse> AreasAPISearch(@Query("lang") String lang);


    /**
     * Uses the same id and price_id pair as the item lookups, but under the offers path.
     */
    @GET("offers/{id}/{price_id}")
    Call<OfferResponse> offerAPI(
            @Path(value = "id", encoded = false) String id,
            @Path(value = "price_id", encoded = false) String price_id
    );

    /**
     * Requests the same item path as itemsAPINoFavourite but parses the body into
     * OfferChoicesResponse. The response type alone decides how Gson reads the same URL.
     */
    @GET("item/{id}/{price_id}")
    Call<OfferChoicesResponse> OfferAPINoFavourite(
            @Path(value = "id", encoded = false) String id,
            @Path(value = "price_id", encoded = false) String price_id
    );

    /**
     * Takes no parameters; the result is parsed into SettingResponse.
     */
    @GET("settings")
    Call<SettingResponse> SettingApi();

    /**
     * Unlike the other calls, this returns the GetAddressModel type directly rather than a type
     * named Response.
     */
    @GET("profile/address")
    Call<GetAddressModel> GetAddressAPI(
            @Query("api_token") String api_token
    );


    /**
     * The short parameter names st, bu and fl fill the street, building and floor form keys. The
     * coordinates go as strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("profile/address/add")
    Call<AddressResponse> AddAddressAPI(
            @Field("api_token") String api_token,
            @Field("name") String name,
            @Field("city") String city,
            @Field("area") String area,
            @Field("street") String st,
            @Field("building") String bu,
            @Field("floor") String fl,
            @Field("apt") String apt,
            @Field("lat") String lat,
            @Field("lng") String lng,
            @Field("additional") String additional
    );

    /**
     * Sends raw coordinates with no token and returns a GpsResponse for that location.
     */
    @FormUrlEncoded
    @POST("check_location")
    Call<GpsResponse> userLocation(
            @Field("lat") String lat,
            @Field("lng") String lng
    );

    /**
     * The items argument is a single pre-serialized string, and building it is left to the caller.
     * Optional values such as coupon, gift_cards or coins can be null, and Retrofit then leaves
     * those keys out of the body.
     */
    @FormUrlEncoded
    @POST("orders/create")
    Call<CheckOutResponse> CheckOutAPI(
            @Field("api_token") String api_token,
            @Field("delivery_type") String delivery_type,
            @Field("payment") String payment,
            @Field("lat") String lat,
            @Field("lng") String lng,
            @Field("address") String address,
            @Field("area") String area,
            @Field("branch") String branch,
            @Field("items") String items,
            @Field("coupon") String coupon,
            @Field("device_id") String device_id,
            @Field("notes") String notes,
            @Field("time") String time,
            @Field("car_model") String car_model,
            @Field("car_color") String car_color,
            @Field("gift_cards") String gift_cards,
            @Field("coins") String coins
    );

    /**
     * Same orders/create request with an extra order_id field, which lets the server tie the
     * checkout to an order that already exists.
     */
    @FormUrlEncoded
    @POST("orders/create")
    Call<CheckOutResponse> CheckOutAPIForMyresQR(
            @Field("api_token") String api_token,
            @Field("order_id") String order_id,
            @Field("delivery_type") String delivery_type,
            @Field("payment") String payment,
            @Field("lat") String lat,
            @Field("lng") String lng,
            @Field("address") String address,
            @Field("area") String area,
            @Field("branch") String branch,
            @Field("items") String items,
            @Field("coupon") String coupon,
            @Field("device_id") String device_id,
            @Field("notes") String notes,
            @Field("time") String time,
            @Field("car_model") String car_model,
            @Field("car_color") String car_color,
            @Field("gift_cards") String gift_cards,
            @Field("coins") String coins
    );

    /**
     * Same orders/create request with extra type, table and room fields. Any of them left null are
     * omitted, so the body then matches the plain checkout.
     */
    @FormUrlEncoded
    @POST("orders/create")
    Call<CheckOutResponse> CheckOutAPIForTanoak(
            @Field("api_token") String api_token,
            @Field("type") String type,
            @Field("table") String table,
            @Field("room") String room,
            @Field("delivery_type") String delivery_type,
            @Field("payment") String payment,
            @Field("lat") String lat,
            @Field("lng") String lng,
            @Field("address") String address,
            @Field("area") String area,
            @Field("branch") String branch,
            @Field("items") String items,
            @Field("coupon") String coupon,
            @Field("device_id") String device_id,
            @Field("notes") String notes,
            @Field("time") String time,
            @Field("car_model") String car_model,
            @Field("car_color") String car_color,
            @Field("gift_cards") String gift_cards,
            @Field("coins") String coins
    );


    /**
     * Validates a coupon with a GET, passing branch, area, day and time as query values, so the
     * check is made against that context.
     */
    @GET("coupon/validation")
    Call<PromoResponse> promoApi(@Query("coupon") String coupon,
                                 @Query("api_token") String api_token,
                                 @Query("branch_id") String branch_id,
                                 @Query("area_id") String area_id,
                                 @Query("day") String day,
                                 @Query("time") String time
    );

    /**
     * Posts the cart contents without branch or address. The order_code field is the only key not
     * found in the checkout calls.
     */
    @FormUrlEncoded
    @POST("orders/add-to-cart")
    Call<CartSendResponse> AddToCart(
            @Field("api_token") String api_token,
            @Field("delivery_type") String delivery_type,
            @Field("payment") String payment,
            @Field("lat") String lat,
            @Field("lng") String lng,
            @Field("area") String area,
            @Field("items") String items,
            @Field("notes") String notes,
            @Field("time") String time,
            @Field("gift_cards") String gift_cards,
            @Field("coins") String coins,
            @Field("order_code") String order_code
    );

    /**
     * The card number fills a path segment, which Retrofit URL-encodes by default.
     */
    @GET("add-gift-card/{number}")
    Call<ResponseWallet> AddGiftAPI(
            @Path("number") String number,
            @Query("api_token") String api_token
    );

    /**
     * Same shape as the gift card call, with the number in the path, but it targets redeem and
     * returns RedeemResponse.
     */
    @GET("redeem/{number}")
    Call<RedeemResponse> RedeemPointsAPI(
            @Path("number") String number,
            @Query("api_token") String api_token
    );

    /**
     * Redeem endpoint without a number segment, sending only api_token.
     */
    @GET("redeem")
    Call<RedeemResponse> RedeemCardsAPI(
            @Query("api_token") String api_token
    );

    /**
     * Fetches the pin code for the user identified by api_token.
     */
    @GET("profile/pin-code")
    Call<PinResponse> PinAPI(
            @Query("api_token") String api_token
    );

    /**
     * Deletion goes by POST, with the address id in the path and api_token in the form body, and
     * parses a FavouriteResponse.
     */
    @FormUrlEncoded
    @POST("profile/address/delete/{id}")
    Call<FavouriteResponse> deleteAddress(
            @Path("id") String id,
            @Field("api_token") String api_token
    );

    /**
     * Chat calls send no api_token, so the chat_id value alone links the start and close requests.
     */
    @FormUrlEncoded
    @POST("chat/add")
    Call<MychatResaponse> StartChat(
            @Field("name") String name,
            @Field("phone") String phone,
            @Field("chat_id") String chat_id,
            @Field("chat_subject") String chat_subject
    );

    /**
     * Needs the same chat_id that was given to StartChat.
     */
    @FormUrlEncoded
    @POST("chat/close")
    Call<MychatResaponse> CloseChat(
            @Field("chat_id") String chat_id
    );

    /**
     * Sends no api_token, so the message goes out without a logged-in user.
     */
    @FormUrlEncoded
    @POST("contact_us")
    Call<FavouriteResponse> contactUS(
            @Field("name") String name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("message") String message
    );

}
