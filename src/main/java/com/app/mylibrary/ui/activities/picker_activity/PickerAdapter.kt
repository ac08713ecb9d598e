/*
 * Shows PickerModel rows as radio-button items and keeps a single selection by changing the
 * selected flags in the list it was given. On a tap it clears every flag, sets the tapped one,
 * redraws all rows, then passes the position to PickerCallback.
 */
package com.app.mylibrary.ui.activities.picker_activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.PickerModel

class PickerAdapter(
    val context: Context,
    val list: ArrayList<PickerModel>,
    val callback: PickerCallback
) : RecyclerView.Adapter<PickerAdapter.MyViewHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_picker, parent, false)
        )
    }

    /**
     * The holder caches no views, so they are looked up on every bind. The icon follows the
     * model's selected flag, so the check mark stays correct when rows are recycled.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvName).text = list[position].name
        holder.itemView.findViewById<ImageView>(R.id.ivRadio).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                if (list[position].selected) R.drawable.ic_radio_btn_checked else R.drawable.ic_radio_unchecked_black
            )
        )

        holder.itemView.findViewById<ConstraintLayout>(R.id.clMain).setOnClickListener {
            // Clearing every flag first makes the choice single. The list is the same object the
            // activity passed in, so the activity's list sees the same flags.
            list.forEach { it.selected = false }
            list[position].selected = true
            // A full refresh is needed because the row that was checked before, at an unknown
            // position, must be redrawn unchecked.
            notifyDataSetChanged()
            callback.onItemSelected(position)
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The host implements this to receive the tapped index.
     */
    interface PickerCallback {
        fun onItemSelected(pos: Int)
    }
}
