/*
 * Binds each list element, through the caller's rowText function, to the three text views of one
 * history row; the function's Triple fills title, detail and value in that order.
 */
package com.app.mylibrary.ui.loyalty_points

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R

/** Rows of a loyalty history: a title, a detail line and a value, as the row text gives them. */
class HistoryAdapter<T>(
    private val list: ArrayList<T>,
    private val rowText: (T) -> Triple<String, String, String>
) : RecyclerView.Adapter<HistoryAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder = MyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
    )

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        /**
         * rowText runs on every bind, so it is called again for a row that scrolls back into view.
         */
        val (title, detail, value) = rowText(list[position])
        holder.itemView.findViewById<TextView>(R.id.tvHistoryTitle).text = title
        holder.itemView.findViewById<TextView>(R.id.tvHistoryDetail).text = detail
        holder.itemView.findViewById<TextView>(R.id.tvHistoryValue).text = value
    }

    /**
     * The list is held by reference, so its size is read live on each call.
     */
    override fun getItemCount(): Int = list.size
}
