/*
 * Shows the customer's saved addresses and keeps them current through three observed results from
 * the view model: the address list, the delete result and the move-to-add signal. The same
 * ArrayList is given to the adapter and refilled in place on each list success. Every result goes
 * through handle, which drives the shared loader and error toast. A delete only asks the view
 * model to delete, and its success then triggers a fresh list request.
 */
package com.app.mylibrary.ui.address_module.myaddressbook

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
import com.app.mylibrary.ui.common.DeleteBottomSheet
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/**
 * The customer's saved addresses: each row opens the add-address screen to edit it or asks before
 * deleting it; the add link opens an empty add-address screen.
 */
@AndroidEntryPoint
class MyAddressBookFragment : Hilt_MyAddressBookFragment() {
    /**
     * Scoped to this fragment, so its LiveData values outlive view re-creation but not the
     * fragment itself.
     */
    private val myAddressBookViewModel: MyAddressBookViewModel by viewModels()
    /**
     * The adapter holds this same instance, so the observers clear and refill it rather than
     * replace it.
     */
    private val addresses = arrayListOf<ShippingAddress>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_address_list, container, false)

    /**
     * Uses the same list layout as the saved-addresses screen, so its title is set and its confirm
     * button is hidden here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).setText(R.string.pm_my_addresses)
        view.findViewById<View>(R.id.btnConfirm).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.rvAddresses).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = AddressBookAdapter(addresses, object : AddressBookAdapter.ClickCallBacks {
                // pos indexes addresses as currently filled, which matches the rows because each
                // refill is followed by a full notify.
                override fun editClick(pos: Int) {
                    // The add-address screen reads the address to edit under "data".
                    findNavController().navigate(
                        R.id.action_to_add_address,
                        bundleOf("data" to addresses[pos])
                    )
                }

                override fun deleteClick(pos: Int) {
                    // The id is read when the row is clicked, so a reload while the sheet is open
                    // does not change which address is deleted. An address with a null id throws
                    // NullPointerException here, before the sheet opens.
                    val id = addresses[pos].id!!
                    DeleteBottomSheet(
                        requireActivity(),
                        getString(R.string.pm_delete_address_title),
                        getString(R.string.pm_delete_address_description),
                        object : DeleteBottomSheet.DeleteCallback {
                            override fun onDeleteClicked() {
                                // The outcome arrives on deleteAddressLive, observed below.
                                myAddressBookViewModel.deleteAddress(id)
                            }
                        }).show(childFragmentManager, DeleteBottomSheet::class.java.simpleName)
                }
            })
        }
        view.findViewById<View>(R.id.tvAddAddress).setOnClickListener {
            // Navigation happens only in the moveFragment observer below, once that value turns
            // SUCCESS.
            myAddressBookViewModel.moveToAddAddress()
        }

        myAddressBookViewModel.getAddressListLive.observe(viewLifecycleOwner) {
            if (handle(it)) {
                addresses.clear()
                // A success with null data empties the list.
                addresses.addAll(it.data ?: arrayListOf())
                // The RecyclerView is looked up again from the view; notifyDataSetChanged redraws
                // every row.
                view.findViewById<RecyclerView>(R.id.rvAddresses).adapter?.notifyDataSetChanged()
            }
        }
        myAddressBookViewModel.deleteAddressLive.observe(viewLifecycleOwner) {
            // The view model does not reload the list after a delete.
            if (handle(it)) myAddressBookViewModel.getAddressList()
        }
        myAddressBookViewModel.moveFragment.observe(viewLifecycleOwner) {
            if (it?.status == Status.SUCCESS) {
                // Cleared before navigating, so when this view is re-created on return the
                // LiveData replays null, not SUCCESS, and the screen does not navigate again.
                myAddressBookViewModel.moveFragment.value = null
                // Marks the add-address screen as opened from the address book; the
                // saved-addresses screen sends SAVED_ADDRESS under the same key.
                findNavController().navigate(
                    R.id.action_to_add_address,
                    bundleOf("PREVIOUS_DESTINATION" to "ADDRESS_BOOK")
                )
            }
        }
        // Runs on every view creation, so the list reloads after returning from the add-address
        // screen.
        myAddressBookViewModel.getAddressList()
    }

    /** Shows the loader or the error of a result; true when it succeeded. */
    private fun handle(resource: Resource<*>): Boolean {
        // LOADING shows the loader and returns false. ERROR dismisses it and toasts: status code
        // 403, or the message "HTTP 403 Forbidden", gives the session-expired text, and any other
        // error shows its message, which is "null" when there is none.
        when (resource.status) {
            Status.LOADING -> FawryUtils.showAppLoader(requireContext())
            Status.SUCCESS -> FawryUtils.dismissLoader()
            Status.ERROR -> {
                FawryUtils.dismissLoader()
                FawryUtils.makeToast(
                    requireContext(),
                    if (resource.statusCode == 403 || resource.message == "HTTP 403 Forbidden") getString(R.string.session_expired_error) else resource.message.toString()
                )
            }
        }
        return resource.status == Status.SUCCESS
    }
}
