/*
 * Declares the method that injects dependencies into a LoginFragment instance.
 */
package com.app.mylibrary.ui.login_frag;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
