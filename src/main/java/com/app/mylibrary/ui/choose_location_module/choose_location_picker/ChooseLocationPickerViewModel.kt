package com.app.mylibrary.ui.choose_location_module.choose_location_picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.mylibrary.models.GooglePlaceModal

/** The places a search found, and the one picked from them. */
class ChooseLocationPickerViewModel : ViewModel() {
    val places = MutableLiveData<ArrayList<GooglePlaceModal.Result>>()
    val pickedPlace = MutableLiveData<GooglePlaceModal.Result>()
}
