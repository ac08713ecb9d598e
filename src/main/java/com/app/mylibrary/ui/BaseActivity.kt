package com.app.mylibrary.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.ui.common.MerchantRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the library's screens: the payment screen, or the add-address screen when the host only
 * wants a delivery location; the address book, cards, loyalty and cart screens in their launch
 * modes, the login screen when the launch does not skip it.
 */
@AndroidEntryPoint
class BaseActivity : Hilt_BaseActivity() {
    @Inject
    lateinit var merchantRepository: MerchantRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.mylibrary_nav_graph)
        val launchModel = FawrySdk.fawryLaunchModel
        val hasToken = !launchModel?.launchCustomerModel?.customerToken.isNullOrBlank()
        when {
            FawrySdk.launchMode == FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION ->
                graph.startDestination = if (hasToken) R.id.chosenAddressFragment else R.id.addAddressFragment
            FawrySdk.launchMode == FawrySdk.LaunchMode.ADDRESS_BOOK -> graph.startDestination = R.id.myAddressBookFragment
            FawrySdk.launchMode == FawrySdk.LaunchMode.MANAGE_CARDS -> graph.startDestination = R.id.cardListFragment
            FawrySdk.launchMode == FawrySdk.LaunchMode.LOYALTY_POINTS -> graph.startDestination = R.id.loyaltyPointsFragment
            FawrySdk.launchMode == FawrySdk.LaunchMode.CART -> graph.startDestination = R.id.cartFragment
            launchModel?.skipLogin == false -> graph.startDestination = R.id.loginFragment
            // A delivery without an address asks for one first: a saved one with a customer token,
            // else the checkout address form.
            launchModel?.serviceTypeCode == "DELIVERY" && launchModel.shippingAddress == null ->
                graph.startDestination = if (hasToken) R.id.savedAddressesFragment else R.id.addAddressFragment
        }
        navController.graph = graph
    }
}
