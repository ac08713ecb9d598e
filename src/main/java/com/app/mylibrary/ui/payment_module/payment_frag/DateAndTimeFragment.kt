/*
 * Inflates the scheduled-time header and fills its only text from the "scheduledTime" argument.
 */
package com.app.mylibrary.ui.payment_module.payment_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.mylibrary.R

/**
 * The header of the payment screen that shows the scheduled time of the order.
 */
class DateAndTimeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_date_and_time, container, false)
        // With no arguments, or no such key, the text is set to null and the view stays empty.
        view.findViewById<TextView>(R.id.tvScheduledTime).text = arguments?.getString("scheduledTime")
        return view
    }

    companion object {
        /**
         * Sets no arguments, so the caller must add "scheduledTime" itself for the time to show.
         */
        fun newInstance(): Fragment = DateAndTimeFragment()
    }
}
