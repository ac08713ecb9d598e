/*
 * Shows one row per tenure, reusing the instalment-plan row layout but filling only its name with
 * the month count; for example, 6 shows "6".
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R

/**
 * The instalment provider's plans (tenures in months) shown in its payment row.
 */
class ValuInstalmentAdapter(
    private val context: Context,
    private val tenures: ArrayList<Int>
) : RecyclerView.Adapter<ValuInstalmentAdapter.TenureViewHolder>() {
    class TenureViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TenureViewHolder =
        TenureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_instalment_plan, parent, false))

    override fun getItemCount(): Int = tenures.size

    override fun onBindViewHolder(holder: TenureViewHolder, position: Int) {
        // Only the name is bound here. The radio and other views keep what the layout defines, and
        // no click handling is set.
        holder.itemView.findViewById<TextView>(R.id.tvPlanName).text = tenures[position].toString()
    }
}
