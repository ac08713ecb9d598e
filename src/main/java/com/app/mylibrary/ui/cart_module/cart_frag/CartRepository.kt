/*
 * Loads cart details and publishes them through cartListResponse, which the cart view model
 * exposes directly. A fetch reads a bundled JSON asset, parses it with Gson into CartResponse and
 * posts it as a success with code 200.
 */
package com.app.mylibrary.ui.cart_module.cart_frag

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.CartResponse
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.google.gson.GsonBuilder

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class CartRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val apiHelper: ApiHelper
) {
    val cartListResponse: MutableLiveData<Resource<CartResponse>> = MutableLiveData()

    /**
     * postValue lets this run off the main thread. When allowMockData is not true, or the launch
     * model is null, nothing is posted, and observers keep whatever value they already had.
     */
    fun fetchCartDetails() {
        // Cart details are only served from the bundled mock response
        if (FawrySdk.fawryLaunchModel?.allowMockData == true) {
            val response = FawryUtils.readJSONFromAsset(context, "responses/CartList.json")
            cartListResponse.postValue(
                Resource.success(
                    200,
                    GsonBuilder().create().fromJson(
                        response,
                        CartResponse::class.java
                    )
                )
            )
        }
    }
}
