/*
 * Hilt entry-point fragment whose behaviour comes entirely from its base class.
 */
package com.app.mylibrary.ui.address_module.add_address

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddAddressPlusFragment : Hilt_AddAddressPlusFragment() {
}
