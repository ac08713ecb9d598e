/*
 * Passes login requests to LoginRepository and exposes that repository's own loginLive object, so
 * results the repository posts reach the screen directly.
 */
package com.app.mylibrary.ui.login_frag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.mylibrary.models.UserData
import com.app.mylibrary.utils.Resource

class LoginViewModel(private val loginRepository: LoginRepository) : ViewModel() {
    val loginLive: MutableLiveData<Resource<UserData>> = loginRepository.loginLive

    fun login(mobileNumber: String, password: String) {
        loginRepository.performLogin(mobileNumber, password)
    }
}
