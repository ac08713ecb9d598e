package com.app.mylibrary.ui.common

import com.app.mylibrary.network.ApiHelper

/**
 * Base Class For Each Repository
 */
open class BaseRepository(private val apiHelper: ApiHelper)
