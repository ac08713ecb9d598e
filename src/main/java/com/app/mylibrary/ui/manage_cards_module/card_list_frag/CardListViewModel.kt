/*
 * Builds signed request URLs from the launch model's merchant code, customer profile id and secret
 * code, and hands them to the repository, whose LiveData it exposes directly. Each call reads the
 * shared launch model again, so those values must be set before either method runs.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.models.BaseResponse
import com.app.mylibrary.models.CardDetail
import com.app.mylibrary.models.CardsListResponse
import com.app.mylibrary.utils.EncryptionUtil
import com.app.mylibrary.utils.Resource

class CardListViewModel(val cardListRepository: CardListRepository) : ViewModel() {
    val cardsListResponse: MutableLiveData<Resource<CardsListResponse>> =
        cardListRepository.cardsListResponse
    val deleteCardLive: MutableLiveData<Resource<BaseResponse>> =
        cardListRepository.deleteCardResponse

    /**
     * Loads the list through getCardsListUrl; the result arrives on cardsListResponse, not as a
     * return value.
     */
    fun getAllCards() {
        val merchantCode = FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode
        val customerProfileId =
            FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerProfileId
        // signature = SHA-256 of merchantCode + customerProfileId + secretCode
        val str = merchantCode + "${customerProfileId}" + FawrySdk.fawryLaunchModel?.secretCode
        // Any null part is concatenated as the text "null", both in the hashed input and in the
        // URL below.
        val encryptedStr = EncryptionUtil.encryptToSHA256(str)
        val url =
            "fawrypay-api/api/cards/cardToken?merchantCode=" + merchantCode + "&customerProfileId=" +
                    "${customerProfileId}" + "&signature=" +
                    encryptedStr
        cardListRepository.getCardsListUrl(url)
    }


    /**
     * The result is not returned here but posted on deleteCardLive.
     */
    fun deleteCard(cardDetail: CardDetail) {
        val merchantCode = FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode
        val customerProfileId =
            FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerProfileId
        // Unlike the list signature, the delete signature puts the card token between
        // customerProfileId and secretCode.
        val str =
            merchantCode + "${customerProfileId}" + cardDetail.token +
                    FawrySdk.fawryLaunchModel?.secretCode
        val encryptedStr = EncryptionUtil.encryptToSHA256(str)
        // Uses the same query as the list URL with cardToken appended after the signature.
        val url = "fawrypay-api/api/cards/cardToken?merchantCode=" + merchantCode + "&customerProfileId=" +
                "${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerProfileId}" + "&signature=" +
                encryptedStr + "&cardToken=${cardDetail.token}"
        cardListRepository.deleteCard(url)
    }

}
