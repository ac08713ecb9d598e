/*
 * A cost line with an Int name, a string code and a nullable value.
 */
package com.app.mylibrary.models

class Cost(val name: Int, val code: String, var value: Double?) {
    companion object {
        const val ORDER_AMOUNT = "ORDER_AMOUNT"
    }
}
