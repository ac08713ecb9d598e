/*
 * Presents saved cards in a bottom sheet and reports the user's choice through a callback. Tapping
 * a row only stores that card in chosenCard and refreshes the list. The card reaches the callback
 * when the sheet is closed by the close icon or the done button. The confirm button instead asks
 * for a new card and dismisses without reporting any selection. An empty card list shows an empty
 * message and the close icon in place of the done button.
 */
package com.app.mylibrary.ui.dialogs.choose_card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.CardDetail
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class ChooseCardBS(
    val mContext: Context?, val list: ArrayList<CardDetail>, val callback: ChooseCardBSCallback?
) : BottomSheetDialogFragment() {

    /** The system rebuilds a shown sheet through this after recreation, without its cards and callback. */
    constructor() : this(null, arrayListOf(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A rebuilt sheet has no cards or callback to report to, so it closes.
        if (callback == null) dismiss()
    }

    /**
     * Last card tapped in the list, held until the sheet closes.
     */
    var chosenCard: CardDetail? = null
    lateinit var chooseCardView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val contentView: View = inflater.inflate(R.layout.bs_choose_card, container, false)
        chooseCardView = contentView
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Lays the content out as if the navigation bar were hidden, and stops the view three
        // levels above the content view from padding itself for system windows.
        chooseCardView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        val parent = (view?.parent?.parent?.parent) as View
        parent.fitsSystemWindows = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            handleCloseCardDialog()
        }

        requireView().findViewById<TextView>(R.id.tvChooseCardDone).setOnClickListener {
            handleCloseCardDialog()
        }

        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            callback?.onNewCard()
            this.dismiss()
        }

        // With no cards no adapter is set, so chosenCard stays null and closing reports nothing.
        if (list.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvChooseCardDone).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvEmptyArr).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvCards).adapter =
                ChooseCardAdapter(requireContext(), list, object : ChooseCardAdapter.ChooseCardCallback {
                    override fun onCardSelected(card: CardDetail) {
                        chosenCard = card
                        // Rebinding every row lets the adapter's updated selectedPosition move the
                        // checkmark.
                        requireView().findViewById<RecyclerView>(R.id.rvCards).adapter!!.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * Reports the last tapped card, if any, before dismissing; closing without a tap reports
     * nothing.
     */
    private fun handleCloseCardDialog() {
        chosenCard?.let {
            callback?.onCardSelected(it)
        }
        this.dismiss()
    }

    interface ChooseCardBSCallback {
        fun onCardSelected(card: CardDetail)
        fun onNewCard()
    }

}
