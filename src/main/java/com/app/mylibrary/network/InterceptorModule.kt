/*
 * Hilt module that provides one shared OkHttpClient with the injected NetworkInterceptor. It also
 * defines CustomInterceptor, which adds a JSON Accept header to every request and, for GET and
 * DELETE card-token URLs, decodes encoded ampersands and equals signs before sending.
 */
package com.app.mylibrary.network

import android.content.Context
import android.util.Log
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * HILT Module
 * Provide OkHttpClient, with interceptors
 */
@Module
class InterceptorModule {

    /**
     * Qualifier with binary retention for telling apart OkHttpClient bindings at injection points.
     */
    @Retention(AnnotationRetention.BINARY)
    @Qualifier
    annotation class NetworkInterceptorOkHttpClient

    @Provides
    @Singleton
    fun provideOkHttpClient(
        networkInterceptor: NetworkInterceptor,
        @ApplicationContext context: Context
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(networkInterceptor)
            .build()
    }

    class CustomInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            Log.e("httpType", request.method)

            // addHeader appends rather than replaces, so an existing Accept header would be sent
            // alongside this one.
            request = request.newBuilder().addHeader("Accept", "application/json").build()
            // Only GET and DELETE take the decoding path; a POST to cardToken is sent unchanged.
            return if (request.method == "GET" || request.method == "DELETE") {

                // Card token URLs arrive with encoded separators; decode them before sending
                return if (request.url.toString().contains("cards/cardToken")) {
                    // This decodes the separators, so for example cardToken?a%3D1%26b%3D2 becomes
                    // cardToken?a=1&b=2. The new request keeps the method, headers and body.
                    val strReq = request.url.toString().replace("%26", "&").replace("%3D", "=")
                    // This local request shadows the outer one and carries only the rewritten URL.
                    val request = request.newBuilder()
                        .url(strReq)
                        .build()
                    chain.proceed(request)
                } else {
                    chain.proceed(request)
                }

            } else {
                chain.proceed(request)
            }
        }


    }
}
