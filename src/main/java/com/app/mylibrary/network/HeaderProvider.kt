/*
 * Builds the header maps passed to ApiService methods, adding the language header "en-gb" in both
 * methods. getHeader also adds the stored user's token as Authorization when asked to and a user
 * is present.
 */
package com.app.mylibrary.network

import com.app.mylibrary.ui.common.UserRepository
import com.app.mylibrary.utils.SharedPrefs
import java.util.HashMap
import javax.inject.Inject

class HeaderProvider @Inject constructor(
    val sharedPrefs: SharedPrefs
) {
    /**
     * Each call returns a new map, so callers can add entries without affecting other requests.
     */
    fun getHeader(authRequired: Boolean = false): HashMap<String, String> {
        val header: HashMap<String, String> = HashMap<String, String>()
        if (authRequired) {
            if (UserRepository.getUserData() != null) {
                header["Authorization"] = UserRepository.getUserData()?.token.toString()
            }
        }
        header["language"] = "en-gb"
        return header
    }
    fun getDefaultHeader(): HashMap<String, String> {
        val header: HashMap<String, String> = HashMap<String, String>()
        header["language"] = "en-gb"
        return header
    }

}
