/*
 * The three states of a result: success, error or still loading.
 */
package com.app.mylibrary.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
