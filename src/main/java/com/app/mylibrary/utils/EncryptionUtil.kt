package com.app.mylibrary.utils

import java.security.MessageDigest

object EncryptionUtil {
    /** Lower-case hex SHA-256 of the UTF-8 text (the request signature). */
    fun encryptToSHA256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
