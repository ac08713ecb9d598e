package com.app.mylibrary.ui.choose_location_module.choose_location_frag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng

/** The point chosen on the map, kept across view re-creation. */
class ChooseLocationViewModel : ViewModel() {
    val chosenPoint = MutableLiveData<LatLng>()
}
