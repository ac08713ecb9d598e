/*
 * Lets the user mark one point on a map and hand it back to ChooseLocationActivity. The point
 * lives in ChooseLocationViewModel, and every change of it redraws the single marker and the
 * coordinates text. A search asks the activity for places. When there are results, they go into a
 * view model shared with a child picker list. A place picked there becomes the chosen point and
 * removes the picker again.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.app.mylibrary.R
import com.app.mylibrary.ui.activities.choose_location_activity.ChooseLocationActivity
import com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPicker
import com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPickerViewModel
import com.app.mylibrary.utils.FawryUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * The map of ChooseLocationActivity: a tap on the map or a place found by name (listed by
 * ChooseLocationPicker) marks the point; confirm hands it back to the activity.
 */
@AndroidEntryPoint
class ChooseLocationFragment : Hilt_ChooseLocationFragment() {
    /**
     * Kept in a view model so the chosen point survives view re-creation.
     */
    private val chooseLocationViewModel: ChooseLocationViewModel by viewModels()
    /**
     * Scoped to this fragment; the child picker reaches the same instance through its parent
     * fragment.
     */
    private val chooseLocationPickerViewModel: ChooseLocationPickerViewModel by viewModels()
    /**
     * Null until onMapReady, so showPoint's calls on it do nothing before the map loads.
     */
    private var map: GoogleMap? = null
    /**
     * The single marker on the map; showPoint removes it before adding the next one.
     */
    private var marker: Marker? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_choose_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(object :
            OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                map = googleMap
                // A tap only sets the point; the chosenPoint observer draws it.
                googleMap.setOnMapClickListener { chooseLocationViewModel.chosenPoint.value = it }
                // The observer may already have run while map was still null and drawn nothing, so
                // a point kept from before is drawn once the map is ready.
                chooseLocationViewModel.chosenPoint.value?.let { showPoint(it) }
            }
        })
        view.findViewById<View>(R.id.btnSearch).setOnClickListener {
            val query = view.findViewById<EditText>(R.id.etSearch).text.toString()
            (requireActivity() as ChooseLocationActivity).findPlaces(query) { places ->
                if (places.isEmpty()) {
                    FawryUtils.makeToast(requireContext(), getString(R.string.pm_no_place_found))
                } else {
                    // Set before the picker is added, so the picker's observer gets this list as
                    // soon as it starts observing.
                    chooseLocationPickerViewModel.places.value = places
                    // replace keeps one picker across repeated searches; commitNow attaches it at
                    // once.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.pickerContainer, ChooseLocationPicker())
                        .commitNow()
                }
            }
        }
        view.findViewById<View>(R.id.btnConfirmLocation).setOnClickListener {
            // Null until a point has been tapped or picked.
            val point = chooseLocationViewModel.chosenPoint.value
            if (point == null) {
                FawryUtils.makeToast(requireContext(), getString(R.string.pm_choose_point_first))
            } else {
                (requireActivity() as ChooseLocationActivity).returnLocation(point)
            }
        }
        chooseLocationViewModel.chosenPoint.observe(viewLifecycleOwner) { showPoint(it) }
        // A place without a geometry location is ignored.
        chooseLocationPickerViewModel.pickedPlace.observe(viewLifecycleOwner) { place ->
            val location = place.geometry?.location ?: return@observe
            // A missing coordinate becomes 0.0. Setting the value runs showPoint at once on this
            // thread, which writes the coordinates, and the next line then replaces them with the
            // place's address.
            chooseLocationViewModel.chosenPoint.value = LatLng(location.lat ?: 0.0, location.lng ?: 0.0)
            view.findViewById<TextView>(R.id.tvChosenLocation).text = place.formattedAddress
            childFragmentManager.findFragmentById(R.id.pickerContainer)?.let {
                // Removes the picker once a place is chosen; commit applies it asynchronously.
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    /**
     * Moves the camera to zoom 16 on the point. Locale.US keeps a dot as the decimal sign, so a
     * latitude of 12.3456789 is shown as 12.34568.
     */
    private fun showPoint(latLng: LatLng) {
        marker?.remove()
        marker = map?.addMarker(MarkerOptions().position(latLng))
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        requireView().findViewById<TextView>(R.id.tvChosenLocation).text =
            String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude)
    }
}
