/*
 * Shows the customer's saved cards in a RecyclerView, inflating one item_manage_cards row per
 * CardDetail, and reports taps on a row's delete icon to the host through ClickCallBacks. Each
 * bind fills in the masked card number, the customer name from the launch model and a brand icon.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.CardDetail

class CardsListAdapter(
    val list: ArrayList<CardDetail>?,
    val clickCallBacks: ClickCallBacks
) : RecyclerView.Adapter<CardsListAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_manage_cards, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so this !! only runs when the list is non-null.
        holder.bind(list!![position])
        // The listener is set again on every bind, replacing the old one on a recycled view, and
        // passes only the position, so the host looks up the card in its own list.
        holder.itemView.findViewById<View>(R.id.ivDeleteCard).setOnClickListener { clickCallBacks.removeClick(position) }
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CardDetail) {
            // Only the last four digits are shown, so lastFourDigits 1234 gives "xxx-1234".
            itemView.findViewById<TextView>(R.id.tvCardNumber).text =
                "xxx-${item.lastFourDigits}"
            // The same customer name from the launch model appears on every row.
            itemView.findViewById<TextView>(R.id.tv_card_holder).text =
                FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerName

            // Brand names are matched exactly and case-sensitively, and both "VisaCard" and "Visa
            // Card" get the Visa icon. For any other brand no branch sets an image, so the view
            // keeps whatever it already shows.
            when {
                item.brand.equals("MasterCard") -> {
                    itemView.findViewById<AppCompatImageView>(R.id.ivCardType)
                        .setImageResource(R.drawable.ic_mastercard)
                }
                item.brand.equals("VisaCard") -> {
                    itemView.findViewById<AppCompatImageView>(R.id.ivCardType)
                        .setImageResource(R.drawable.ic_visa)
                }
                item.brand.equals("Visa Card") -> {
                    itemView.findViewById<AppCompatImageView>(R.id.ivCardType)
                        .setImageResource(R.drawable.ic_visa)
                }
                item.brand.equals("Beanos Card") -> {
                    itemView.findViewById<AppCompatImageView>(R.id.ivCardType)
                        .setImageResource(R.drawable.beanos_icon)
                }
            }

        }


    }

    /**
     * Implemented by the host to handle a delete tap for the given list position.
     */
    interface ClickCallBacks {
        fun removeClick(pos: Int)
    }

}
