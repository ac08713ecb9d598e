package com.app.mylibrary.utils

class AppConfig {
    companion object {
        /** "en" or "ar", set by FawrySdk at launch. */
        var language: String? = "en"
    }
}
