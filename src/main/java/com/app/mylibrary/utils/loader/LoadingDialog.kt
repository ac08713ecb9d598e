/*
 * Shows one modal, non-cancelable loading dialog at a time from a lazily created shared instance.
 * showLoader builds the Dialog from the dialog_loader layout and keeps it in mProgress. The
 * setters then change that dialog's text, padding, background or cancelability, and dismissLoader
 * drops it so the next showLoader builds a fresh one. Setters called while no dialog exists do
 * nothing, and their changes are lost whenever the dialog is rebuilt.
 */
package com.app.mylibrary.utils.loader

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.app.mylibrary.R

/**
 * Shared through getLoader; the Dialog is built on the first showLoader and reused on the same
 * Context until dismissLoader clears it.
 */
class LoadingDialog {
    private var mProgress: Dialog? = null
    /**
     * Set only when a dialog is built, so reading it before the first showLoader throws.
     */
    lateinit var wmlp: WindowManager.LayoutParams
    fun showLoader(con: Context) {
        // A dialog built on another Context (e.g. an activity since destroyed) is dropped and a
        // new one is built on this one.
        if ((mProgress?.context as? ContextWrapper)?.baseContext !== con) dismissLoader()
        if (mProgress == null) {
            mProgress = Dialog(con)
            mProgress?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mProgress?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            wmlp = mProgress!!.window!!.attributes
            wmlp.gravity = Gravity.CENTER
            mProgress?.window!!
                .setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            mProgress?.setCancelable(false)
            mProgress?.setContentView(R.layout.dialog_loader)
            // The processing text starts hidden with 30 px of left padding, which
            // setMessagePadding can replace later.
            mProgress?.findViewById<TextView?>(R.id.txt_processing)?.setPadding(30, 0, 0, 0)
            mProgress?.findViewById<TextView?>(R.id.txt_processing)?.visibility = View.GONE
            // Reveal the processing text only if loading takes a while
            Handler().postDelayed({
                mProgress?.findViewById<TextView?>(R.id.txt_processing)?.visibility = View.VISIBLE
            }, 2800L)
        }

        // Repeated calls on the same Context reuse the built dialog, dismissing it and showing it
        // again.
        if (mProgress!!.isShowing) {
            mProgress!!.dismiss()
        }
        mProgress?.show()
    }

    fun setMessagePadding(left: Int, top: Int, rights: Int, bottom: Int) {
        if (mProgress != null)
            mProgress!!.findViewById<TextView?>(R.id.txt_processing)?.setPadding(left, top, rights, bottom)
    }

    fun setMessage(msg: String) {
        if (mProgress != null)
            mProgress!!.findViewById<TextView?>(R.id.txt_processing)?.text = msg
    }

    fun setBackgroundDrawable(drawable: Drawable) {
        if (mProgress != null)
            mProgress!!.findViewById<LinearLayoutCompat?>(R.id.ll_main_container)?.background = drawable
    }

    fun setBackgroundColor(color: Int) {
        if (mProgress != null)
            mProgress!!.findViewById<LinearLayoutCompat?>(R.id.ll_main_container)?.setBackgroundColor(color)
    }

    fun setCancelable(status: Boolean) {
        if (mProgress != null)
            mProgress!!.setCancelable(status)
    }

    fun dismissLoader() {
        if (mProgress != null) {
            // Any exception from dismiss is ignored, so mProgress is still cleared and the next
            // showLoader builds a new dialog.
            try {
                mProgress!!.dismiss()
            } catch (e: Exception) {

            }
            mProgress = null
        }
    }

    fun isShowing(): Boolean {
        if (mProgress != null) {
            if (mProgress!!.isShowing) {
                return true
            }
        }
        return false
    }

    companion object {

        var mInstance: LoadingDialog? = null

        /**
         * Creates the shared instance on the first call and returns that same one afterward.
         * mInstance is public, so it can also be replaced directly.
         */
        fun getLoader(): LoadingDialog {
            if (null == mInstance) {
                mInstance = LoadingDialog()
            }
            return mInstance!!
        }
    }
}
