/*
 * Runs the screen for adding or editing a shipping address. The user picks governorate, city, area
 * and street through a picker activity, can have governorate and city prefilled from a map
 * location, chooses an address type and can mark the address as default. onViewCreated wires
 * observers, the map, back handling and click listeners, then fetches the governorate list; when
 * it arrives, a "data" argument switches the screen into edit mode through setData. Chosen items
 * live in fragment fields, while their display text and the free-text fields are mirrored in the
 * view model, and invalidateAll moves values between the view model and the edit texts. Saving
 * validates the selections in a fixed order, calls saveAddress, and the addAddressLive observer
 * then navigates back to the screen named by the PREVIOUS_DESTINATION argument.
 */
package com.app.mylibrary.ui.address_module.add_address

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.Navigation.findNavController
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.interfaces.LocationCallbacks
import com.app.mylibrary.models.AddressType
import com.app.mylibrary.models.Area
import com.app.mylibrary.models.City
import com.app.mylibrary.models.Governorate
import com.app.mylibrary.models.PickerModel
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.Street
import com.app.mylibrary.ui.activities.choose_location_activity.ChooseLocationActivity
import com.app.mylibrary.ui.activities.picker_activity.PickerActivity
import com.app.mylibrary.ui.common.ShippingRepository
import com.app.mylibrary.utils.AppConstants
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.LocationUtils
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_add_address.view.*
import java.io.Serializable

/**
 * Hilt supplies the view model through viewModels(). The fragment itself keeps the current
 * governorate, city, area, street and address type as mutable fields that the picker results, map
 * lookups and setData all write to.
 */
