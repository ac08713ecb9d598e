/*
 * Gives fragments a helper that sets a bundle as another fragment's arguments and adds that
 * fragment to a container, tagged with its class name and kept off the back stack.
 */
package com.app.mylibrary.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

     fun attachFragment(fragment: Fragment, bundle: Bundle, conytianer:Int) {
        fragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .add(conytianer, fragment, fragment.javaClass.name).disallowAddToBackStack()
            .commit()
    }
}
