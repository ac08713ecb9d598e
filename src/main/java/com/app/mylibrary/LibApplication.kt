package com.app.mylibrary

import dagger.hilt.android.HiltAndroidApp

/**
 * The application whose Hilt component serves the payment library's screens.
 */
@HiltAndroidApp
open class LibApplication : Hilt_LibApplication()
