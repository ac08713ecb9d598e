package com.app.mylibrary.utils

/**
 * A request's state with its data or error: statusCode is the server's (or 112/113 on the client).
 */
data class Resource<out T>(val status: Status, val statusCode: Int?, val data: T?, val message: String?) {
    companion object {
        fun <T> success(code: Int?, data: T?): Resource<T> = Resource(Status.SUCCESS, code, data, null)

        fun <T> error(code: Int, message: String, data: T?): Resource<T> =
            Resource(Status.ERROR, code, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, null, data, null)
    }
}
