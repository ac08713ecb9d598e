/*
 * Holds an injected context and shows a fixed short toast with it, plus a mutable sampleKey
 * string.
 */
package com.app.mylibrary.ui

import android.content.Context
import android.widget.Toast
import javax.inject.Inject

class SampleClass @Inject constructor(val mContext: Context) {

    var sampleKey = "key"

    fun makeToast() {
        Toast.makeText(mContext, "Sample class msg", Toast.LENGTH_SHORT).show()
    }
}
