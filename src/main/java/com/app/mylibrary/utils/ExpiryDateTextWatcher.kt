/*
 * Keeps at most four digits and puts a slash after the month. It then passes the result to the
 * callback on every change.
 */
package com.app.mylibrary.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.app.mylibrary.ui.payment_module.payment_frag.ChoosePaymentAdapter

/**
 * Formats a card expiry as "MM/YY" while typing and hands the text on.
 */
class ExpiryDateTextWatcher(
    private val editText: EditText,
    private val callback: ChoosePaymentAdapter.TextChangeCallback
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val digits = s.toString().filter { it.isDigit() }.take(4)
        // For example, "1225" becomes "12/25". Exactly two digits get no slash, so "12/" collapses
        // to "12" and backspacing past the slash works.
        val formatted = if (digits.length > 2) digits.substring(0, 2) + "/" + digits.substring(2) else digits
        if (formatted != s.toString()) {
            // Detaching the watcher stops setText from re-entering afterTextChanged in a loop. The
            // cursor is then moved to the end.
            editText.removeTextChangedListener(this)
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            editText.addTextChangedListener(this)
        }
        callback.onTextChanged(formatted)
    }
}
