/*
 * Shows a list of saved cards with a single radio-style selection. The adapter keeps the selected
 * row index itself, but tapping a row only records that index and passes the card to the callback.
 * The checkmark moves only when the callback's owner refreshes the adapter, as ChooseCardBS does
 * with notifyDataSetChanged. Each row shows the masked last four digits, the launching customer's
 * name and a brand icon.
 */
package com.app.mylibrary.ui.dialogs.choose_card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.CardDetail

internal class ChooseCardAdapter(
    val context: Context,
    val list: ArrayList<CardDetail>,
    val callback: ChooseCardCallback
) :
    RecyclerView.Adapter<ChooseCardAdapter.MyViewHolder>() {

    /**
     * Index of the tapped row, or null before any tap; null leaves every row unchecked.
     */
    var selectedPosition: Int? = null

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Compares the shared selected index with this holder's adapterPosition to pick the
         * checkmark, so with selectedPos 2 only the third row shows ic_checked_mark.
         */
        fun bind(item: CardDetail, selectedPos: Int?) = with(itemView) {
            when (selectedPos) {
                null -> {
                    findViewById<ImageView>(R.id.ivRadioCheck).setBackgroundResource(R.drawable.ic_radio_unchecked_black)
                }
                adapterPosition -> {
                    findViewById<ImageView>(R.id.ivRadioCheck).setBackgroundResource(R.drawable.ic_checked_mark)
                }
                else -> {
                    findViewById<ImageView>(R.id.ivRadioCheck).setBackgroundResource(R.drawable.ic_radio_unchecked_black)
                }
            }
            val tvCardHolder = findViewById<TextView>(R.id.tv_card_holder)
            val tvCardNumber = findViewById<TextView>(R.id.tvCardNumber)
            // A lastFourDigits of 1234 shows as xxx-1234.
            tvCardNumber.text = "xxx-" + item.lastFourDigits
            // Every row shows the same name, the customer of the current launch model, or nothing
            // when that model or name is null.
            tvCardHolder.text = FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerName
            // Brands are matched by exact string; for any other brand no icon is set here, so the
            // view keeps whatever image it already had.
            if (item.brand.equals("MasterCard")) {
                findViewById<AppCompatImageView>(R.id.ivCardType).setImageResource(R.drawable.ic_mastercard)
            } else if (item.brand.equals("VisaCard") || item.brand.equals("Visa Card")) {
                findViewById<AppCompatImageView>(R.id.ivCardType).setImageResource(R.drawable.ic_visa)
            } else if (item.brand.equals("Beanos Card")) {
                findViewById<AppCompatImageView>(R.id.ivCardType).setImageResource(R.drawable.beanos_icon)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (list.isNullOrEmpty()) 0 else list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_choose_card, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item, selectedPosition)
        holder.itemView.apply {
            findViewById<ConstraintLayout>(R.id.clMain).setOnClickListener {
                // Stores the position captured at bind time; nothing here redraws the rows, so the
                // callback must refresh the adapter for the checkmark to move.
                selectedPosition = position
                callback.onCardSelected(list[position])
            }
        }
    }

    interface ChooseCardCallback {
        fun onCardSelected(card: CardDetail)
    }
}
