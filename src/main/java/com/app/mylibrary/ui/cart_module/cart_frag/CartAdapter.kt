/*
 * Shows a mutable cart list in a RecyclerView and lets the user change item quantities in place.
 * Each change mutates the shared CartItem and reports the price delta through
 * CartAdapterCallbacks, so the host can adjust a running total. The whole list is then redrawn.
 */
package com.app.mylibrary.ui.cart_module.cart_frag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.mylibrary.R
import com.app.mylibrary.models.CartItem

class CartAdapter(
    val cartList: ArrayList<CartItem>,
    val callback: CartAdapterCallbacks
) : RecyclerView.Adapter<CartAdapter.MyViewHolder>() {
    /**
     * The holder keeps no view references, so onBindViewHolder looks views up by id on every bind.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return cartList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_cart,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvProductName).text =
            cartList[position].productTitle
        holder.itemView.findViewById<TextView>(R.id.tvProductDescription).text =
            cartList[position].productDescription
        holder.itemView.findViewById<TextView>(R.id.tvCount).text =
            cartList[position].quantity.toString()
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text =
            cartList[position].price.toString()

        // Decrementing stops at 1, so quantity never drops below 1 here. For example, quantity 2
        // at price 25.0 becomes 1 and reports -25.0, while a further tap changes nothing and
        // reports nothing.
        holder.itemView.findViewById<ImageView>(R.id.ivMinus)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (cartList[position].quantity!! > 1) {
                        cartList[position].quantity = cartList[position].quantity!! - 1
                        callback.onAmountChanged(-cartList[position].price!!)
                        notifyDataSetChanged()
                    }
                }
            })

        // Incrementing has no upper bound and reports the positive unit price, for example +25.0
        // per tap.
        holder.itemView.findViewById<ImageView>(R.id.ivAdd)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    cartList[position].quantity = cartList[position].quantity!! + 1
                    callback.onAmountChanged(cartList[position].price!!)
                    notifyDataSetChanged()
                }
            })
    }

    /**
     * The amount is a signed change of one unit price, not a new total.
     */
    interface CartAdapterCallbacks {

        fun onAmountChanged(amount: Double)
    }
}
