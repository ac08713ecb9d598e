package com.app.mylibrary.ui.address_module.myaddressbook

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.ui.address_module.add_address.AddAddressFragment
import com.app.mylibrary.ui.address_module.add_address.AddressRepository
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status
import okhttp3.ResponseBody

/**
 * This is the ViewModel for the MyAddressBook fragment.
 *
 * @property addressRepository AddressRepository is a repository class that handles the communication between the ViewModel and the data source.
 */
class MyAddressBookViewModel(private val addressRepository: AddressRepository) : ViewModel() {
    // MutableLiveData that holds the resource of the fragment to move to
    val moveFragment = MutableLiveData<Resource<String>>()

    // MutableLiveData that holds the list of addresses
    val getAddressListLive: MutableLiveData<Resource<ArrayList<ShippingAddress>>> =
        addressRepository.getAddressListLive

    // MutableLiveData that holds the response from deleting an address
    val deleteAddressLive: MutableLiveData<Resource<ResponseBody>> =
        addressRepository.deleteAddressLive

    /**
     * This function is used to move to the AddAddressFragment
     */
    fun moveToAddAddress() = moveFragment.postValue(Resource(Status.SUCCESS, 0, AddAddressFragment::class.java.simpleName, null))

    /**
     * This function is used to get the list of addresses
     */
    fun getAddressList() {
        // Nothing is returned here. The result arrives through getAddressListLive, which is the
        // repository's own LiveData instance, so observers see every value the repository posts.
        addressRepository.getAddressList()
    }

    /**
     * This function is used to delete an address
     *
     * @param id The id of the address to delete
     */
    fun deleteAddress(id: Int) {
        // The outcome is posted to deleteAddressLive only. The address list is not reloaded here,
        // so callers must request it again after a successful delete.
        addressRepository.deleteAddress(id)
    }
}
