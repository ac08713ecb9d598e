package com.app.mylibrary.ui.payment_module.payment_frag

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.DeliveryDataModel
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.utils.FawryUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment(), PaymentAdapterCallbacks {

    private var adapter: ChoosePaymentAdapter? = null
    private var deliveryDataModel: DeliveryDataModel? = null
    private var discountAmount: Double = 0.0
    private var fawryFees: Double = 0.0
    private var isCustomerHasSDA: Boolean = false
    private var loyaltyAccount: WalletAccounts? = null
    private var shippingFees: Double? = null
    private var viewPriceBreakdownView: View? = null
    private var dataPaymentMethods: ArrayList<PaymentMethod> = ArrayList()
    private var loyaltyPointsMonetary: Double? = null
    private var notShowIfZero: Boolean = false

    /**
     * Filters the methods offered in the adapter; an empty list leaves the adapter untouched.
     */
    fun handlePaymentMethodsVisibility() {
        if (dataPaymentMethods.isNotEmpty()) {
            // This local is the same list object as the field, so the removals below change the
            // stored list itself; a method filtered out here stays gone on later calls.
            val dataPaymentMethods = this.dataPaymentMethods
            // Customers without a stored account cannot pay with it
            if (!isCustomerHasSDA) {
                dataPaymentMethods.removeAll { it.gatewayCode == "SDA" }
            }
            // Without a loyalty account the loyalty method is not offered
            if (loyaltyAccount == null) {
                dataPaymentMethods.removeAll { it.gatewayCode == "LOYALTY" }
            }
            adapter?.updateList(dataPaymentMethods)
        }
    }

    /**
     * Nothing changes until viewPriceBreakdownView has been set.
     */
    fun handleViewIfValueIsZero() {
        if (viewPriceBreakdownView != null) {
            // A row hides only when notShowIfZero is set and its value is zero or negative; null
            // shipping or loyalty values count as zero. With the flag off, every row stays
            // visible.
            if ((shippingFees ?: 0.0) <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility = View.VISIBLE
            }
            if (discountAmount <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.discountContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.discountContainer).visibility = View.VISIBLE
            }
            if (FawryUtils.getTotalTaxItems() <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.itemTaxesContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.itemTaxesContainer).visibility = View.VISIBLE
            }
            if (fawryFees <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.fawryFeesContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.fawryFeesContainer).visibility = View.VISIBLE
            }
            if ((loyaltyPointsMonetary ?: 0.0) <= 0.0 && notShowIfZero) {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.redeemedPointsContainer).visibility = View.GONE
            } else {
                viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.redeemedPointsContainer).visibility = View.VISIBLE
            }
        }
    }

    fun handleBranchAndServiceTypeView() {
        if (viewPriceBreakdownView != null) {
            val tvBranch: TextView = viewPriceBreakdownView!!.findViewById(R.id.tvBranch)
            val tvServiceType: TextView = viewPriceBreakdownView!!.findViewById(R.id.tvServiceType)
            val serviceTypeContainer: LinearLayout = viewPriceBreakdownView!!.findViewById(R.id.serviceTypeContainer)
            val branchContainer: LinearLayout = viewPriceBreakdownView!!.findViewById(R.id.branchContainer)
        }
        val fawryLaunchModel = FawrySdk.fawryLaunchModel
        if (fawryLaunchModel != null && fawryLaunchModel.branchName != null) {
            requireView().findViewById<FrameLayout>(R.id.branchContainer).visibility = View.VISIBLE
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.tvBranch).text =
                FawrySdk.fawryLaunchModel?.branchName!!
        }
        // Anonymous, login-for-anonymous and AVL launches hide the branch row even when a branch
        // name was set above, so this check has to stay after that one.
        if (FawrySdk.launchMode == FawrySdk.LaunchMode.ANONYMOUS
            || FawrySdk.launchMode == FawrySdk.LaunchMode.LOGIN_FOR_ANONYMOUS
            || FawrySdk.launchMode == FawrySdk.LaunchMode.AVL
        ) {
            requireView().findViewById<FrameLayout>(R.id.branchContainer).visibility = View.GONE
        }
        // equals on a null code returns false, so a missing launch model or service type falls
        // through to the dine-in label.
        if (FawrySdk.fawryLaunchModel?.serviceTypeCode.equals("DELIVERY")) {
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.deliveryFeesLabel).text =
                requireActivity().getText(R.string.STR_DELIVERY_FEES)
        } else if (FawrySdk.fawryLaunchModel?.serviceTypeCode.equals("PICKUP")) {
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.deliveryFeesLabel).text =
                requireActivity().getText(R.string.STR_PICKUP_FEES)
        } else {
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.deliveryFeesLabel).text =
                requireActivity().getText(R.string.dinning_in_fees)
        }
        // A delivery model forces the delivery fees row visible, overriding any hiding done
        // earlier by handleViewIfValueIsZero.
        if (deliveryDataModel != null) {
            viewPriceBreakdownView!!.findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility = View.VISIBLE
            viewPriceBreakdownView!!.findViewById<TextView>(R.id.tvDeliveryFeesValue).text =
                deliveryDataModel!!.shippingFees.toString()
        }
    }

    override fun onDestroy() {
        paymentViewModel.onActivityDestroyed()
        super.onDestroy()
    }
}
