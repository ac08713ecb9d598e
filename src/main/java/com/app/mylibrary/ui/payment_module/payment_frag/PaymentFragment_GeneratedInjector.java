/*
 * Declares the one method that injects dependencies into a PaymentFragment.
 */
package com.app.mylibrary.ui.payment_module.payment_frag;

public interface PaymentFragment_GeneratedInjector {
  void injectPaymentFragment(PaymentFragment paymentFragment);
}
