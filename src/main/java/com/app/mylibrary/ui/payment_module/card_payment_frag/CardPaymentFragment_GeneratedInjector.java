/*
 * Declares the one method that injects dependencies into a CardPaymentFragment.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag;

public interface CardPaymentFragment_GeneratedInjector {
  void injectCardPaymentFragment(CardPaymentFragment cardPaymentFragment);
}
