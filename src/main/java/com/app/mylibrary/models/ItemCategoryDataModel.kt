/*
 * Holds an item category's code and two names, filled from JSON through the annotated keys.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

class ItemCategoryDataModel {
    @SerializedName("code")
    var code: String? = null
        /**
         * The private setters let only this class assign these properties from Kotlin.
         */
        private set

    @SerializedName("namePrimaryLang")
    var namePrimaryLang: String? = null
        private set

    @SerializedName("nameSecondaryLang")
    var nameSecondaryLang: String? = null
        private set
}
