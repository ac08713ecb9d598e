/*
 * Posts loading, then sends the mobile, password and merchant code as a map on the io scheduler.
 * On the main thread it either saves the profile and posts success with code 200, or posts an
 * error.
 */
package com.app.mylibrary.ui.login_frag

import androidx.lifecycle.MutableLiveData
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.UserData
import com.app.mylibrary.network.ApiHelper
import com.app.mylibrary.network.InternetException
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Logs the customer in for the launch's merchant and keeps the returned profile in the prefs.
 */
class LoginRepository @Inject constructor(
    val apiHelper: ApiHelper,
    val sharedPrefs: SharedPrefs
) {
    private var compositeDisposable = CompositeDisposable()
    /**
     * Observers get the latest login result, including one posted before they subscribed.
     */
    val loginLive = MutableLiveData<Resource<UserData>>()

    fun performLogin(mobileNumber: String, password: String) {
        loginLive.postValue(Resource.loading(null))
        compositeDisposable += apiHelper.performLogin(
            hashMapOf(
                "mobileNumber" to mobileNumber,
                "password" to password,
                "merchantAccountNumber" to "${FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode}"
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Saved before the success is posted, so observers reading the prefs see the new
                // profile.
                sharedPrefs.saveProfile(it)
                loginLive.postValue(Resource.success(200, it))
            }, {
                if (it is InternetException) {
                    loginLive.postValue(Resource.error(113, "Check internet", null))
                } else {
                    // HTTP failures keep their status code, so a 401 response posts error 401;
                    // other failures post 112 with the message text.
                    loginLive.postValue(
                        Resource.error((it as? retrofit2.HttpException)?.code() ?: 112, it.message.toString(), null)
                    )
                }
            })
    }
}
