/*
 * Shows a confirm-delete bottom sheet with a title and description from the caller, and reports
 * the confirm tap through DeleteCallback. The view is inflated in onCreateView, filled and wired
 * in onViewCreated, and then set to lay out behind the navigation bar in onActivityCreated. The
 * confirm button calls the callback and then dismisses, while the close icon only dismisses.
 */
package com.app.mylibrary.ui.common

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.app.mylibrary.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeleteBottomSheet(
    val activity: Activity?,
    val title: String,
    val description: String,
    val callback: DeleteCallback?
) :
    BottomSheetDialogFragment() {

    /** The system rebuilds a shown sheet through this after recreation, without its texts and callback. */
    constructor() : this(null, "", "", null)

    /**
     * Set in onCreateView and read in onActivityCreated, which runs after it.
     */
    lateinit var deleteBSView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A rebuilt sheet has nothing to delete, so it closes.
        if (callback == null) dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        deleteBSView = inflater.inflate(R.layout.bs_confirm_delete, container, false)
        return deleteBSView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        deleteBSView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // Turns off fitsSystemWindows on the view three levels above the content so that window
        // insets do not pad the sheet. The cast throws if any of those parents is null.
        val parent = view?.parent?.parent?.parent as View
        parent.fitsSystemWindows = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById(R.id.tvTitle) as TextView) {
            text = title
        }
        with(requireView().findViewById(R.id.tvDescription) as TextView) {
            text = description
        }
        (requireView().findViewById(R.id.ivClose) as ImageView).setOnClickListener {
            dismiss()
        }
        (requireView().findViewById(R.id.tvConfirm) as TextView).setOnClickListener {
            callback?.onDeleteClicked()
            dismiss()
        }
    }


    /**
     * Implemented by the host to carry out the deletion; only the confirm button calls it.
     */
    interface DeleteCallback {
        fun onDeleteClicked()

    }
}
