/*
 * Shows a payment reference receipt built from a JSON "data" extra, which Gson parses into
 * CreatePayRefNoResponse, plus discount and loyalty amounts read as doubles from other extras.
 * fillData hides rows whose amount is zero, formats the others with two-decimal rounding and an
 * EGP suffix, and picks the fee label from the SDK launch model's service type. Leaving through
 * the back icon or system back sets RESULT_OK, turns the response back into JSON and passes it to
 * the SDK callback's onSuccess before the screen closes.
 */
package com.app.mylibrary.ui.activities.receipt_activity

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.FawrySdk.LaunchMode
import com.app.mylibrary.R
import com.app.mylibrary.models.CreatePayRefNoResponse
import com.app.mylibrary.ui.custom_views.BackImageView
import com.app.mylibrary.utils.FawryUtils
import com.google.gson.Gson

class ReceiptActivity : AppCompatActivity() {

    lateinit var data: CreatePayRefNoResponse
    var serviceTax = 0.0
    var taxes = 0.0
    /**
     * While this is true, every amount row whose value is zero or negative is hidden; each guard
     * in fillData checks it.
     */
    var notShowIfZero=true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receipt)


        // The "data" extra must be present, because !! throws when it is missing.
        data = Gson().fromJson(
            intent.getStringExtra("data")!!,
            CreatePayRefNoResponse::class.java
        )
        // Null taxes count as 0.0, which later hides the tax row.
        taxes=data.taxes?:0.0

        serviceTax = intent.getDoubleExtra("serviceTax", 0.0)

        fillData()

        listen()
    }

    private fun fillData() {


        // orderAmount is a string, so it is converted to a double, and a non-numeric value throws
        // NumberFormatException. For example, "0" or null hides the row.
        if ((data.orderAmount?.toDouble()?:0.0)<=0.0 && notShowIfZero)
            findViewById<LinearLayout>(R.id.orderAmountContainer).visibility=View.GONE
        if ((data.fawryFees ?:0.0)<=0.0 && notShowIfZero)
            findViewById<LinearLayout>(R.id.fawryFeesContainer).visibility=View.GONE
        if (taxes<=0.0 && notShowIfZero)
            findViewById<LinearLayout>(R.id.itemTaxesContainer).visibility=View.GONE

        if ((data.shippingFees?:0.0)<=0.0 && notShowIfZero)
            findViewById<LinearLayout>(R.id.deliveryFeesContainer).visibility=View.GONE
        // The discount and redeemed-point values come only from the extras, not from the parsed
        // response. A missing extra reads as 0.0 and hides its row.
        if (intent.getDoubleExtra("discountAmount", 0.0)<=0.0 && notShowIfZero)
            findViewById<LinearLayout>(R.id.discountContainer).visibility=View.GONE
        if (intent.getDoubleExtra("loyaltyPointsMonetary",0.0)<=0 && notShowIfZero)
            findViewById<LinearLayout>(R.id.redeemedPointsContainer).visibility=View.GONE


        findViewById<TextView>(R.id.tvRedeemedValue).text = "${FawryUtils.roundDoubleTwoDecimal(intent.getDoubleExtra("loyaltyPointsMonetary",0.0))} EGP"

        findViewById<TextView>(R.id.tvOrderAmount).text =
            " ${FawryUtils.roundDoubleTwoDecimal((data.orderAmount ?: "0.0").toDouble())}  EGP"

        findViewById<TextView>(R.id.tvFixedFee).text =
            " ${FawryUtils.roundDoubleTwoDecimal(data.fawryFees ?: 0.0)}  EGP"

        findViewById<TextView>(R.id.tvTotal).text =
            "${FawryUtils.roundDoubleTwoDecimal((data.paymentAmount ?: "0.0").toDouble() )} EGP"

        findViewById<TextView>(R.id.tvOrderNumber).text = data.referenceNumber

        // Unlike the other amounts, taxes and the discount are shown without rounding.
        findViewById<TextView>(R.id.tvTaxFee).text =
            "${taxes} EGP"

        findViewById<TextView>(R.id.tvDiscountValue).text =
            "${intent.getDoubleExtra("discountAmount", 0.0)} EGP"


        // The equals call is case-sensitive. A null launch model, or any other code such as
        // "delivery", falls through to the dine-in label.
        if (FawrySdk.fawryLaunchModel?.serviceTypeCode.equals("DELIVERY", false)) {
            findViewById<TextView>(R.id.deliveryFeesLabel).text =
                getText(R.string.STR_DELIVERY_FEES)
        } else if (FawrySdk.fawryLaunchModel?.serviceTypeCode.equals("PICKUP", false)) {
            findViewById<TextView>(R.id.deliveryFeesLabel).text = getText(R.string.STR_PICKUP_FEES)
        } else {
            findViewById<TextView>(R.id.deliveryFeesLabel).text = getText(R.string.dinning_in_fees)
        }
        findViewById<TextView>(R.id.tvDeliveryFees).text =
            "${FawryUtils.roundDoubleTwoDecimal(data.shippingFees ?: 0.0)} EGP"

        // The pay-before text is filled only when an expiration time exists, and that value is
        // parsed as a long timestamp.
        data.expirationTime?.let {
            findViewById<TextView>(R.id.tvPayBefore).text =
                getString(R.string.pay_your_order_using_fawry_order_number_before) + " " +
                        FawryUtils.convertTimeStampToFormattedDate(it.toLong())
        }

        // This block shows the branch row when a branch name is set. The launch-mode check at the
        // end of fillData hides it again in anonymous modes, so that check must stay after this
        // block.
        FawrySdk.fawryLaunchModel?.let {
            if (it.branchName != null) {
                findViewById<LinearLayout>(R.id.branchContainer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvBranch).text = FawrySdk.fawryLaunchModel?.branchName!!
            }
        }

        val spannableString =
            SpannableString(getString(R.string.if_you_didn_t_know_where_to_pay) + " " + getString(R.string.click_here))

        // The colour covers as many trailing characters as the click-here string has, which is
        // exactly the text appended. For example, a 10-character click-here string colours the
        // last 10 characters.
        spannableString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.international_orange)),
            spannableString.length - getString(R.string.click_here).length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.tvClickHere).text = spannableString

        if (FawrySdk.launchMode == LaunchMode.ANONYMOUS || FawrySdk.launchMode == LaunchMode.LOGIN_FOR_ANONYMOUS){
            findViewById<LinearLayout>(R.id.branchContainer).visibility = View.GONE

        }
    }

    private fun listen() {


        findViewById<BackImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // The launching intent is sent back as the result, so the caller gets back the extras it
        // passed in.
        setResult(Activity.RESULT_OK, intent)

        val json = Gson().toJson(data)

        // callback is asserted non-null, so it must be set before this screen is left.
        FawrySdk.callback!!.onSuccess("sucess", json)

        super.onBackPressed()
    }
}
