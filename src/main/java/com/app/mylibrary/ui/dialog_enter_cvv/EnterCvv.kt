/*
 * Shows one non-cancelable dialog that asks for a CVV and hands the typed text to a CallBacks
 * listener. All state lives in the companion, so at most one dialog instance is held at a time.
 * showDialog inflates item_enter_cvv_dialog, wires the Okay and Cancel views, shows the dialog and
 * forces the soft keyboard. dismisDialog hides it.
 */
package com.app.mylibrary.ui.dialog_enter_cvv

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.app.mylibrary.R

class EnterCvv {

    companion object {
        /**
         * Holds the last built dialog until a later showDialog replaces it.
         */
        private var mAlertDialog: AlertDialog? = null
        private lateinit var mDialogBuilder: AlertDialog.Builder


        fun buildDialog() {


        }


        fun showDialog(mContext: Activity, okayCallBacks: CallBacks) {
            // When a dialog is already on screen, it is hidden and shown again instead of rebuilt.
            // The earlier callback and any typed text stay, and the okayCallBacks passed now is
            // not used.
            if (mAlertDialog != null && mAlertDialog!!.isShowing) {
                dismisDialog()
                mAlertDialog!!.show()
                return
            }

            mDialogBuilder = AlertDialog.Builder(mContext, R.style.Dialog)
            val inflater = LayoutInflater.from(mContext)
            val rootView = inflater.inflate(R.layout.item_enter_cvv_dialog, null)

            mDialogBuilder.setView(rootView)
            mAlertDialog = mDialogBuilder.create()
            // Back presses and outside taps cannot close it; only Cancel or Okay do.
            mAlertDialog!!.setCancelable(false)
            val attributes = mAlertDialog!!.window?.attributes
            attributes?.windowAnimations = R.style.Dialog

            // The transparent window background leaves only the inflated layout's own drawing
            // visible.
            mAlertDialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            val tvCancel: TextView = rootView.findViewById(R.id.tvCancel)
            val tvOkay: TextView = rootView.findViewById(R.id.tvOkay)
            val editText: EditText = rootView.findViewById(R.id.editText)

            tvCancel.setOnClickListener { dismisDialog() }
            tvOkay.setOnClickListener {
                // The text is passed as typed, an empty string if nothing was entered, and the
                // dialog closes afterwards.
                okayCallBacks.okayClicked(editText.text.toString())
                dismisDialog()
            }


            mAlertDialog!!.show()
            // Focus and the forced keyboard are requested after show(), once the dialog window
            // exists.
            editText.requestFocus()
            val imm: InputMethodManager =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }

        /**
         * Dismiss any pop-up currently on-display.
         */
        fun dismisDialog() {
            // Does nothing when no dialog was built or it is already hidden.
            if (mAlertDialog?.isShowing == true) {
                mAlertDialog!!.dismiss()
            }
        }


    }

   /**
    * Implemented by callers to receive the entered CVV when Okay is tapped.
    */
   public interface CallBacks{
       fun okayClicked(cvv:String)
   }


}
