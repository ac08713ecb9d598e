/*
 * Lists the places from the shared picker view model, filled in by the parent fragment before this
 * one is added. A tap writes the chosen place back into that view model for the parent to act on.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.GooglePlaceModal
import dagger.hilt.android.AndroidEntryPoint

/** The list of places a search found, shown under the search field; a tap picks one. */
@AndroidEntryPoint
class ChooseLocationPicker : Hilt_ChooseLocationPicker() {
    // Shared with the choose-location screen that holds this list.
    private val chooseLocationPickerViewModel: ChooseLocationPickerViewModel by viewModels({ requireParentFragment() })

    /**
     * The layout's root view is the RecyclerView itself, as the cast below requires.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_choose_location_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Each new list of places gets a fresh adapter instead of updating the old one.
        chooseLocationPickerViewModel.places.observe(viewLifecycleOwner) { places ->
            recyclerView.adapter = PlacesAdapter(places)
        }
    }

    /**
     * Inner, so rows can write to the fragment's shared view model.
     */
    private inner class PlacesAdapter(val places: ArrayList<GooglePlaceModal.Result>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The item_place root is a TextView, as onBindViewHolder casts it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_place, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = places[position].formattedAddress
            // The parent observes pickedPlace, moves the map to the place and removes this picker.
            holder.itemView.setOnClickListener { chooseLocationPickerViewModel.pickedPlace.value = places[position] }
        }

        /**
         * One row per place in the list this adapter was built with.
         */
        override fun getItemCount(): Int = places.size
    }
}
