/*
 * Turns each voucher offer in the given list into an inflated row that shows its value and point
 * cost, and hands the chosen offer back through ClickCallBacks when the row's button is pressed.
 * The adapter reads the list it was given on every bind and size query, so changes to that list
 * appear only after the owner notifies the adapter.
 */
package com.app.mylibrary.ui.loyalty_points.voucher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.app.mylibrary.R
import com.app.mylibrary.models.LoyaltyFindVouchersResponse

class VouchersValuesRecViewAdapter(
    val vouchersValuesList: ArrayList<LoyaltyFindVouchersResponse>,
    private val clickCallbacks: ClickCallBacks
) : RecyclerView.Adapter<VouchersValuesRecViewAdapter.VouchersValuesVH>() {

    inner class VouchersValuesVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VouchersValuesVH = VouchersValuesVH(
        LayoutInflater.from(parent.context).inflate(R.layout.item_vouchers_values, parent, false)
    )

    override fun onBindViewHolder(holder: VouchersValuesVH, position: Int) {
        val voucherValueItem = vouchersValuesList[position]
        /**
         * Uses discountValue when giftType is "DISCOUNT" and cashAmount for any other type,
         * falling back to 0.0 when gift, giftType or the chosen field is null; for example, a
         * non-discount gift with cashAmount 50.0 gives 50.0.
         */
        val value = if(voucherValueItem.gift?.giftType != null) {
            when (voucherValueItem.gift?.giftType) {
                "DISCOUNT" -> {
                    voucherValueItem.gift?.discountValue ?: 0.0
                }
                else -> {
                    voucherValueItem.gift?.cashAmount ?: 0.0
                }
            }
        } else {
            0.0
        }


        /**
         * equals on a nullable String is false for a null discountType, so only an exact
         * "PERCENTAGE" gets the percent form, such as 10.0 shown as "10.0 %" plus the off string;
         * anything else shows as an amount in the currency string.
         */
        if (voucherValueItem.gift?.discountType.equals("PERCENTAGE")) {
            holder.itemView.findViewById<TextView>(R.id.voucher_value).text = "${value} % ${holder.itemView.context.getString(R.string.off)}"
        } else {
            holder.itemView.findViewById<TextView>(R.id.voucher_value).text = "${value} ${holder.itemView.context.getString(R.string.egp)}"
        }

        /**
         * A missing loyaltyPointCost prints as 0.0.
         */
        holder.itemView.findViewById<TextView>(R.id.voucher_points).text = "${holder.itemView.context.getText(R.string.FOR)} ${voucherValueItem.gift?.loyaltyPointCost?: 0.0} ${holder.itemView.context.getString(R.string.points)}"
        /**
         * The listener is set again on every bind, so a recycled row reports the item it now
         * shows.
         */
        holder.itemView.findViewById<AppCompatButton>(R.id.btn_create_voucher).setOnClickListener {
            clickCallbacks.itemSelected(voucherValueItem)
        }
    }

    override fun getItemCount(): Int {
        return vouchersValuesList.size
    }

    interface ClickCallBacks {
        fun itemSelected(loyaltyFindVouchersResponse: LoyaltyFindVouchersResponse)
    }
}
