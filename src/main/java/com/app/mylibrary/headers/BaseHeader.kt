package com.app.mylibrary.headers

/**
 * The headers every plain request of the payment service carries.
 */
class BaseHeader : HashMap<String, String>() {
    init {
        put("Content-Type", "application/json")
        put("Accept", "application/json")
    }
}
