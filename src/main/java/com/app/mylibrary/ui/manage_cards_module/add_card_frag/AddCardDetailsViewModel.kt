/*
 * Checks the entered card fields in a fixed order. It either posts the first failure as error 111,
 * or builds a request map and passes it to AddCardDetailRepository.addCard. addCardDetailLive is
 * the repository's own object, so validation errors and network results reach observers through
 * the same stream. Merchant and customer fields in the map come from FawrySdk's launch model.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag

import android.content.Context

import androidx.lifecycle.ViewModel

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.utils.Resource

import dagger.hilt.android.qualifiers.ApplicationContext

class AddCardDetailsViewModel(
    @ApplicationContext val mContext: Context,
    private val addCardDetailRepository: AddCardDetailRepository
) :
    ViewModel() {
    val addCardDetailLive = addCardDetailRepository.addCardDetailLive
    var cardNumber: String? = null
    var expiryDate: String? = null
    var cvv: String? = null
    var confirmCvv: String? = null

    fun addCard(cardNumber: String?, expiryDate: String?, cvv: String?, confirmCvv: String?) {
        var monthPart = ""
        var yearPart = ""
        try {
            // Splitting "08/27" gives month "08" and year "27". A date with no slash sets
            // monthPart to the whole string, then throws at this[1]. A null date throws at !!. In
            // both cases the catch leaves yearPart empty.
            expiryDate!!.split("/").apply {
                monthPart = this[0]
                yearPart = this[1]
            }
        } catch (e: Exception) {
            // a missing or malformed date leaves the parts empty and fails the checks below
        }
        // Only the first failure is posted, checked in this order: card number, expiry format,
        // month, CVV, confirmation, match. The number check is length only, so any 16 or more
        // characters pass.
        if (cardNumber == null || cardNumber.length < 16) {
            postError(111, mContext.getString(R.string.error_valid_card))
        } else {
            // Both parts need at least two characters, so "8/27" fails. Pieces after a second
            // slash are ignored, so "08/27/x" uses "08" and "27".
            if (expiryDate == null || monthPart.length < 2 || yearPart.length < 2) {
                postError(
                    111,
                    mContext.getString(R.string.error_valid_expiry_date)
                )
            } else {
                // This rejects "13" and above and a month that is not a number. "00" passes, and a
                // month longer than two characters skips this check.
                if (monthPart.length == 2 && (monthPart.toIntOrNull() ?: 13) > 12) {
                    postError(
                        111,
                        mContext.getString(R.string.error_valid_expiry_date)
                    )
                } else {
                    // The CVV and its confirmation only need three or more characters.
                    if (cvv == null || cvv.length < 3) {
                        postError(
                            111,
                            mContext.getString(R.string.error_valid_card_pin)
                        )
                    } else {
                        if (confirmCvv == null || confirmCvv.length < 3) {
                            postError(
                                111,
                                mContext.getString(R.string.error_valid_card_pin)
                            )
                        } else {
                            // The two entries must match exactly as strings.
                            if (confirmCvv != cvv) {
                                postError(
                                    111,
                                    mContext.getString(R.string.cvv_mismatch)
                                )
                            } else {
                                // String templates turn a null launch model or field into the text
                                // "null" instead of leaving the key out.
                                val map = hashMapOf<String, String>().apply {
                                    put(
                                        "merchantCode",
                                        "${FawrySdk.fawryLaunchModel?.launchMerchantModel?.merchantCode}"
                                    )
                                    put(
                                        "customerProfileId",
                                        "${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerProfileId}"
                                    )
                                    put(
                                        "customerMobile",
                                        "${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerMobile}"
                                    )
                                    put(
                                        "customerEmail",
                                        "${FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerEmail}"
                                    )
                                    // The card number and CVV are sent as entered. Month and year
                                    // are the untrimmed split parts.
                                    put(
                                        "cardNumber",
                                        cardNumber
                                    )
                                    put(
                                        "expiryYear",
                                        yearPart
                                    )
                                    put(
                                        "expiryMonth",
                                        monthPart
                                    )
                                    put(
                                        "cvv",
                                        cvv
                                    )
                                }
                                addCardDetailRepository.addCard(map)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes straight to the repository's LiveData with no response body, so observers treat it
     * like a failed request.
     */
    private fun postError(errorCode: Int, msg: String) {
        addCardDetailRepository.addCardDetailLive.postValue(Resource.error(errorCode, msg, null))
    }
}
