/*
 * A list of Cost lines that starts empty; the list and its entries may be null.
 */
package com.app.mylibrary.models

class TotalCost {
    var costs: MutableList<Cost?>? = ArrayList()
}
