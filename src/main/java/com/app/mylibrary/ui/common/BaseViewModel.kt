package com.app.mylibrary.ui.common

import androidx.lifecycle.ViewModel

/**
 * Base Class For Each ViewModel
 */
open class BaseViewModel : ViewModel() {



    /**
     * Empty until a subclass or caller sets it; each ViewModel holds its own copy.
     */
    var email = ""


}
