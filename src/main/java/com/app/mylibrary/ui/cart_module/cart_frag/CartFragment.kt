/*
 * Shows the cart's items with a running total. Each successful cartDetail result refills the list
 * the adapter holds and recomputes the total from price times quantity. After that, the adapter
 * reports changes, which are added to the total as they come. Checkout moves on to the link-card
 * bottom sheet.
 */
package com.app.mylibrary.ui.cart_module.cart_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.CartItem
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/**
 * The cart rows with their quantities and the running total; checkout goes on to the link-card
 * sheet.
 */
@AndroidEntryPoint
class CartFragment : Hilt_CartFragment() {
    private val cartViewModel: CartViewModel by viewModels()
    private val cartItems = arrayListOf<CartItem>()
    /**
     * Recomputed from the items on every cart load and then adjusted by the adapter's reported
     * changes.
     */
    var total = 0.0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvCart)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = CartAdapter(cartItems, object : CartAdapter.CartAdapterCallbacks {
            override fun onAmountChanged(amount: Double) {
                // The reported amount is a change, not a new total: a total of 50.0 and an amount
                // of -12.5 give 37.5.
                total += amount
                showTotal()
            }
        })
        view.findViewById<View>(R.id.btnCheckout).setOnClickListener {
            findNavController().navigate(CartFragmentDirections.actionCartFragmentToLinkBeanosCardBottomSheet2())
        }
        // Only SUCCESS is handled; loading and error results leave the screen unchanged.
        cartViewModel.cartDetail.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                cartItems.clear()
                cartItems.addAll(it.data?.items ?: arrayListOf())
                // A missing price or quantity counts as zero: price 10.0 with quantity 3 plus
                // price 5.0 with no quantity gives 30.0.
                total = cartItems.sumOf { item -> (item.price ?: 0.0) * (item.quantity ?: 0) }
                recyclerView.adapter?.notifyDataSetChanged()
                showTotal()
            }
        }
    }

    private fun showTotal() {
        // The total is formatted through the pm_total_value string resource.
        requireView().findViewById<TextView>(R.id.tvTotal).text = getString(R.string.pm_total_value, total)
    }
}
