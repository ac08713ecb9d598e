/*
 * Logs the SDK user in and publishes each outcome as a Resource through userDataLive rather than
 * returning it. performLogin first reuses the user cached in the companion. If there is none and
 * the launch model allows mock data, it parses a bundled JSON profile. Otherwise it calls
 * ApiHelper on an IO thread with credentials from FawrySdk.fawryLaunchModel, and caches the user
 * it gets back.
 */
package com.app.mylibrary.ui.common

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.UserData
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.google.gson.GsonBuilder

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.collections.hashMapOf

@Singleton
class UserRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apiHelper: ApiHelper
) {

    /**
     * Every path posts to this with postValue, so performLogin may run on any thread, and
     * observers receive loading, success or error on the main thread.
     */
    val userDataLive = MutableLiveData<Resource<UserData>>()
    private var compositeDisposable = CompositeDisposable()

    companion object {
        // Held in the companion, so the cached user is shared by every instance and outlives this
        // repository; once set, later logins of the same launch never hit the network (a new
        // launch forgets it through FawrySdk.clearSdk).
        @get:JvmName("userDataValue")
        var userData: UserData? = null

        fun getUserData(): UserData? = userData
    }

    fun performLogin() {
        userData?.let {
            // A cached user ends the call at once with code 200, and no loading state is posted
            // first.
            userDataLive.postValue(Resource.success(200, it))
        } ?: run {
            val fawryLaunchModel = FawrySdk.fawryLaunchModel

            // Mock data is used only when a launch model exists and allows it; a null model falls
            // through to the network branch.
            if (fawryLaunchModel != null && fawryLaunchModel.allowMockData) {
                val profileJson = FawryUtils.readJSONFromAsset(context, "responses/UserResponse.json")
                // The parsed asset is cached like a real login, so later calls return it without
                // reading the file again.
                userData = GsonBuilder().create()
                    .fromJson(profileJson, UserData::class.java)
                userDataLive.postValue(Resource.success(200, userData))

            } else {
                // Only the network path posts loading, before any request is built.
                userDataLive.postValue(Resource.loading(null))


                // The three credentials are read with !!, so a missing customer or merchant model
                // throws here, after loading has been posted and before any request starts.
                val disposable = apiHelper.performLogin(
                    hashMapOf(
                        "mobileNumber" to FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerMobile!!,
                        "password" to FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerPassword!!,
                        "merchantAccountNumber" to FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode!!
                    )
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        try {
                            // Caching here makes the next performLogin post this user without a
                            // request.
                            userData = it
                            userDataLive.postValue(Resource.success(200, it))
                        } catch (e: java.lang.Exception) {
                            userDataLive.postValue(Resource.error(112, e.message.toString(), null))
                        }
                    }, {
                        // InternetException maps to code 113 with a fixed message; any other error
                        // maps to 112 with the throwable's message.
                        if (it is InternetException) {
                            userDataLive.postValue(Resource.error(113, "Check internet", null))
                        } else {
                            userDataLive.postValue(Resource.error(112, it.message.toString(), null))
                        }

                    })
                // Each network login adds its subscription to the same composite.
                compositeDisposable += disposable
            }
        }
    }


}
