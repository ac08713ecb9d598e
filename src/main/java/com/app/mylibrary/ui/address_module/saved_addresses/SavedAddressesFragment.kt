/*
 * Lists the customer's saved addresses for checkout and lets exactly one be marked as selected
 * through a flag on the address objects themselves. Confirm looks up couriers for the selected
 * address's governorate code and at once moves on to payment with the address as JSON. The list is
 * fetched each time the view is created and refilled in place inside the ArrayList the adapter
 * holds. A link leads to the add-address screen, marked as opened from here.
 */
package com.app.mylibrary.ui.address_module.saved_addresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.ui.address_module.chosen_address.ChosenAddressAdapter
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Status
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Checkout with a customer token: a saved address is picked, its couriers are looked up, and it is
 * handed to the payment screen under "address" (JSON, as the add-address screen does); a new one
 * can be added first.
 */
@AndroidEntryPoint
class SavedAddressesFragment : Hilt_SavedAddressesFragment() {
    private val savedAddressesViewModel: SavedAddressesViewModel by viewModels()
    /**
     * Shared with the adapter; selection lives in each address's selected flag, not in a separate
     * index.
     */
    private val addresses = arrayListOf<ShippingAddress>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_address_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).setText(R.string.pm_choose_address)
        // Reuses the address-book layout, so the title and the confirm label are set here.
        view.findViewById<TextView>(R.id.btnConfirm).setText(R.string.pm_continue)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvAddresses)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = ChosenAddressAdapter(requireContext(), addresses,
            object : ChosenAddressAdapter.ClickCallBacks {
                override fun itemSelected(pos: Int) {
                    // Sets every flag, e.g. pos 2 of four rows gives false, false, true, false, so
                    // at most one address stays selected.
                    addresses.forEachIndexed { index, address -> address.selected = index == pos }
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            })
        view.findViewById<View>(R.id.tvAddAddress).setOnClickListener {
            findNavController().navigate(
                R.id.action_savedAddressesFragment_to_addAddressFragment,
                bundleOf("PREVIOUS_DESTINATION" to "SAVED_ADDRESS")
            )
        }
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener {
            // The first selected address, or null when none has been tapped since the list was
            // filled.
            val address = addresses.firstOrNull { it.selected }
            if (address == null) {
                FawryUtils.makeToast(requireContext(), getString(R.string.pm_choose_address_first))
            } else {
                // The payment screen observes the couriers of the shared repository.
                savedAddressesViewModel.getCourier(address.governorate?.code)
                // Navigates without waiting for the courier result. Gson turns the address into a
                // String, so it travels in the bundle without being Parcelable.
                findNavController().navigate(
                    R.id.action_savedAddressesFragment_to_paymentFragment,
                    bundleOf("address" to Gson().toJson(address))
                )
            }
        }
        // Handles the list result directly: LOADING shows the loader, SUCCESS refills the rows,
        // and ERROR toasts the session-expired text for status code 403 or the message otherwise.
        savedAddressesViewModel.getAddressLiveData().observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    addresses.clear()
                    // A success with null data empties the list.
                    addresses.addAll(it.data ?: arrayListOf())
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(
                        requireContext(),
                        if (it.statusCode == 403) getString(R.string.session_expired_error) else it.message.toString()
                    )
                }
            }
        }
        // Runs on every view creation, so an address added on the add-address screen shows up
        // after returning.
        savedAddressesViewModel.fetchSavedAddresses()
    }
}
