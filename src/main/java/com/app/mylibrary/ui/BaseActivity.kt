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
 * wants a delivery location.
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
        if (FawrySdk.launchMode == FawrySdk.LaunchMode.CHOOSE_DELIVERY_LOCATION) {
            graph.startDestination = R.id.addAddressFragment
        }
        navController.graph = graph
    }
}
