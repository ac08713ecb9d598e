/*
 * Shows the loyalty points history with a load-more link. onViewCreated binds the shared history
 * layout and maps each item to three text cells for HistoryAdapter. It then observes the view
 * model's points history and asks for the first page, and each load-more tap asks again. Every
 * success replaces the list with the posted data and shows load-more only while fewer items are
 * held than the view model's total.
 */
package com.app.mylibrary.ui.loyalty_points.points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.LoyaltyPointsHistoryItem
import com.app.mylibrary.ui.loyalty_points.HistoryAdapter
import com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/** The customer's points history, a page at a time, with "load more" while pages remain. */
@AndroidEntryPoint
class PointsHistoryFragment : Hilt_PointsHistoryFragment() {
    private val loyaltyViewModel: LoyaltyViewModel by viewModels()
    private val items = arrayListOf<LoyaltyPointsHistoryItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).setText(R.string.pm_points_history)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvHistory)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = HistoryAdapter(items) {
            // Cells are the description, then type and date separated by two spaces, then points
            // with no decimals. For example, 12.6 becomes "13", and a null becomes "0".
            Triple(it.description.orEmpty(), "${it.type.orEmpty()}  ${it.date.orEmpty()}", "%.0f".format(it.points ?: 0.0))
        }
        val loadMore = view.findViewById<View>(R.id.tvLoadMore)
        loadMore.setOnClickListener { loyaltyViewModel.getLoyaltyPoints() }
        loyaltyViewModel.loyaltyPointsHistory.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    // Cleared before refilling, so the posted data is the whole list shown, not a
                    // page to append to what is already there.
                    items.clear()
                    items.addAll(it.data ?: arrayListOf())
                    recyclerView.adapter?.notifyDataSetChanged()
                    loadMore.visibility =
                        if (items.size < (loyaltyViewModel.totalPointsItems ?: 0)) View.VISIBLE else View.GONE
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(requireContext(), it.message.toString())
                }
            }
        }
        // Runs each time the view is created, after the observer is registered, so the loader and
        // result of this first request are seen.
        loyaltyViewModel.getLoyaltyPoints()
    }
}
