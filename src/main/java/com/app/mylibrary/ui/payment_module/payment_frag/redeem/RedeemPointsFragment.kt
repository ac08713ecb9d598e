package com.app.mylibrary.ui.payment_module.payment_frag.redeem

import androidx.fragment.app.Fragment

/**
 * Entry point of the component's redeem-points injector; the payment screen's redeem panel does the redeeming.
 */
class RedeemPointsFragment : Fragment()
