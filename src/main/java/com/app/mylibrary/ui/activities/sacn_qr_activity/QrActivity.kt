/*
 * Shows a QR image passed in as a base64 string and lets the user pick a wallet app to send that
 * QR to. onCreate reads the "qr" extra first because both the image decoding and the later wallet
 * intent read that field. Choosing a real spinner entry builds an explicit broadcast intent
 * carrying the QR and this app's package name, sends it, and then launches the wallet's main
 * screen. Leaving through back or either button returns RESULT_OK with the starting intent.
 */
package com.app.mylibrary.ui.activities.sacn_qr_activity

import android.content.ComponentName
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.AdapterView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.app.mylibrary.R
import com.app.mylibrary.models.PaymentMethod
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.android.synthetic.main.activity_qr.*

@AndroidEntryPoint
class QrActivity : Hilt_QrActivity() {
    private val paymentViewModel: PaymentViewModel by viewModels()

    // onSpinnerItemSelected builds this and openWallet uses it; it and selectedWallet stay null
    // until a wallet is chosen.
    var intentToOpenWallet: Intent? = null
    var selectedWallet: PaymentMethod? = null
    lateinit var qr: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr)
        qr = intent.getStringExtra("qr") ?: ""
        fillData()
        setupPaymentMethodsSpinner()
        listen()
    }

    private fun setupPaymentMethodsSpinner() {
        // The placeholder sits at index 0, so adapter positions match indices in this list and
        // real methods start at 1.
        val paymentMethodsArray = arrayListOf(PaymentMethod().apply {
            name = "Choose Payment Method"
        })
        val paymentMethodsList = paymentViewModel.getSupportedApplications()
        if (!paymentMethodsList.isNullOrEmpty()) {
            paymentMethodsArray.addAll(paymentMethodsList)
        }
        val spinnerAdapter = PaymentMethodsSpinnerAdapter(this@QrActivity, paymentMethodsArray)
        spinnerPaymentMethods.adapter = spinnerAdapter
        spinnerPaymentMethods.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 0 is the "Choose Payment Method" placeholder
                if (position != 0) {
                    onSpinnerItemSelected(paymentMethodsArray[position])
                    openWallet()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private fun fillData() {
        // Drops everything up to and including the first comma, such as a data URI prefix. With no
        // comma, indexOf gives -1, so the offset is 0 and the whole string is decoded.
        val url = qr.substring(qr.indexOf(",") + 1)
        val bytes = url.toByteArray()
        val imageBytes = Base64.decode(bytes, Base64.DEFAULT)
        val imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        // A payload that is not a decodable image gives a null bitmap, and the image view keeps
        // whatever it showed before.
        if (imageBitmap != null) {
            ivScan.setImageBitmap(imageBitmap)
        }
    }

    private fun listen() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvDone.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // The intent that started this activity is returned as the result data.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }

    fun onSpinnerItemSelected(paymentMethod: PaymentMethod) {
        selectedWallet = paymentMethod
        intentToOpenWallet = Intent()
        intentToOpenWallet?.putExtra(
            "QR",
            qr
        )
        intentToOpenWallet?.putExtra("PackageToReturn", applicationContext.packageName)
        intentToOpenWallet?.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        intentToOpenWallet?.action = "com.emeint.android.mwallet2.NotificationReceiverAction"
        val appLaunchName = selectedWallet?.code
        // The wallet's code is used as the target package name, so the broadcast reaches only that
        // app's receiver class.
        intentToOpenWallet?.component = ComponentName(
            appLaunchName!!,
            "com.emeint.android.mwallet2.pushnotifications.NotificationReceiver"
        )
    }

    fun openWallet() {
        // Returns early when no wallet has been chosen yet.
        if (selectedWallet == null || intentToOpenWallet == null)
            return
        applicationContext.sendBroadcast(intentToOpenWallet)
        val selectedWalletPackage = selectedWallet?.code
        openApp(selectedWalletPackage!!)
    }

    fun openApp(packageName: String) {
        // Returns without launching anything when the package has no launchable activity, for
        // example when the wallet app is not installed.
        var intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        startActivity(intent)
    }

}
