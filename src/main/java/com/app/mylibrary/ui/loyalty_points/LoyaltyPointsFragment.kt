/*
 * Observes customer data from its LoyaltyViewModel and requests it once the observer is attached.
 * A success shows the balance and money value of the first LYA wallet account, and an error shows
 * a toast. The three links only navigate, to the voucher purchase and the two history screens.
 */
package com.app.mylibrary.ui.loyalty_points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.R
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/**
 * The customer's loyalty points (the LYA wallet account) and their money value, with the ways on
 * to buying a voucher and to the points and vouchers histories.
 */
@AndroidEntryPoint
class LoyaltyPointsFragment : Hilt_LoyaltyPointsFragment() {
    /**
     * Fragment-scoped, so this screen holds its own view model instance, separate from
     * CreateVoucherFragment's.
     */
    private val loyaltyViewModel: LoyaltyViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_loyalty_points, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvBuyVoucher).setOnClickListener {
            findNavController().navigate(R.id.action_loyaltyPointsFragment_to_createVoucherFragment)
        }
        view.findViewById<View>(R.id.tvPointsHistory).setOnClickListener {
            findNavController().navigate(R.id.action_loyaltyPointsFragment_to_pointsHistoryFragment)
        }
        view.findViewById<View>(R.id.tvVouchersHistory).setOnClickListener {
            findNavController().navigate(R.id.action_loyaltyPointsFragment_to_vouchersHistoryFragment)
        }
        loyaltyViewModel.customerDataByToken.observe(viewLifecycleOwner) {
            when (it.status) {
                // Shows the loader only; the SUCCESS and ERROR branches dismiss it.
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    // With no LYA account or no data, both values fall back to 0.0 before
                    // formatting.
                    val points = it.data?.walletAccounts?.firstOrNull { account -> account.accountTypeCode == "LYA" }
                    view.findViewById<TextView>(R.id.tvPointsBalance).text =
                        getString(R.string.pm_points_balance, points?.balance ?: 0.0)
                    view.findViewById<TextView>(R.id.tvPointsValue).text =
                        getString(R.string.pm_points_value, points?.monetaryValue ?: 0.0)
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    // A 403 status code shows the session-expired text instead of the server
                    // message; an error with code 500 shows its own message.
                    FawryUtils.makeToast(
                        requireContext(),
                        if (it.statusCode == 403) getString(R.string.session_expired_error) else it.message.toString()
                    )
                }
            }
        }
        loyaltyViewModel.requestCustomerDataByToken()
    }
}
