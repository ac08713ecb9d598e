package com.app.mylibrary.ui.payment_module.payment_frag

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.models.WalletAccounts
import com.app.mylibrary.utils.FawryUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Payment screen with loyalty redemption. The editable values follow the input field, and only
 * applyRedeem copies them into loyaltyPoints and loyaltyPointsMonetary.
 */
@AndroidEntryPoint
class PaymentFragment : Hilt_PaymentFragment(), PaymentAdapterCallbacks {  lateinit var viewRedeemPointView: View
    private var paymentMethod: PaymentMethod? = null
    var loyaltyAccount: WalletAccounts? = null
    private var isRedeemApplied = false
    private var loyaltyPoints: Double? = 0.0
    private var loyaltyPointsMonetary: Double? = 0.0
    var editableLoyaltyPoints: Double? = 0.0
    var editableLoyaltyPointsMonetary: Double? = 0.0
    var viewPriceBreakdownView: View? = null

    fun listenViewRedeemPoints() {
        viewRedeemPointView.findViewById<ImageView>(R.id.ivExpandArrow)
            .setOnClickListener {
                paymentViewModel.changeRedeemExpand()
            }
        viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
            .setOnClickListener {
                // Toggles between applying and clearing the redemption
                if (isRedeemApplied) disableRedeem() else applyRedeem()
            }
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).afterTextChanged { text ->

            if (text.isEmpty() && text.isBlank() && text.isNotEmpty().not()){
                viewRedeemPointView.findViewById<TextView>(R.id.tvEgpValue).text = "0.0 " + getString(R.string.points)
            }else{
                // The field takes a money amount. Points are derived from it below.
                editableLoyaltyPointsMonetary = text.toDouble()
                // A missing account gives a balance of 1.0, so the division below never divides by
                // zero here.
                val value =  loyaltyAccount?.balance ?: 1.0
                // Monetary value of a single point
                val convertionRate = (loyaltyAccount?.monetaryValue?.div(value)) ?: 0.0
                editableLoyaltyPoints = text.toDouble() / convertionRate
                viewPriceBreakdownView!!.findViewById<TextView>(R.id.tvRedeemPoints).text = editableLoyaltyPoints.toString() + getString(R.string.pts)
                editableLoyaltyPoints?.let {
                    // Input below the minimum only shows an error, and the editable values still
                    // keep the entered amount.
                    if (it < (loyaltyAccount?.minRedemptionPoints ?: 0.0)){
                        viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).text = requireContext().getText(R.string.please_enter_correct_amount_min)
                        viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = true
                    }else{
                        // The maximum is checked in money against the account's monetary value,
                        // not in points.
                        if (text.toDouble() <= (loyaltyAccount?.monetaryValue ?: 0.0)){
                            if (text.toDouble() == (loyaltyAccount?.monetaryValue ?: 0.0)){
                                viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).text = requireContext().getText(R.string.you_entered_max)
                                viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = true
                            }else{
                                viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = false
                            }
                            viewRedeemPointView.findViewById<TextView>(R.id.tvEgpValue).text =
                                FawryUtils.convertArabic(
                                    String.format("%.2f", (text.toDouble() / convertionRate))
                                ) + " " + getString(R.string.points)
                        }else{
                            // Input over the maximum is clamped to the whole balance and its
                            // monetary value.
                            editableLoyaltyPoints = loyaltyAccount?.balance ?: 0.0
                            editableLoyaltyPointsMonetary = loyaltyAccount?.monetaryValue ?: 0.0

                            viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).text = requireContext().getText(R.string.please_enter_correct_amount_max)
                            viewRedeemPointView.findViewById<TextView>(R.id.tvRedeemError).isVisible = true
                            // Writes the clamped money amount back into the field so the input
                            // matches the clamped values.
                            viewRedeemPointView.findViewById<EditText>(R.id.etPoints).setText((loyaltyAccount?.monetaryValue ?: 0.0).toString())
                            viewRedeemPointView.findViewById<TextView>(R.id.tvEgpValue).text = (loyaltyAccount?.balance ?: 0.0).toString() + " " + getString(R.string.points)
                        }
                    }
                }
            }
            // Empty input leaves the editable values as they were, so this shows the last
            // non-empty entry.
            val userPoints = (loyaltyAccount?.balance ?: 0.0 ) - editableLoyaltyPoints!!
            val userPointsMonetary = (loyaltyAccount?.monetaryValue ?: 0.00 ) - editableLoyaltyPointsMonetary!!
            viewRedeemPointView.findViewById<TextView>(R.id.remainingRedeemPoints).text = requireContext().getText(R.string.remaining_pnts).toString() + " " +
                    FawryUtils.convertArabic(String.format("%.2f", userPointsMonetary))+ " " +requireContext().getText(R.string.egp)+ " = " +
                    FawryUtils.convertArabic(String.format("%.2f", userPoints))+ " "+ requireContext().getText(R.string.points)
        }
    }


    internal fun disableRedeem() {
        editableLoyaltyPoints = 0.0
        editableLoyaltyPointsMonetary = 0.0
        loyaltyPoints = 0.0
        loyaltyPointsMonetary = 0.0
        viewPriceBreakdownView?.let { breakdownView ->
            breakdownView.findViewById<TextView>(R.id.tvPointsValue).text = FawryUtils.convertArabic(String.format("%.2f", loyaltyPointsMonetary ?: 0.0))+ " EGP"
            breakdownView.findViewById<LinearLayout>(R.id.redeemedPointsContainer).isVisible = false
        }
        isRedeemApplied = false
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).isEnabled = true
        // Clearing the field leaves it empty so a new amount can be typed.
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).setText("")
        viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
            .setImageResource(R.drawable.ic_convert_shape)
        // In AVL mode, clearing a redemption leaves fixed fees as they are. Applying always
        // recalculates them.
        if (FawrySdk.launchMode != FawrySdk.LaunchMode.AVL){
            updateFixedFees(paymentMethod, FawryUtils.getTotalOfChargeItems())
        }
        handleViewIfValueIsZero()
    }

    internal fun applyRedeem() {
        // Applying fixes the pending input as the redeemed amount.
        loyaltyPoints = editableLoyaltyPoints
        loyaltyPointsMonetary = editableLoyaltyPointsMonetary
        viewPriceBreakdownView?.let { breakdownView ->
            breakdownView.findViewById<TextView>(R.id.tvPointsValue).text = FawryUtils.convertArabic(String.format("%.2f", loyaltyPointsMonetary ?: 0.0))+ " EGP"
            breakdownView.findViewById<LinearLayout>(R.id.redeemedPointsContainer).isVisible = true
        }
        isRedeemApplied = true
        // The field stays locked while applied, so the applied amount can't drift from the shown
        // input.
        viewRedeemPointView.findViewById<EditText>(R.id.etPoints).isEnabled = false
        viewRedeemPointView.findViewById<ImageView>(R.id.ivApplyReddem)
            .setImageResource(R.drawable.ic_delete)
        updateFixedFees(paymentMethod, FawryUtils.getTotalOfChargeItems())
        handleViewIfValueIsZero()
    }

}
