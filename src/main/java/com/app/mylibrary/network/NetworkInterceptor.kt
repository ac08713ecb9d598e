/*
 * Blocks every outgoing OkHttp request with InternetException when the device has no Wi-Fi or
 * cellular network. Otherwise it rebuilds the request with JSON Content-Type and Accept headers.
 * Requests whose URL contains one of six endpoint paths also get a bearer Authorization header
 * carrying the customer token from the SDK launch model. The connectivity check chooses its API by
 * Android version and runs before any header work, so an offline call never reaches the network.
 */
package com.app.mylibrary.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.app.mylibrary.FawrySdk
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to intercept any request before sending it.
 */
@Singleton
class NetworkInterceptor @Inject constructor(@ApplicationContext private val context: Context) :
    Interceptor {
    /**
     * Matching is a plain substring test on the full URL string, so a longer path or a query
     * string that contains one of these fragments also gets the token header.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!getIsConnected(context)) {
            throw InternetException()
        }
        // 1- check if the request targets one of the token-protected endpoints or not.
        // 2- every request gets the @HEADER ("Content-Type", "application/json")
        //    and @HEADER("Accept", "application/json")
        // 3- requests to the token-protected endpoints also get the
        //    "Authorization: Bearer <customer token>" header.
        return if (chain.request().url.toString()
                .contains("cards/cardToken") ||
            chain.request().url.toString()
                .contains("customers/auth-data") ||
            chain.request().url.toString().contains("merchant/promo/vouchers/buy") ||
            (chain.request().url.toString().contains("merchant/promo/customer-vouchers")) ||
            chain.request().url.toString().contains("merchant/promo/customer-points") ||
            chain.request().url.toString().contains("merchant/promo/program/vouchers")
        ) {
            // addHeader appends rather than replaces, so a header the caller already set stays
            // alongside these; the token is read again on every request, so it follows the current
            // launch model.
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .addHeader(
                        "Authorization",
                        "Bearer " + FawrySdk.getFawryLaunchModel()?.launchCustomerModel?.customerToken
                    )
                    .build()
            )
        } else {
            chain.proceed(
                chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .build()
            )
        }
    }

    /**
     * Returns false when the connectivity service is unavailable; a network whose only transport
     * is another kind, such as Ethernet, counts as offline here.
     */
    private fun getIsConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                val mNetworkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                mNetworkCapabilities != null && (mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        mNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            } else false
        } else {
            // Before API 23 there is no activeNetwork, so the deprecated NetworkInfo type of the
            // active network is checked instead.
            if (connectivityManager != null) {
                val mActiveNetwork = connectivityManager.activeNetworkInfo
                mActiveNetwork != null && (mActiveNetwork.type == ConnectivityManager.TYPE_WIFI || mActiveNetwork.type == ConnectivityManager.TYPE_MOBILE)
            } else false
        }
    }
}
