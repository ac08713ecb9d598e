/*
 * Declares the one method that injects dependencies into a LoginAnonymousFragment.
 */
package com.app.mylibrary.ui.payment_module.login_anonym_frag;

public interface LoginAnonymousFragment_GeneratedInjector {
  void injectLoginAnonymousFragment(LoginAnonymousFragment loginAnonymousFragment);
}
