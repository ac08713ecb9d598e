/*
 * Supplies the Dagger networking bindings: a singleton Retrofit built on the injected
 * OkHttpClient, a second Retrofit named Google_Retrofit, the ApiService created from the unnamed
 * Retrofit, and ApiHelperImpl bound as ApiHelper. Both Retrofits use RxJava2 call adapters and
 * Gson conversion.
 */
package com.app.mylibrary.network

import com.app.mylibrary.utils.AppConstants
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Module to provide network related instances.
 */
@Module
class NetworkModule {

    val unsafeOkHttpClient: OkHttpClient = UnsafeOkHttpClient.getUnsafeOkHttpClient()

    /**
     * The base URL is bound as a plain unqualified String, so any unqualified String injected from
     * this graph resolves to it.
     */
    @Provides
    fun provideBaseUrl(): String = AppConstants.BASE_URL

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .build()

    /**
     * The base URL of this Retrofit can be overridden through the mylibrary.googleUrl system
     * property; without that property the fixed default is used.
     */
    @Provides
    @Named("Google_Retrofit")
    @Singleton
    fun provideGoogleRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("mylibrary.googleUrl", "https://maps.googleapis.com/maps/"))
        .client(okHttpClient)
        .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper = apiHelper

}
