package com.app.mylibrary.ui.payment_module.payment_frag

import androidx.fragment.app.Fragment

/**
 * Entry point of the component's branch-header injector; the branch row of the price breakdown shows the branch.
 */
class BranchHeaderFragment : Fragment()
