/*
 * Lists the saved cards from the view model and lets the user delete one or go on to add one.
 * Fetching and deleting both report through handle, which drives the loader and error toast and
 * says whether the result succeeded. A successful list replaces cards, and a successful delete
 * fetches the list again.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.CardDetail
import com.app.mylibrary.ui.common.DeleteBottomSheet
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Resource
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/** The customer's saved cards: delete one after confirming, or go on to add one. */
@AndroidEntryPoint
class CardListFragment : Hilt_CardListFragment() {
    private val cardListViewModel: CardListViewModel by viewModels()
    private val cards = arrayListOf<CardDetail>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_card_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvCards)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = CardsListAdapter(cards, object : CardsListAdapter.ClickCallBacks {
            override fun removeClick(pos: Int) {
                // The card is taken when the row is tapped, so confirming later deletes that card
                // even if the list has been refilled meanwhile.
                val card = cards[pos]
                DeleteBottomSheet(
                    requireActivity(),
                    getString(R.string.pm_delete_card_title),
                    getString(R.string.pm_delete_card_description),
                    object : DeleteBottomSheet.DeleteCallback {
                        override fun onDeleteClicked() {
                            cardListViewModel.deleteCard(card)
                        }
                    }).show(childFragmentManager, DeleteBottomSheet::class.java.simpleName)
            }
        })
        view.findViewById<View>(R.id.tvAddCard).setOnClickListener {
            // Navigates by action ID with no arguments, so the add-card screen finds no
            // is_from_bs_choose_card flag and pops back here after adding.
            findNavController().navigate(R.id.action_cardListFragment_to_addCardDetailsFragment)
        }
        cardListViewModel.cardsListResponse.observe(viewLifecycleOwner) {
            if (handle(it)) {
                cards.clear()
                // A success with null data or null cards leaves the list empty.
                cards.addAll(it.data?.cards ?: arrayListOf())
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
        cardListViewModel.deleteCardLive.observe(viewLifecycleOwner) {
            // The view model does not reload the list after a delete.
            if (handle(it)) cardListViewModel.getAllCards()
        }
        // Runs on every view creation, so coming back from the add-card screen loads the list
        // again.
        cardListViewModel.getAllCards()
    }

    /** Shows the loader or the error of a result; true when it succeeded. */
    private fun handle(resource: Resource<*>): Boolean {
        when (resource.status) {
            Status.LOADING -> FawryUtils.showAppLoader(requireContext())
            Status.SUCCESS -> FawryUtils.dismissLoader()
            Status.ERROR -> {
                FawryUtils.dismissLoader()
                // Status code 403 shows the session-expired text; any other error shows the
                // result's message.
                FawryUtils.makeToast(
                    requireContext(),
                    if (resource.statusCode == 403) getString(R.string.session_expired_error) else resource.message.toString()
                )
            }
        }
        // LOADING and ERROR both give false, so callers act only on the data of a success.
        return resource.status == Status.SUCCESS
    }
}
