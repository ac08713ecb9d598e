/*
 * A picker row; serializing it needs item itself to be Serializable.
 */
package com.app.mylibrary.models

import java.io.Serializable

class PickerModel(
    var item: Any? = null,
    var name: String? = null,
    var selected: Boolean = false
) : Serializable
