/*
 * Wires three LoyaltyViewModel streams into one screen: customer data supplies the LYA wallet
 * account, the offers stream fills the list, and the create-voucher stream reports a purchase. The
 * offers list is shared by reference with the adapter, so refilling it and notifying redraws the
 * rows. Tapping an offer builds the request map from the offer and the held wallet account. A
 * successful purchase shows the code and asks for customer data again, which refreshes that
 * account.
 */
package com.app.mylibrary.ui.loyalty_points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.LoyaltyFindVouchersResponse
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel
import com.app.mylibrary.ui.loyalty_points.voucher.VouchersValuesRecViewAdapter
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/**
 * The voucher offers of the merchant's loyalty program; buying one pays with the customer's points
 * (the LYA wallet account) and shows the voucher's promo code.
 */
@AndroidEntryPoint
class CreateVoucherFragment : Hilt_CreateVoucherFragment() {
    /**
     * Scoped to this fragment by viewModels, so it is not the instance LoyaltyPointsFragment
     * holds.
     */
    private val loyaltyViewModel: LoyaltyViewModel by viewModels()
    private val offers = arrayListOf<LoyaltyFindVouchersResponse>()
    /**
     * Null until customer data succeeds; a tap before that sends a null wallet account.
     */
    private var walletAccount: WalletAccounts? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_create_voucher, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvVouchersValues)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = VouchersValuesRecViewAdapter(offers, object : VouchersValuesRecViewAdapter.ClickCallBacks {
            override fun itemSelected(loyaltyFindVouchersResponse: LoyaltyFindVouchersResponse) {
                // DISCOUNT offers send their discountValue as the amount and every other type its
                // cashAmount, so a DISCOUNT gift with discountValue 50 sends 50. A null gift sends
                // nulls for all its fields.
                val gift = loyaltyFindVouchersResponse.gift
                // The body is a map under the keys of CreateVoucherRequest.
                loyaltyViewModel.createVoucher(
                    hashMapOf(
                        "loyaltyProgramId" to gift?.program?.id,
                        "merchantAccountNumber" to loyaltyViewModel.merchantAccNo,
                        "customerIdentifier" to loyaltyViewModel.mobileNo,
                        "offerId" to gift?.id,
                        "voucherAmount" to if (gift?.giftType == "DISCOUNT") gift.discountValue else gift?.cashAmount,
                        "walletAccount" to walletAccount
                    )
                )
            }
        })
        loyaltyViewModel.customerDataByToken.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                // Only the first account with type code LYA is kept; with none, the field becomes
                // null again.
                walletAccount = it.data?.walletAccounts?.firstOrNull { account -> account.accountTypeCode == "LYA" }
            }
        }
        loyaltyViewModel.findVouchersProgram.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    // Clearing first keeps offers from an earlier load out of the list; a null
                    // payload leaves it empty.
                    offers.clear()
                    offers.addAll(it.data ?: arrayListOf())
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(requireContext(), it.message.toString())
                }
            }
        }
        loyaltyViewModel.createVoucherResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    val response = it.data
                    // A SUCCESS resource only means the call returned; the body's own statusCode
                    // must also be 200, or its statusDescription is shown.
                    if (response?.statusCode == 200) {
                        view.findViewById<TextView>(R.id.tvVoucherResult).text = getString(
                            R.string.pm_voucher_created,
                            response.pmtInfoValDataModel?.discountInfo?.promoCode,
                            response.pmtInfoValDataModel?.AMOUNT.toString()
                        )
                        // The points balance went down with the purchase.
                        loyaltyViewModel.requestCustomerDataByToken()
                    } else {
                        FawryUtils.makeToast(requireContext(), response?.statusDescription.toString())
                    }
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(requireContext(), it.message.toString())
                }
            }
        }
        // Requests start after every observer is attached, so the observers are in place when
        // results arrive.
        loyaltyViewModel.requestCustomerDataByToken()
        loyaltyViewModel.requestFindVouchersProgram()
    }
}
