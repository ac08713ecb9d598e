package com.app.mylibrary.ui.dialog_enter_otp

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.app.mylibrary.R

/**
 * Hosts a single shared OTP dialog; the reference lives in the companion object, so at most one
 * instance is tracked at a time, and it is let go when Cancel or Okay closes the dialog.
 */
class EnterOtp {

    companion object {
        private var mAlertDialog: AlertDialog? = null

        fun showDialog(
            mContext: Activity,
            okayCallBacks: CallBacks
        ) {
            val theme = R.style.Dialog
            // An already-showing dialog of this activity is dismissed and shown again as it is. Its
            // views and Okay listener keep the callback from the call that built it.
            if (mAlertDialog != null) {
                if (mAlertDialog!!.isShowing && (mAlertDialog!!.context as ContextWrapper).baseContext === mContext) {
                    dismisDialog()
                    mAlertDialog!!.show()
                    return
                }
            }
            val mDialogBuilder = AlertDialog.Builder(mContext, theme)
            val layoutInflater = LayoutInflater.from(mContext)
            val dialogView: View = layoutInflater.inflate(R.layout.item_enter_otp_dialog, null)
            mDialogBuilder.setView(dialogView)
            mAlertDialog = mDialogBuilder.create()
            // Back press and outside touches do not close it; only Cancel or Okay dismiss it.
            mAlertDialog!!.setCancelable(false)
            // custom implementation on window manager
            val window = mAlertDialog!!.window
            if (window != null) {
                val attributes = window.attributes
                if (attributes != null) {
                    // The dialog theme style is also used as the window animation style.
                    attributes.windowAnimations = theme
                }
            }
            mAlertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // ################## Views
            val tvCancel: TextView = dialogView.findViewById(R.id.tvCancel)
            val tvOkay: TextView = dialogView.findViewById(R.id.tvOkay)
            val editText: EditText = dialogView.findViewById(R.id.editText)

            // ###### Listeners
            tvCancel.setOnClickListener {
                dismisDialog()
                mAlertDialog = null
            }
            tvOkay.setOnClickListener {
                // Delivers the raw text, which may be empty, before the dialog closes.
                okayCallBacks.okayClicked(editText.text.toString())
                dismisDialog()
                mAlertDialog = null
            }
            mAlertDialog!!.show()
        }

        fun dismisDialog() {
            if (mAlertDialog != null) {
                if (mAlertDialog!!.isShowing) {
                    mAlertDialog!!.dismiss()
                }
            }
        }

        fun buildDialog() {

        }

    }

    fun interface CallBacks {
        fun okayClicked(otp: String)
    }
}
