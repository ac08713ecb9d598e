/*
 * Works through one address list shared by reference with ChosenAddressAdapter. A successful
 * view-model result refills it in place, a row tap rewrites every item's selected flag, and
 * confirm reads the flags back. The list is requested at the end of onViewCreated, after its
 * observer is registered.
 */
package com.app.mylibrary.ui.address_module.chosen_address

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
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.models.ShippingAddress
import com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookViewModel
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/**
 * Choosing a delivery location for the host with a customer token: one of the saved addresses is
 * chosen and handed to the host callback, then the library closes. A new address can be added.
 */
@AndroidEntryPoint
class ChosenAddressFragment : Hilt_ChosenAddressFragment() {
    private val myAddressBookViewModel: MyAddressBookViewModel by viewModels()
    /**
     * Selection lives in each address's selected flag, not in the adapter; the list is cleared and
     * refilled rather than replaced, so the adapter keeps the same reference.
     */
    private val addresses = arrayListOf<ShippingAddress>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_address_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).setText(R.string.pm_choose_address)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvAddresses)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = ChosenAddressAdapter(requireContext(), addresses,
            object : ChosenAddressAdapter.ClickCallBacks {
                // Example: a tap on position 2 of four rows leaves the flags false, false, true,
                // false, so at most one address is selected afterwards.
                override fun itemSelected(pos: Int) {
                    // The adapter only reports the tap; the check mark follows the flags.
                    addresses.forEachIndexed { index, address -> address.selected = index == pos }
                    // Every row is rebound, because the previously selected row changes too.
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            })
        view.findViewById<View>(R.id.tvAddAddress).setOnClickListener {
            findNavController().navigate(
                R.id.action_chosenAddressFragment_to_addAddressFragment3,
                bundleOf("PREVIOUS_DESTINATION" to "CHOSEN_ADDRESS")
            )
        }
        view.findViewById<View>(R.id.btnConfirm).setOnClickListener {
            // firstOrNull gives null when nothing is selected, an empty list included, which shows
            // the toast instead of calling back.
            val address = addresses.firstOrNull { it.selected }
            if (address == null) {
                FawryUtils.makeToast(requireContext(), getString(R.string.pm_choose_address_first))
            } else {
                // If no callback is set, the safe call skips it, but the SDK is still cleared and
                // the activity finished; the callback always runs before clearSdk.
                FawrySdk.callback?.onSuccess("sucess", address)
                FawrySdk.clearSdk()
                requireActivity().finish()
            }
        }
        // Tied to the view's lifecycle, so the observer is dropped when the view is destroyed and
        // a recreated view registers a new one.
        myAddressBookViewModel.getAddressListLive.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    addresses.clear()
                    // Null data leaves the list empty rather than keeping the previous addresses.
                    addresses.addAll(it.data ?: arrayListOf())
                    recyclerView.adapter?.notifyDataSetChanged()
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    // A 403 is recognised either by status code or by that exact message text and
                    // shown as session expired; any other error shows its own message.
                    FawryUtils.makeToast(
                        requireContext(),
                        if (it.statusCode == 403 || it.message == "HTTP 403 Forbidden") getString(R.string.session_expired_error) else it.message.toString()
                    )
                }
            }
        }
        myAddressBookViewModel.getAddressList()
    }
}
