/*
 * Shows saved shipping addresses in a RecyclerView, one row per list entry, with name, phone, a
 * formatted address and a selection icon chosen from each item's selected flag. The adapter never
 * changes the selected flags itself: a tap on the icon reports the row position through
 * ClickCallBacks and records it in currentPostion, so any change to the selection has to come from
 * outside the adapter.
 */
package com.app.mylibrary.ui.address_module.chosen_address

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.utils.FawryUtils
import kotlinx.android.synthetic.main.item_saved_address.view.*

class ChosenAddressAdapter(
    val context: Context,
    private val list: ArrayList<ShippingAddress>?,
    private val clickCallbacks: ClickCallBacks
) :
    RecyclerView.Adapter<ChosenAddressAdapter.MyViewHolder>() {
    // Stays -1 until a selection icon is tapped.
    var currentPostion = -1

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ShippingAddress) {
            itemView.tvName.text = item.receiverName
            itemView.tvPhoneNo.text = item.receiverMobile
            if (item.selected) {
                itemView.ivSelect.setBackgroundResource(R.drawable.ic_checked_mark)
            } else {
                itemView.ivSelect.setBackgroundResource(R.drawable.ic_radio_unchecked_black)
            }
            // A null address leaves the text empty; otherwise the address goes through the utility
            // formatter.
            itemView.tvAddress.text =
                if (item.address != null) item.address?.let { FawryUtils.getAddressWithoutRegex(it) } else null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_saved_address,
            parent, false
        )
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list!![position]

        holder.bind(item)
        holder.itemView.ivSelect.setOnClickListener {
            // position is captured when the row is bound, so the callback receives the index from
            // that bind.
            clickCallbacks.itemSelected(position)
            currentPostion = position
        }

    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never called and the !! there never
        // meets null.
        return if (list != null) list.size else 0
    }

    interface ClickCallBacks {
        fun itemSelected(pos: Int)
    }
}
