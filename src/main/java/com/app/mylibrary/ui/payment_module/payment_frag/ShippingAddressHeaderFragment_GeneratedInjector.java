/*
 * Declares the one method that injects dependencies into a ShippingAddressHeaderFragment instance.
 */
package com.app.mylibrary.ui.payment_module.payment_frag;

public interface ShippingAddressHeaderFragment_GeneratedInjector {
  void injectShippingAddressHeaderFragment(
      ShippingAddressHeaderFragment shippingAddressHeaderFragment);
}
