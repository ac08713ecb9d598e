package com.app.mylibrary.ui.activities.choose_location_activity

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import com.app.mylibrary.R
import com.app.mylibrary.models.GooglePlaceModal
import com.app.mylibrary.network.ApiService
import com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationFragment
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Named

/**
 * Picks a point on a map (ChooseLocationFragment) and returns it as a Location under "Location".
 * Place names are looked up through the geocoding service of the "Google_Retrofit".
 */
@AndroidEntryPoint
class ChooseLocationActivity : Hilt_ChooseLocationActivity() {
    @Inject
    @field:Named("Google_Retrofit")
    lateinit var retrofit: Retrofit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_location)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.chooseLocationContainer, ChooseLocationFragment())
                .commit()
        }
    }

    /** The places whose name matches the query (on the main thread); empty when none or when the lookup fails. */
    fun findPlaces(query: String, callback: (ArrayList<GooglePlaceModal.Result>) -> Unit) {
        retrofit.create(ApiService::class.java)
            .getGooglePlaces("api/geocode/json?address=" + URLEncoder.encode(query, "UTF-8"))
            .enqueue(object : Callback<GooglePlaceModal> {
                override fun onResponse(call: Call<GooglePlaceModal>, response: Response<GooglePlaceModal>) {
                    runOnUiThread { callback(response.body()?.results ?: arrayListOf()) }
                }

                override fun onFailure(call: Call<GooglePlaceModal>, t: Throwable) {
                    runOnUiThread { callback(arrayListOf()) }
                }
            })
    }

    fun returnLocation(latLng: LatLng) {
        val location = Location("map").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("Location", location))
        finish()
    }
}
