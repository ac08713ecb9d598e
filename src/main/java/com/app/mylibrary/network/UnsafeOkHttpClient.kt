/*
 * Builds an OkHttp client from three parts. An X509TrustManager whose check methods return without
 * throwing and which reports no accepted issuers. A TLS SSLContext initialised with only that
 * manager and a new SecureRandom. A host name verifier that returns true for every host.
 */
package com.app.mylibrary.network

import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * A client that trusts every certificate and host name (for test servers).
 */
object UnsafeOkHttpClient {
    @JvmStatic
    fun getUnsafeOkHttpClient(): OkHttpClient {
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf<TrustManager>(trustAll), java.security.SecureRandom())
        // Each call creates a new SSLContext and a new client; the object caches neither.
        return OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustAll)
            .hostnameVerifier { _, _ -> true }
            .build()
    }
}
