/*
 * Carries launch details for a customer, plus a token, profile id and CIF kept outside the
 * constructor.
 */
package com.app.mylibrary.models

data class LaunchCustomerModel(

    val customerName: String? = null,
    var customerMobile: String? = null,
    var customerEmail: String? = null,
    val customerPassword: String? = null
) {

    /**
     * These body properties are left out of the data class's equals, hashCode, copy and toString.
     */
    var customerToken: String = ""
    var customerProfileId: String = ""

    var customerCif: String? = null
        private set

}
