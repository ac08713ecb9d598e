/*
 * Binds each ShippingAddress in a list owned by the caller to an inflated row, and turns edit and
 * delete taps into position calls on ClickCallBacks. The list is read by reference, so the owner
 * changes it and then notifies the adapter.
 */
package com.app.mylibrary.ui.address_module.myaddressbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.utils.FawryUtils

/** Address book rows: name, mobile and address text, with edit and delete icons. */
class AddressBookAdapter(
    private val list: ArrayList<ShippingAddress>,
    private val clickCallBacks: ClickCallBacks
) : RecyclerView.Adapter<AddressBookAdapter.MyViewHolder>() {

    /**
     * Holds no view references, so every bind looks its views up again with findViewById.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder = MyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_address_book, parent, false)
    )

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.receiverName
        holder.itemView.findViewById<TextView>(R.id.tvPhoneNo).text = item.receiverMobile
        /**
         * A null address clears the text; otherwise FawryUtils.getAddressWithoutRegex decides what
         * is shown.
         */
        holder.itemView.findViewById<TextView>(R.id.tvAddress).text =
            item.address?.let { FawryUtils.getAddressWithoutRegex(it) }
        /**
         * The listeners pass the index from this bind, replacing any listener an earlier bind set
         * on the recycled row.
         */
        holder.itemView.findViewById<View>(R.id.ivEdit).setOnClickListener { clickCallBacks.editClick(position) }
        holder.itemView.findViewById<View>(R.id.ivDelete).setOnClickListener { clickCallBacks.deleteClick(position) }
    }

    override fun getItemCount(): Int = list.size

    /**
     * Implemented by the list's owner, which maps each position back into its own list.
     */
    interface ClickCallBacks {
        fun editClick(pos: Int)
        fun deleteClick(pos: Int)
    }
}
