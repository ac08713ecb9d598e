/*
 * Constants shared by the library: the service base URL, request codes for activity results, the
 * page size and bundle keys.
 */
package com.app.mylibrary.utils

object AppConstants {
    /** The payment service; the system property mylibrary.baseUrl points it elsewhere. */
    val BASE_URL: String
        get() = System.getProperty("mylibrary.baseUrl", "https://www.atfawry.com/")

    /**
     * Codes 1 to 5 differ, so a single result handler can tell the screens apart.
     */
    const val RECEIPT_REQUEST_CODE = 1
    const val QR_REQUEST_CODE = 2
    const val THREE_DAUTH_REQUEST_CODE = 3
    const val MIGS_REQUEST_CODE = 4
    const val CHOOSE_LOCATION_ACTIVIY_REQUEST_CODE = 5
    const val PAGE_SIZE = 10

    object BUNDLE {
        const val UrlIndex = "UrlIndex"
    }
}
