/*
 * Lists instalment plans as radio rows and keeps a single selection by plan id. Tapping a row
 * stores its id and tells the callback. It then redraws every row, so only rows whose id matches
 * show the checked radio.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.InstallmentPlanModel

/**
 * The card's instalment plans; selectedPlan is the id of the chosen one (-1 = pay at once).
 */
class InstalmentAdapter(
    private val context: Context,
    private val plans: ArrayList<InstallmentPlanModel>,
    private val callback: InstalmentCallback?
) : RecyclerView.Adapter<InstalmentAdapter.PlanViewHolder>() {
    /**
     * Null until the first tap, so no row starts checked. The match is by id, so plans that share
     * an id are checked together.
     */
    var selectedPlan: Int? = null

    interface InstalmentCallback {
        fun onPlanSelected(plan: InstallmentPlanModel)
    }

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder =
        PlanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_instalment_plan, parent, false))

    override fun getItemCount(): Int = plans.size

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = plans[position]
        // Missing plan details count as 0 months, so a plan with neither a name nor details shows
        // "0".
        val months = plan.installmentPlan?.noOfMonths ?: 0
        // Id -1 marks the pay-at-once row, which shows the localized label instead of a plan name.
        holder.itemView.findViewById<TextView>(R.id.tvPlanName).text =
            if (plan.id == -1) context.getString(R.string.mylib_pay_at_once) else (plan.installmentPlan?.nameEN ?: "$months")
        holder.itemView.findViewById<ImageView>(R.id.ivRadio).setImageResource(
            if (selectedPlan == plan.id) R.drawable.ic_radio_btn_checked else R.drawable.ic_radio_unchecked
        )
        holder.itemView.setOnClickListener {
            selectedPlan = plan.id
            callback?.onPlanSelected(plan)
            // A full refresh is needed because the row that was checked before must now be
            // unchecked.
            notifyDataSetChanged()
        }
    }
}
