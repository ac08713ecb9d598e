/*
 * Holds the form state of an add or edit address screen and turns it into a ShippingAddress handed
 * on directly or into a repository add or edit request. The UI fills the fields, and setAddress
 * supplies coordinates from a platform Address. saveAddress then validates the fields in a fixed
 * order. Depending on the customer token and FawrySdk.launchMode, it returns the address through
 * the SDK callback, navigates to payment with the address as JSON, or calls addAddress or
 * editAddress. Validation errors and repository results share addAddressLive, which belongs to the
 * repository. Governorate picker options go out through openOptionsLive.
 */
package com.app.mylibrary.ui.address_module.add_address

import android.content.Context
import android.location.Address
import android.os.Bundle
import android.view.View
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.Navigation
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.AddressType
import com.app.mylibrary.models.Area
import com.app.mylibrary.models.City
import com.app.mylibrary.models.Governorate
import com.app.mylibrary.models.PickerModel
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.models.Street
import com.app.mylibrary.ui.activities.picker_activity.PickerActivity
import com.app.mylibrary.ui.common.ShippingRepository
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext

/**
 * The application context is used only to load the validation error strings.
 */
class AddAddressViewModel @ViewModelInject constructor(
    @param:ApplicationContext val context: Context,
    private val addressRepository: AddressRepository,
    val shippingRepository: ShippingRepository
) : ViewModel() {

    /**
     * Receives a picker title and option list; postValue allows posting from the repository
     * callback.
     */
    val openOptionsLive = MutableLiveData<PickerActivity.OpenOptionsModal>()
    var addressType: AddressType? = null

    /**
     * A null address changes nothing; otherwise the coordinates are stored as strings and the
     * fragment's invalidateAll is called.
     */
    fun setAddress(addAddressFragment: AddAddressFragment, address: Address?) {
        address?.let {
            latitude = address.latitude.toString()
            longitude = address.longitude.toString()
            addAddressFragment.invalidateAll()
        }
    }

    /**
     * Text form values read by saveAddress; city and area here are separate from the City and Area
     * objects passed into saveAddress.
     */
    var governorate: String? = null
    var fullName: String? = null
    var phoneNumber: String? = null
    var courier: String? = null
    var deliveryType: String? = null
    var city: String? = null
    var area: String? = null
    var streetName: String? = null
    var building: String? = null
    var floor: String? = null
    var apartment: String? = null
    var landmark: String? = null
    var longitude: String? = null
    var latitude: String? = null
    /**
     * Posted only in CHOOSE_DELIVERY_LOCATION mode, just before the SDK is cleared.
     */
    val shippingAddressLiveData = MutableLiveData<ShippingAddress?>()

    fun saveAddress(
        governorate: Governorate,
        city: City,
        area: Area,
        street: Street,
        addressType: AddressType,
        addressId: Int?,
        isDefault: Boolean,
        addAddressFragmentView: View
    ) {

        // Checks run in this order and stop at the first failure, so one call reports a single
        // error: an empty city together with an empty building reports only the city error. Name
        // and phone are skipped in CHOOSE_DELIVERY_LOCATION mode, and floor, apartment and
        // landmark are never checked.
        when {
            this.city.isNullOrEmpty() -> {
                showValidationError(context.getString(R.string.error_city))
            }

            this.area.isNullOrEmpty() -> {
                showValidationError(context.getString(R.string.error_area))
            }

            streetName.isNullOrEmpty() -> {
                showValidationError(context.getString(R.string.error_street_name))
            }

            building.isNullOrEmpty() -> {
                showValidationError(context.getString(R.string.error_building))
            }

            fullName.isNullOrEmpty() && FawrySdk.launchMode != FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION -> {
                showValidationError(context.getString(R.string.error_full_name))
            }

            phoneNumber.isNullOrEmpty() && FawrySdk.launchMode != FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION -> {
                showValidationError(context.getString(R.string.error_phone_number))
            }

            else -> {
                // A null, empty or blank token means the address is not sent to the repository but
                // passed on directly.
                val customerToken = FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerToken

                if (customerToken.isNullOrBlank()) {
                    // Joins four parts with the separator "$#!$"; string concatenation turns a
                    // null part into the text "null", so building "5" with everything else null
                    // gives "5$#!$null$#!$null$#!$null".
                    val addressObj =
                        building + "\$#!\$" + floor + "\$#!\$" + apartment + "\$#!\$" + landmark
                    val address = ShippingAddress()

                    // Child lists are cleared on the caller's objects before they are attached, so
                    // the JSON holds only the chosen item; the passed-in objects stay changed
                    // afterwards.
                    governorate.cities = null
                    address.governorate = governorate

                    city.areas = null
                    address.city = city

                    area.streets = null
                    address.area = area
                    address.address = addressObj
                    address.receiverName = fullName
                    address.receiverMobile = phoneNumber
                    address.addressType = addressType
                    address.street = street
                    // The JSON bundle is used only on the navigation branch below.
                    val addressJson = Gson().toJson(address)
                    val bundle = Bundle().apply {
                        putString("address", addressJson)
                    }
                    if (FawrySdk.launchMode == FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION) {
                        // The !! requires a callback to be set before this mode is used, or this
                        // throws NullPointerException; the callback and LiveData post happen
                        // before clearSdk.
                        FawrySdk.callback!!.onSuccess("sucess",address)
                        shippingAddressLiveData.postValue(address)
                        FawrySdk.clearSdk()
                    } else {
                        Navigation.findNavController(addAddressFragmentView)
                            .navigate(
                                R.id.action_add_address_to_payment_fragment,
                                bundle
                            )
                    }


                } else {
                    // A null addressId means add, and otherwise edit with "id" included; both maps
                    // otherwise hold the same keys, with each location reduced to AddressType(id,
                    // code) strings.
                    if (addressId == null) {
                        val addressObj = hashMapOf<String, Any?>().apply {
                            this["governorate"] = AddressType(
                                governorate.id.toString(),
                                governorate.code.toString()
                            )
                            this["city"] = AddressType(city.id.toString(), city.code.toString())
                            this["area"] = AddressType(area.id.toString(), area.code.toString())
                            this["street"] =
                                AddressType(street.id.toString(), street.code.toString())
                            this["addressType"] = addressType
                            this["address"] =
                                building + "\$#!\$" + floor + "\$#!\$" + apartment + "\$#!\$" + landmark
                            this["isDefault"] = isDefault
                            this["receiverName"] = fullName
                            this["receiverMobile"] = phoneNumber
                        }

                        // Nothing is returned here; observers read the outcome through
                        // addAddressLive.
                        addressRepository.addAddress(addressObj)
                    } else {
                        val addressObj = hashMapOf<String, Any?>().apply {
                            this["id"] = addressId
                            this["governorate"] = AddressType(
                                governorate.id.toString(),
                                governorate.code.toString()
                            )
                            this["city"] = AddressType(city.id.toString(), city.code.toString())
                            this["area"] = AddressType(area.id.toString(), area.code.toString())
                            this["street"] =
                                AddressType(street.id.toString(), street.code.toString())
                            this["addressType"] = addressType
                            this["address"] =
                                building + "\$#!\$" + floor + "\$#!\$" + apartment + "\$#!\$" + landmark
                            this["isDefault"] = isDefault
                            this["receiverName"] = fullName
                            this["receiverMobile"] = phoneNumber
                        }
                        addressRepository.editAddress(addressObj)
                    }
                }
            }
        }
    }

    /**
     * Builds picker options with each governorate name in the SDK language, so FawrySdk.language
     * must be set. A null list still opens an empty "Governorate" picker after the loader is
     * dismissed.
     */
    fun showGovernorate() {
        shippingRepository.getGovernorateList(object : ShippingRepository.GovernorateListCallback {
            override fun onGovtFetched(governorates: ArrayList<Governorate>?) {
                val governorateList = arrayListOf<PickerModel>()
                governorates?.forEach {
                    governorateList.add(
                        PickerModel(
                            name = if (FawrySdk.language!!.equals(FawrySdk.Languages.ARABIC)) {
                                it.nameSecondaryLang
                            } else {
                                it.namePrimaryLang
                            }
                        )
                    )
                }

                FawryUtils.dismissLoader()
                openOptionsLive.postValue(
                    PickerActivity.OpenOptionsModal(
                        "Governorate",
                        governorateList
                    )
                )
            }
        })
    }

    /**
     * Validation errors carry code 112 and no data, and they are posted to the same LiveData that
     * the repository results use.
     */
    fun showValidationError(message: String) {
        addAddressLive.postValue(Resource.error(message = message, data = null, code = 112))
    }

    /**
     * The getter returns the repository's LiveData on each access rather than keeping its own
     * copy.
     */
    val addAddressLive: MutableLiveData<Resource<ShippingAddress>>
        get() = addressRepository.addAddressLive

    /**
     * getCities forwards to getAreas, and getAreas forwards to getDistricts; neither returns a
     * value here.
     */
    fun getCities(regionID: Int) {
        shippingRepository.getAreas(regionID = regionID)
    }

    fun getAreas(areaID: Int) {
        shippingRepository.getDistricts(areaID = areaID)
    }
}
