/*
 * The nested classes mirror the JSON path results[].geometry.location with lat and lng; status is
 * kept as the raw string.
 */
package com.app.mylibrary.models

import com.google.gson.annotations.SerializedName

/** A geocoding reply: the places found, each with its address text and point. */
class GooglePlaceModal {
    @SerializedName("results")
    var results: ArrayList<Result>? = null

    @SerializedName("status")
    var status: String? = null

    class Result {
        /**
         * The Kotlin name for the JSON key formatted_address.
         */
        @SerializedName("formatted_address")
        var formattedAddress: String? = null

        @SerializedName("geometry")
        var geometry: Geometry? = null
    }

    class Geometry {
        @SerializedName("location")
        var location: PlaceLocation? = null
    }

    class PlaceLocation {
        /**
         * Both coordinates are nullable, so building a point needs both checked.
         */
        @SerializedName("lat")
        var lat: Double? = null

        @SerializedName("lng")
        var lng: Double? = null
    }
}
