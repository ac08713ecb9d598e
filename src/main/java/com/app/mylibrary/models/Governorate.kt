/*
 * The top address level: a governorate with names in two languages and its cities, which hold
 * areas and streets.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Governorate : Serializable {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("namePrimaryLang")
    var namePrimaryLang: String? = null

    @SerializedName("nameSecondaryLang")
    var nameSecondaryLang: String? = null

    @SerializedName("cities")
    var cities: ArrayList<City>? = null
}
