/*
 * Prefills the mobile field from the launch's customer model, sends the typed mobile and password
 * through LoginViewModel on each tap, and reacts to loginLive: a loader while loading and a toast
 * on error. On success it writes the returned profile into the launch's customer model before
 * navigating.
 */
package com.app.mylibrary.ui.login_frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.app.mylibrary.FawrySdk
import com.app.mylibrary.R
import com.app.mylibrary.utils.FawryUtils
import com.app.mylibrary.utils.Status
import dagger.hilt.android.AndroidEntryPoint

/**
 * Customer login before payment: the returned token becomes the launch's customer token, so the
 * token flows (saved cards, loyalty, address book) run, then the payment screen opens.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {
    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when no launch model or mobile is set, leaving the field as the layout has it.
        FawrySdk.fawryLaunchModel?.launchCustomerModel?.customerMobile?.let {
            view.findViewById<EditText>(R.id.etMobile).setText(it)
        }
        view.findViewById<View>(R.id.btnLogin).setOnClickListener {
            loginViewModel.login(
                view.findViewById<EditText>(R.id.etMobile).text.toString(),
                view.findViewById<EditText>(R.id.etPassword).text.toString()
            )
        }
        // Bound to the view lifecycle, so observation stops when the view is destroyed and a new
        // view observes afresh.
        loginViewModel.loginLive.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> FawryUtils.showAppLoader(requireContext())
                Status.SUCCESS -> {
                    FawryUtils.dismissLoader()
                    // The token falls back to an empty string, while a missing mobile or email
                    // keeps the value already held; a response with no email leaves the launch's
                    // email as it was.
                    FawrySdk.fawryLaunchModel?.launchCustomerModel?.let { customer ->
                        customer.customerToken = it.data?.token ?: ""
                        customer.customerMobile = it.data?.mobile ?: customer.customerMobile
                        customer.customerEmail = it.data?.email ?: customer.customerEmail
                    }
                    findNavController().navigate(R.id.action_loginFragment_to_paymentFragment)
                }
                Status.ERROR -> {
                    FawryUtils.dismissLoader()
                    FawryUtils.makeToast(requireContext(), it.message.toString())
                }
            }
        }
    }
}
