package com.app.mylibrary.ui.payment_module.login_anonym_frag

import androidx.fragment.app.Fragment

/**
 * Entry point of the component's anonymous-login injector; no screen of this library opens it.
 */
class LoginAnonymousFragment : Fragment()
