/*
 * Exposes the repository's address and courier LiveData and starts their loads.
 * fetchSavedAddresses delegates straight to the repository, while getCourier first builds a
 * courier request map from the SDK's global launch model and language. It then hands that map to
 * the repository, so results arrive through the LiveData that the getters return.
 */
package com.app.mylibrary.ui.address_module.saved_addresses

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.CourierResponse
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource

class SavedAddressesViewModel(val savedAddressesRepository: SavedAddressesRepository) :
    ViewModel() {

    /**
     * Returns the repository's own LiveData instance, so values that the repository posts after
     * fetchSavedAddresses reach observers of this object.
     */
    fun getAddressLiveData(): MutableLiveData<Resource<ArrayList<ShippingAddress>>> {
        return savedAddressesRepository.getAddressListLive
    }

    fun getCourierLiveData(): MutableLiveData<Resource<ArrayList<CourierResponse>>> {
        return savedAddressesRepository.getCourierListLive
    }

    fun fetchSavedAddresses() {
        savedAddressesRepository.fetchAddresses()
    }

    /**
     * governorateCode may be null unless the service type is exactly "DELIVERY". That check is
     * case-sensitive, and there the !! throws on null.
     */
    fun getCourier(governorateCode: String?) {
        val map:HashMap<String, Any> = HashMap()
        val billItems:ArrayList<Any> = ArrayList()

        // Throws if the launch model, its chargeItems or an item price is null. Each price is
        // formatted to two decimals before conversion, so 12.5 becomes "12.50".
        FawrySdk.fawryLaunchModel?.chargeItems!!.forEach { payableItem ->
            val itemDetails = java.util.HashMap<String, Any?>(
                mapOf(
                    "itemId" to payableItem.fawryItemId,
                    "description" to payableItem.fawryItemDescription,
                    "price" to FawryUtils.convertArabic("%.2f".format(payableItem.fawryItemPrice!!.toDouble())),
                    "quantity" to payableItem.fawryItemQuantity,
                    "variantCode" to payableItem.fawryItemVariantCode,
                    "imageUrl" to payableItem.fawryItemImageUrl,
                    "specialRequest" to payableItem.fawryItemSpecialRequest,
                    "addons" to FawryUtils.getAddonsItemsWithoutTax(payableItem.fawryItemAddons),

                    )
            )

            billItems.add(itemDetails)
        }

        // Any language other than ENGLISH is sent as "AR_GB".
        map["language"] = if (FawrySdk.language == FawrySdk.Languages.ENGLISH) "EN_GB" else "AR_GB"
        map["merchantAccountNumber"] = FawrySdk.fawryLaunchModel
            ?.launchMerchantModel?.merchantCode!!

        // The serviceTypeCode and branchCode keys are left out entirely when null, rather than
        // sent with null values.
        FawrySdk.fawryLaunchModel?.serviceTypeCode?.let { map["serviceTypeCode"] = it }

        if (FawrySdk.fawryLaunchModel?.serviceTypeCode.equals("DELIVERY", false)) {
            map["governorateCode"] = governorateCode!!
        }

        map["billItems"] = billItems
        FawrySdk.fawryLaunchModel?.branchCode?.let { map["branchCode"] = it }
        map["orderAmount"] = FawryUtils.totalChargeItemsWithOriginalPrice

        savedAddressesRepository.getCourier(request = map)
    }

}