@AndroidEntryPoint
open class AddAddressFragment : Hilt_AddAddressFragment() {
    /**
     * Root view inflated in onCreateView. Every synthetic child lookup and every findNavController
     * call in this class goes through it, so it must be assigned before any other method here
     * runs.
     */
    lateinit var addAddressFragmentView: View
    /**
     * Address being edited; null means a new address. It is read from the "data" argument once the
     * governorate list has loaded. It decides which way save and back navigate, supplies the id
     * passed to saveAddress, and enables the one-time copy of stored values in invalidateAll.
     */
    var data: ShippingAddress? = null
    private val addAddressViewModel: AddAddressViewModel by viewModels()
    /**
     * Created in setObservers. Its callback moves the marker to the fetched location, and
     * onRequestPermissionsResult forwards permission answers to it.
     */
    lateinit var locationUtils: LocationUtils

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        addAddressFragmentView = inflater.inflate(R.layout.fragment_add_address, container, false)
        return addAddressFragmentView
    }

    /**
     * setObservers assigns locationUtils before setUpMap registers the map callback that uses it.
     * listen attaches the phone TextWatcher before the customer mobile is prefilled below, so that
     * prefill already updates validPhoneNumber.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        setUpMap()
        addBackHandle()
        listen()
        makeShippingFlowChanges()
        // This loader stays up until onGovtFetched dismisses it.
        FawryUtils.showAppLoader(requireContext())


        // In choose-delivery-location mode the personal details section is hidden. Because the
        // save check looks at etPhoneNumber's visibility, a hidden phone field also skips the
        // 11-character rule.
        if (FawrySdk.launchMode == FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION) {
            addAddressFragmentView.etPhoneNumber.visibility = GONE
            addAddressFragmentView.etFullName.visibility = GONE
            addAddressFragmentView.fullNameLabel.visibility = GONE
            addAddressFragmentView.phoneNumberLabel.visibility = GONE
            addAddressFragmentView.firstSeparator.visibility = GONE
            addAddressFragmentView.personalDetailsHeader.visibility = GONE
        }
        // Prefills the name only when the launch model, its customer model and the name are all
        // non-null; the nested lets stop silently at the first null.
        FawrySdk.fawryLaunchModel?.let {
            it.launchCustomerModel?.let {
                it.customerName?.let {
                    addAddressFragmentView.etFullName.setText(it)
                }
            }
        }

        // setText here fires the TextWatcher added in listen. For example, an 11-character mobile
        // from the launch model marks validPhoneNumber true without any typing.
        FawrySdk.fawryLaunchModel?.let {
            it.launchCustomerModel?.let {
                it.customerMobile?.let {
                    addAddressFragmentView.etPhoneNumber.setText(it)
                }
            }
        }

        // The list handed to the callback is not used. setData matches codes against the static
        // ShippingRepository.governorateList, so edit data can only be applied after this fetch
        // completes.
        addAddressViewModel.shippingRepository.getGovernorateList(object :
            ShippingRepository.GovernorateListCallback {
            override fun onGovtFetched(list: ArrayList<Governorate>?) {
                FawryUtils.dismissLoader()
                // The "data" argument is read only at this point. Without it the screen stays in
                // create mode and nothing is prefilled apart from the name and mobile.
                if (arguments != null && requireArguments().containsKey("data")
                ) {
                    data = requireArguments().getSerializable("data") as ShippingAddress
                    setData()
                }
            }

        })
    }

    /**
     * Registers the three LiveData observers and builds locationUtils, which setUpMap's callback
     * later needs.
     */
    private fun setObservers() {
        // Both this and the observers below use the view as lifecycle owner, so they are removed
        // when this view is destroyed.
        addAddressViewModel.shippingAddressLiveData.observe(
            viewLifecycleOwner,
            object : Observer<ShippingAddress?> {
                // Any non-null address pushed here ends the SDK session and closes the host
                // activity; a null value is ignored.
                override fun onChanged(t: ShippingAddress?) {
                    if (t != null) {
                        FawrySdk.clearSdk()
                        requireActivity().finish()
                    }
                }
            })
        locationUtils =
            LocationUtils(activity = requireActivity(), object : LocationCallbacks {
                override fun onLocationFetched(latLng: LatLng) {
                    // Passes the real coordinates, so the geocoding part of
                    // showMarkerAndFetchDetails runs, unlike the (0, 0) default used when the map
                    // first opens.
                    showMarkerAndFetchDetails(latLng)
                }
            })
        addAddressViewModel.addAddressLive.observe(viewLifecycleOwner, object : Observer<Resource<ShippingAddress>> {
            override fun onChanged(t: Resource<ShippingAddress>?) {
                // Handles the result of saveAddress: LOADING shows the loader, SUCCESS navigates
                // away, and ERROR shows a toast.
                when (t!!.status) {
                    Status.SUCCESS -> {
                        FawryUtils.dismissLoader()
                        // In create mode the target comes from PREVIOUS_DESTINATION. In edit mode
                        // the screen always returns to the address book.
                        if (data == null) {
                            if (arguments != null && requireArguments().containsKey(
                                    "PREVIOUS_DESTINATION"
                                )){
                                // If the key is present but its value is null, the elvis return
                                // leaves the observer without navigating. An unrecognised value
                                // also matches no branch, so the screen stays put after a
                                // successful save.
                                when(requireArguments().getString("PREVIOUS_DESTINATION") ?: return){
                                    "ADDRESS_BOOK" -> findNavController(addAddressFragmentView).navigate(
                                        R.id.action_back_to_address_book_from_add_address
                                    )
                                    "SAVED_ADDRESS" -> findNavController(addAddressFragmentView).navigate(
                                        R.id.action_back_to_saved_address_from_add_address
                                    )
                                    "CHOSEN_ADDRESS" -> findNavController(addAddressFragmentView).navigate(
                                        R.id.action_addAddressFragment3_to_chosenAddressFragment
                                    )
                                }
                            }else {
                                // With no PREVIOUS_DESTINATION argument at all, the address book
                                // is the default target.
                                findNavController(addAddressFragmentView).navigate(
                                    R.id.action_back_to_address_book_from_add_address
                                )
                            }
                        } else {
                            findNavController(addAddressFragmentView).navigate(
                                R.id.action_back_to_address_book_from_add_address
                            )
                        }
                    }
                    Status.ERROR -> {
                        FawryUtils.dismissLoader()
                        // A 403 is recognised either by status code or by the exact message text
                        // and shows the session-expired string; any other error shows the raw
                        // message.
                        if (t.statusCode == 403 || t.message.equals("HTTP 403 Forbidden")) {
                            FawryUtils.makeToast(
                                requireContext(),
                                requireContext().getText(R.string.session_expired_error).toString()
                            )
                        } else {
                            Toast.makeText(
                                requireContext(),
                                t.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    Status.LOADING -> {
                        // Shown for the whole in-flight save; SUCCESS and ERROR both dismiss it.
                        FawryUtils.showAppLoader(requireContext())
                    }
                }
            }
        })
        // Converts the picker tag into a request code so onActivityResult knows which list the
        // returned index belongs to. The tags are case-sensitive, for example "Governorate" with a
        // capital letter and "city" in lower case.
        addAddressViewModel.openOptionsLive.observe(viewLifecycleOwner, object :
            Observer<PickerActivity.OpenOptionsModal> {
            override fun onChanged(t: PickerActivity.OpenOptionsModal?) {
                // An unknown tag leaves pos at 0. That matches none of the INTENT_* constants, so
                // the picker still opens but its result falls through every INTENT_* branch.
                var pos = 0;
                when (t!!.from) {
                    "Governorate" -> {
                        pos = INTENT_GOVERNORATE
                    }
                    "city" -> {
                        pos = INTENT_CITY
                    }
                    "area" -> {
                        pos = INTENT_AREA
                    }
                    "street" -> {
                        pos = INTENT_STREET
                    }
                }
                // The picker receives the option list under the "list" extra and must return a
                // "pos" index into it. onActivityResult uses that index directly on the model list
                // the options were built from, so both lists must keep the same order.
                startActivityForResult(
                    Intent(requireContext(), PickerActivity::class.java).putExtra(
                        "list",
                        t.options as Serializable
                    ), pos
                )
            }
        })
    }

    /**
     * The map lives in a child SupportMapFragment with id R.id.map. Until onMapReady runs, mMap is
     * null and every map call in showMarkerAndFetchDetails is skipped through the safe calls.
     */
    private fun setUpMap() {
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(object :
            OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                mMap = googleMap
                // With the default (0, 0) position, a marker is placed at the origin and the
                // method returns before any geocoding or selection change.
                showMarkerAndFetchDetails()
                // The device location is requested only after the map exists, so the callback's
                // marker update has a map to draw on.
                locationUtils.checkPermissionAndFetchLocation()
            }
        })
    }

    /**
     * Installs the phone validator and all click handlers. Pickers report back through
     * openOptionsLive and onActivityResult, and the address type radios go through
     * updateAddressTypeView.
     */
    private fun listen() {
        requireView().findViewById<EditText>(R.id.etPhoneNumber).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The number counts as valid only at exactly 11 characters: a 10-character entry sets
            // false and an 11-character entry sets true. While the field is hidden the flag is not
            // updated and keeps its last value.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (requireView().findViewById<EditText>(R.id.etPhoneNumber).visibility == VISIBLE) {
                    if (requireView().findViewById<EditText>(R.id.etPhoneNumber).text.length != 11) {
                        validPhoneNumber = false
                    }else {
                        validPhoneNumber = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Unlike the city, area and street choosers, the governorate option list is produced by
        // the view model instead of being built here.
        addAddressFragmentView.etGovernorate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FawryUtils.showAppLoader(requireContext())
                addAddressViewModel.showGovernorate()
            }
        })
        // The close icon follows the same exit rules as the system back button, through
        // onBackClick.
        addAddressFragmentView.ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackClick()
            }
        })
        addAddressFragmentView.etCity.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showCityChooser()
            }
        })

        addAddressFragmentView.etArea.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showAreaChooser()
            }
        })

        addAddressFragmentView.etStreet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showStreetChooser()
            }
        })

        // Checks run in a fixed order and only the first failure is shown. For example, with
        // governorate and street both missing, only the governorate error appears. The phone check
        // applies only while the phone field is visible.
        addAddressFragmentView.btnAddAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (selectedGovernorate == null) {
                    handleErrorMessage(getString(R.string.error_governorate))
                } else if (selectedCity == null) {
                    handleErrorMessage(getString(R.string.error_city))
                } else if (selectedArea == null) {
                    handleErrorMessage(getString(R.string.error_area))
                } else if (selectedStreet == null) {
                    handleErrorMessage(getString(R.string.error_street_name))
                } else if (addressTypeObject == null) {
                    handleErrorMessage(getString(R.string.error_address_type))
                } else if (!validPhoneNumber && requireView().findViewById<EditText>(R.id.etPhoneNumber).visibility == VISIBLE){
                    handleErrorMessage(getString(R.string.please_enter_correct_phone_number))
                }else {
                    // Copies the current building, floor, apartment, landmark, name, phone,
                    // courier and delivery type text into the view model just before saving.
                    invalidateAll()
                    // The non-null assertions rely on the checks above having ruled out null. A
                    // non-null id means the existing address is updated; null means a new one.
                    addAddressViewModel.saveAddress(
                        selectedGovernorate!!,
                        selectedCity!!,
                        selectedArea!!,
                        selectedStreet!!,
                        addressTypeObject!!,
                        if (data != null) data!!.id else null,
                        isDefault,
                        addAddressFragmentView
                    )
                }
            }
        })
        // The chosen point comes back in onActivityResult under the
        // CHOOSE_LOCATION_ACTIVIY_REQUEST_CODE branch and is then geocoded like a device location.
        addAddressFragmentView.tvRefineLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivityForResult(
                    Intent(requireContext(), ChooseLocationActivity::class.java),
                    AppConstants.CHOOSE_LOCATION_ACTIVIY_REQUEST_CODE
                )
            }
        })
        // Radio values are 1 = home, 2 = work and 3 = other. Tapping the radio that is already
        // selected does nothing, and updateAddressTypeView rebuilds addressTypeObject from the new
        // number.
        addAddressFragmentView.ivRadioHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (addressType != 1) {
                    addressType = 1
                    updateAddressTypeView()
                }
            }
        })
        addAddressFragmentView.ivRadioWork.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (addressType != 2) {
                    addressType = 2
                    updateAddressTypeView()
                }
            }
        })
        addAddressFragmentView.ivRadioOther.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (addressType != 3) {
                    addressType = 3
                    updateAddressTypeView()
                }
            }
        })
        // Toggles the default flag and its radio drawable together, so the drawable always
        // reflects isDefault.
        addAddressFragmentView.ivRadioIsDefault.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isDefault) {
                    addAddressFragmentView.ivRadioIsDefault.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    isDefault = false
                } else {
                    addAddressFragmentView.ivRadioIsDefault.setBackgroundResource(R.drawable.ic_radio_checked)
                    isDefault = true
                }
            }
        })


    }

    /**
     * Permission answers are forwarded so locationUtils can carry on with the location request it
     * started.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationUtils.handleLocationResult(requestCode, permissions, grantResults)
    }

    /**
     * Null until onMapReady assigns it.
     */
    var mMap: GoogleMap? = null
    /**
     * Only one marker is kept: the previous one is removed before a new one is added.
     */
    var marker: Marker? = null
    /**
     * Centres the map and drops a marker at the point. For non-zero coordinates it also
     * reverse-geocodes the point and tries to preselect a matching governorate and city.
     */
    private fun showMarkerAndFetchDetails(
        latLng: LatLng = LatLng(0.0, 0.0)
    ) {
        if (marker != null) {
            marker!!.remove()
        }
        // The animation is started and then an immediate move to zoom 16 follows, so the final
        // camera is always the zoomed position.
        mMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        mMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                latLng,
                16f
            )
        )
        // Through the safe call the marker stays null when the map is not ready yet.
        marker = mMap?.addMarker(MarkerOptions().position(latLng))
        // Geocoding continues only when both coordinates are non-zero. For example, (30.05, 31.23)
        // continues, while (0.0, 0.0) or (30.05, 0.0) return after placing the marker.
        if (!(latLng.latitude != 0.0 && latLng.longitude != 0.0)) return
        // The geocoded result may be null; every field read from it below goes through safe calls.
        val address = FawryUtils.getAddress(
            requireContext(),
            latLng.latitude,
            latLng.longitude
        )
        // A governorate matches when its primary-language name equals the trimmed admin area,
        // ignoring case, and the first match wins. Without a match, selectedGovernorate keeps its
        // earlier value.
        ShippingRepository.governorateList?.let {
            if (!it.isEmpty()) {
                for (governorate in ShippingRepository.governorateList!!) {
                    if (governorate.namePrimaryLang.equals(address?.adminArea?.trim(), true)) {
                        selectedGovernorate = governorate
                        addAddressViewModel.governorate =
                            if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedGovernorate?.nameSecondaryLang else selectedGovernorate?.namePrimaryLang
                        break
                    }
                }
                // The city match uses the untrimmed sub-admin area with a case-sensitive
                // comparison, unlike the governorate match. Area and street selections are left
                // unchanged here.
                selectedGovernorate?.let {
                    it.cities?.let {
                        for (city in it) {
                            if (city.namePrimaryLang.equals(address?.subAdminArea)) {
                                selectedCity = city
                                addAddressViewModel.city =
                                    if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedCity?.nameSecondaryLang else selectedCity?.namePrimaryLang
                                break
                            }
                        }
                    }
                }
            }
        }
        // Pushes the new governorate and city text into the edit texts and refreshes the view
        // model's free-text values.
        invalidateAll()
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves every selection unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The "pos" extra indexes the same list the picker was shown. Picking a governorate
            // clears city, area and street, because those belong to the governorate that was
            // chosen before.
            if (requestCode == INTENT_GOVERNORATE) {
                selectedGovernorate =
                    ShippingRepository.governorateList!![data?.getIntExtra("pos", -1)!!]
                addAddressViewModel.governorate =
                    if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedGovernorate?.nameSecondaryLang else selectedGovernorate?.namePrimaryLang
                selectedCity = null
                addAddressViewModel.city = ""
                selectedArea = null
                addAddressViewModel.area = ""
                selectedStreet = null
                addAddressViewModel.streetName = ""
                invalidateAll()
            } else if (requestCode == INTENT_CITY) {
                // Indexes the current governorate's cities in the same order showCityChooser
                // listed them, then clears area and street.
                selectedCity = selectedGovernorate!!.cities!![data?.getIntExtra("pos", -1)!!]
                addAddressViewModel.city =
                    if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedCity?.nameSecondaryLang else selectedCity?.namePrimaryLang
                selectedArea = null
                addAddressViewModel.area = ""
                selectedStreet = null
                addAddressViewModel.streetName = ""
                invalidateAll()
            } else if (requestCode == INTENT_AREA) {
                // Indexes the selected city's areas in the same order showAreaChooser used, then
                // clears the street.
                selectedArea = selectedCity!!.areas!![data?.getIntExtra("pos", -1)!!]
                addAddressViewModel.area =
                    if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedArea?.nameSecondaryLang else selectedArea?.namePrimaryLang
                selectedStreet = null
                addAddressViewModel.streetName = ""
                invalidateAll()
            } else if (requestCode == INTENT_STREET) {
                // A street is the lowest level, so nothing else is reset.
                selectedStreet = selectedArea!!.streets!![data?.getIntExtra("pos", -1)!!]
                addAddressViewModel.streetName =
                    if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedStreet?.nameSecondaryLang else selectedStreet?.namePrimaryLang
                invalidateAll()
            } else if (requestCode == AppConstants.CHOOSE_LOCATION_ACTIVIY_REQUEST_CODE) {
                // The chosen point arrives as a Location parcelable under "Location". A missing
                // location leaves the map and the selections unchanged.
                val location: Location? = data!!.getParcelableExtra("Location")
                if (location != null) {
                    showMarkerAndFetchDetails(LatLng(location.latitude, location.longitude))
                }
            }
        }
    }

    /**
     * Requires a governorate first. Null or empty cities still open the picker, with an empty
     * list, whereas the area and street choosers show an error toast in that case.
     */
    private fun showCityChooser() {
        if (selectedGovernorate == null) {
            FawryUtils.makeToast(
                requireContext(),
                getString(R.string.please_select_governorate_first)
            )
        } else {
            val list: ArrayList<PickerModel> = arrayListOf()
            selectedGovernorate?.let {
                it.cities?.let {
                    for (city in it) {
                        list.add(
                            PickerModel(
                                null,
                                if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) city.nameSecondaryLang else city.namePrimaryLang,
                                false
                            )
                        )
                    }
                }
            }

            // postValue hands the options to the openOptionsLive observer on the main thread, and
            // that observer starts PickerActivity.
            addAddressViewModel.openOptionsLive.postValue(
                PickerActivity.OpenOptionsModal(
                    "city",
                    list
                )
            )
        }
    }

    /**
     * Requires a city first, and opens the picker only when the city has at least one area.
     */
    private fun showAreaChooser() {
        if (selectedCity == null) {
            FawryUtils.makeToast(
                requireContext(),
                getString(R.string.please_select_city_first)
            )
        } else {
            val list: ArrayList<PickerModel> = arrayListOf()
            selectedCity?.let {
                if (it.areas != null && !it.areas!!.isEmpty()) {
                    for (area in it.areas!!) {
                        list.add(
                            PickerModel(
                                null,
                                if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) area.nameSecondaryLang else area.namePrimaryLang,
                                false
                            )
                        )
                    }

                    addAddressViewModel.openOptionsLive.postValue(
                        PickerActivity.OpenOptionsModal(
                            "area",
                            list
                        )
                    )
                } else {
                    // Reached when the selected city's area list is null or empty.
                    FawryUtils.makeToast(requireContext(), getString(R.string.error_no_area_found))
                }
            }
        }
    }

    /**
     * Requires an area first, and opens the picker only when the area has at least one street.
     */
    private fun showStreetChooser() {
        if (selectedArea == null) {
            FawryUtils.makeToast(
                requireContext(),
                getString(R.string.please_select_area_first)
            )
        } else {
            val list: ArrayList<PickerModel> = arrayListOf()
            selectedArea?.let {
                if (it.streets != null && !it.streets!!.isEmpty()) {
                    for (street in it.streets!!) {
                        list.add(
                            PickerModel(
                                null,
                                if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) street.nameSecondaryLang else street.namePrimaryLang,
                                false
                            )
                        )
                    }

                    addAddressViewModel.openOptionsLive.postValue(
                        PickerActivity.OpenOptionsModal(
                            "street",
                            list
                        )
                    )
                } else {
                    // Reached when the selected area's street list is null or empty.
                    FawryUtils.makeToast(requireContext(), getString(R.string.error_no_street_found))
                }
            }
        }
    }

    /**
     * Registers exactly one back callback, chosen by whether a customer token exists. Both are
     * tied to the view lifecycle, so they are removed along with the view.
     */
    private fun addBackHandle() {
        // Same navigation rules as the save-success path: PREVIOUS_DESTINATION in create mode, the
        // address book in edit mode or when the argument is absent.
        val addressBooksBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (data == null){
                    if (arguments != null && requireArguments().containsKey(
                            "PREVIOUS_DESTINATION"
                        )) {
                        when (requireArguments().getString("PREVIOUS_DESTINATION")) {
                            "ADDRESS_BOOK" ->
                                Navigation.findNavController(addAddressFragmentView).navigate(
                                    R.id.action_back_to_address_book_from_add_address
                                )
                            "SAVED_ADDRESS" ->
                                Navigation.findNavController(addAddressFragmentView).navigate(
                                    R.id.action_back_to_saved_address_from_add_address
                                )
                            "CHOSEN_ADDRESS" ->
                                Navigation.findNavController(addAddressFragmentView)
                                    .navigate(
                                        R.id.action_addAddressFragment3_to_chosenAddressFragment
                                    )
                        }
                    } else {
                        Navigation.findNavController(addAddressFragmentView).navigate(
                            R.id.action_back_to_address_book_from_add_address
                        )
                    }
                }else {
                    Navigation.findNavController(addAddressFragmentView).navigate(
                        R.id.action_back_to_address_book_from_add_address
                    )
                }
            }
        }
        // Without a customer token there is no address book to return to, so back reports
        // "Cancelled", clears the SDK and closes the activity.
        val launchBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                FawrySdk.callback?.onFailure("Cancelled")
                FawrySdk.clearSdk()
                requireActivity().finish()
            }
        }
        // A null or blank token selects the cancelling callback; any other token selects the
        // address book navigation.
        if (FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.isNullOrBlank()) {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                launchBackPressed
            )
        } else {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                addressBooksBackPressed
            )
        }
    }

    /**
     * Repeats both back callbacks' logic in one function for the close icon. Token presence
     * decides between cancelling the SDK and navigating, exactly as in addBackHandle.
     */
    private fun onBackClick() {
        if (FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.isNullOrBlank()) {
            FawrySdk.callback?.onFailure("Cancelled")
            FawrySdk.clearSdk()
            requireActivity().finish()
        } else {
            if (data == null){
                if (arguments != null && requireArguments().containsKey(
                        "PREVIOUS_DESTINATION"
                    )) {
                    when (requireArguments().getString("PREVIOUS_DESTINATION")) {
                        "ADDRESS_BOOK" ->
                            findNavController(
                                addAddressFragmentView
                            ).navigate(
                                R.id.action_back_to_address_book_from_add_address
                            )
                        "SAVED_ADDRESS" ->
                            findNavController(
                                addAddressFragmentView
                            ).navigate(
                                R.id.action_back_to_saved_address_from_add_address
                            )
                        "CHOSEN_ADDRESS" ->
                            findNavController(
                                addAddressFragmentView
                            )
                                .navigate(
                                    R.id.action_addAddressFragment3_to_chosenAddressFragment
                                )
                    }
                } else {
                    findNavController(
                        addAddressFragmentView
                    ).navigate(
                        R.id.action_back_to_address_book_from_add_address
                    )
                }

            }else {
                findNavController(
                    addAddressFragmentView
                ).navigate(
                    R.id.action_back_to_address_book_from_add_address
                )
            }
        }
    }

    /**
     * Each level is meant to be an item of its parent's list: a city from
     * selectedGovernorate.cities, an area from selectedCity.areas and a street from
     * selectedArea.streets. The picker results and the chooser lists depend on that.
     */
    var selectedGovernorate: Governorate? = null
    var selectedCity: City? = null
    var selectedArea: Area? = null
    var selectedStreet: Street? = null
    /**
     * Must be non-null for save. It is set either from the edit data or by tapping one of the
     * address type radios.
     */
    var addressTypeObject: AddressType? = null
    var isDefault: Boolean = false
    /**
     * Starts false, so a visible phone field blocks saving until the watcher has seen exactly 11
     * characters.
     */
    var validPhoneNumber = false



    /**
     * Request codes for PickerActivity. The openOptionsLive observer and onActivityResult both
     * depend on these values.
     */
    val INTENT_GOVERNORATE = 1
    val INTENT_CITY = 2
    val INTENT_AREA = 3
    val INTENT_STREET = 4

    /**
     * Matches the edited address against the loaded lists by code, one level at a time, and each
     * level is searched only if its parent matched. The loops do not break, so the last match in a
     * list wins. The free-text fields are then recovered from the stored address string.
     */
    private fun setData() {
        data?.let {
            ShippingRepository.governorateList?.let {
                if (!it.isEmpty()) {
                    for (governorate in ShippingRepository.governorateList!!) {
                        // The code comparison is case-sensitive because ignoreCase is false.
                        if (governorate.code.equals(data!!.governorate!!.code, false)) {
                            selectedGovernorate = governorate
                            addAddressViewModel.governorate =
                                if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedGovernorate!!.nameSecondaryLang else selectedGovernorate!!.namePrimaryLang
                        }
                    }
                    selectedGovernorate?.let {
                        it.cities?.let {
                            for (city in it) {
                                if (city.code.equals(data!!.city!!.code, false)) {
                                    selectedCity = city
                                    addAddressViewModel.city =
                                        if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedCity!!.nameSecondaryLang else selectedCity!!.namePrimaryLang
                                }

                            }
                        }
                    }
                    selectedCity?.let {
                        it.areas?.let {
                            for (area in it) {
                                if (area.code.equals(data!!.area!!.code, false)) {
                                    selectedArea = area
                                    addAddressViewModel.area =
                                        if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedArea!!.nameSecondaryLang else selectedArea!!.namePrimaryLang
                                }
                            }
                        }
                    }
                    selectedArea?.let {
                        it.streets?.let {
                            for (street in it) {
                                if (street.code.equals(data!!.street!!.code, false)) {
                                    selectedStreet = street
                                    addAddressViewModel.streetName =
                                        if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) selectedStreet!!.nameSecondaryLang else selectedStreet!!.namePrimaryLang
                                }
                            }
                        }
                    }
                }
            }
            // Restores the radio selection only when the stored address has a type.
            data!!.addressType?.let {
                addressTypeObject = data!!.addressType
                setAddressType()
            }
            // The street text comes straight from the stored address, so it shows even when no
            // Street object matched. In that case selectedStreet stays null and save asks for a
            // street.
            addAddressViewModel.streetName =
                if (FawrySdk.language!! == FawrySdk.Languages.ARABIC) data!!.street!!.nameSecondaryLang else data!!.street!!.namePrimaryLang
            // Building, floor, apartment and landmark are extracted from the single stored address
            // string by the utility parsers.
            addAddressViewModel.building = FawryUtils.getBuildingFromAddress(data!!.address!!)
            addAddressViewModel.floor = FawryUtils.getFloorFromAddress(data!!.address!!)
            addAddressViewModel.apartment = FawryUtils.getApartmentFromAddress(data!!.address!!)
            addAddressViewModel.landmark = FawryUtils.getLandmarkFromAddress(data!!.address!!)
            addAddressViewModel.phoneNumber = data!!.receiverMobile
            addAddressViewModel.fullName =
                data!!.receiverName
            addAddressViewModel.addressType = data!!.addressType
            // This first call with data set copies the parsed values into the edit texts.
            invalidateAll()
        }
    }

    /**
     * Ensures the stored values are written into the edit texts only once, so later refreshes do
     * not overwrite what the user has typed.
     */
    var enteredInvalidateWithData = false

    /**
     * Works in two directions. The four chooser fields are always written from the view model.
     * Free-text fields are written from the view model only on the first call in edit mode; after
     * that they are always read back into the view model. For example, a building typed as "12"
     * survives later picker changes because it is only read, never overwritten.
     */
    fun invalidateAll() {
        addAddressFragmentView.etGovernorate.setText(addAddressViewModel.governorate)
        addAddressFragmentView.etCity.setText(addAddressViewModel.city)
        addAddressFragmentView.etArea.setText(addAddressViewModel.area)
        addAddressFragmentView.etStreet.setText(addAddressViewModel.streetName)
        // Editable.Factory wraps each stored string so it can be assigned directly to the field's
        // text.
        if (data != null && !enteredInvalidateWithData) {
            addAddressFragmentView.etBuilding.text = Editable.Factory.getInstance().newEditable(addAddressViewModel.building)
            addAddressFragmentView.etFloor.text = Editable.Factory.getInstance().newEditable(addAddressViewModel.floor)
            addAddressFragmentView.etApartment.text = Editable.Factory.getInstance().newEditable(addAddressViewModel.apartment)
            addAddressFragmentView.etLandmark.text = Editable.Factory.getInstance().newEditable(addAddressViewModel.landmark)
            addAddressFragmentView.etFullName.text = Editable.Factory.getInstance().newEditable(addAddressViewModel.fullName)
            addAddressFragmentView.etPhoneNumber.text = Editable.Factory.getInstance().newEditable(addAddressViewModel.phoneNumber)
            enteredInvalidateWithData = true
        }
        // Reading the fields back runs on every call, so the view model always holds the latest
        // typed values before saveAddress.
        addAddressViewModel.building = addAddressFragmentView.etBuilding.text.toString()
        addAddressViewModel.floor = addAddressFragmentView.etFloor.text.toString()
        addAddressViewModel.apartment = addAddressFragmentView.etApartment.text.toString()
        addAddressViewModel.landmark = addAddressFragmentView.etLandmark.text.toString()
        addAddressViewModel.fullName = addAddressFragmentView.etFullName.text.toString()
        addAddressViewModel.phoneNumber = addAddressFragmentView.etPhoneNumber.text.toString()
        addAddressViewModel.courier = addAddressFragmentView.etCourier.text.toString()
        addAddressViewModel.deliveryType = addAddressFragmentView.etDeliveryType.text.toString()
    }

    /**
     * Selected radio as a number: 1 home, 2 work, 3 other, -1 none.
     */
    var addressType = -1

    /**
     * Applies the stored type's code to the radios and the numeric field. An unrecognised code
     * unchecks all three and sets -1, while addressTypeObject itself stays set. A null object or a
     * null code changes nothing.
     */
    private fun setAddressType() {
        if (addressTypeObject?.code != null) {
            when (addressTypeObject!!.code) {
                AddressType.home -> {
                    addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_checked)
                    addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addressType = 1
                }
                AddressType.work -> {
                    addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_checked)
                    addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addressType = 2
                }
                AddressType.other -> {
                    addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_checked)
                    addressType = 3
                }
                else -> {
                    addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_unchecked)
                    addressType = -1
                }
            }
        }
    }

    /**
     * Redraws the radios for the current number and builds a matching addressTypeObject. Every
     * branch, the fallback included, assigns a non-null object, so the save check passes once any
     * radio has been tapped.
     */
    private fun updateAddressTypeView() {
        when (addressType) {
            1 -> {
                addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_checked)
                addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_unchecked)
                // The number is passed as its text, for example 1 becomes "1", together with the
                // matching AddressType constant.
                addressTypeObject = AddressType(addressType.toString(), AddressType.home)
            }
            2 -> {
                addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_checked)
                addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addressTypeObject = AddressType(addressType.toString(), AddressType.work)
            }
            3 -> {
                addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_checked)
                addressTypeObject = AddressType(addressType.toString(), AddressType.other)
            }
            else -> {
                addAddressFragmentView.ivRadioHome.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addAddressFragmentView.ivRadioWork.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addAddressFragmentView.ivRadioOther.setBackgroundResource(R.drawable.ic_radio_unchecked)
                addressTypeObject =
                    AddressType(addressType.toString(), AddressType.other)
            }
        }
    }

    /**
     * Shared toast for the save validation failures.
     */
    fun handleErrorMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Switches between the address book layout and the checkout layout.
     */
    private fun makeShippingFlowChanges() {
        // A customer token means the address book flow; without one the checkout fields are shown
        if (!FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken.isNullOrBlank()) {
            addAddressFragmentView.llAddressHeader.visibility = GONE
            addAddressFragmentView.txtShippingType.visibility = GONE
            addAddressFragmentView.etCourier.visibility = GONE
            addAddressFragmentView.etDeliveryType.visibility = GONE
            addAddressFragmentView.tvHeader.text = getString(R.string.new_address)
            addAddressFragmentView.llAddressType.visibility = View.VISIBLE
            addAddressFragmentView.llIsDeafault.visibility = View.VISIBLE
            addAddressFragmentView.llShippingType.visibility = View.VISIBLE
        } else {
            addAddressFragmentView.txtShippingType.visibility = View.VISIBLE
            addAddressFragmentView.etCourier.visibility = View.VISIBLE
            addAddressFragmentView.etDeliveryType.visibility = View.VISIBLE
            addAddressFragmentView.tvHeader.text = getString(R.string.checkout)
            addAddressFragmentView.llAddressType.visibility = View.VISIBLE
            addAddressFragmentView.llIsDeafault.visibility = View.GONE
            addAddressFragmentView.llShippingType.visibility = View.GONE

            // In checkout, the address header is shown unless the screen was launched only to
            // choose a delivery location.
            if (FawrySdk.launchMode != FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION) {
                addAddressFragmentView.llAddressHeader.visibility = VISIBLE
            } else {
                addAddressFragmentView.llAddressHeader.visibility = View.GONE


            }
        }
    }

}
