/*
 * Dagger component contract for injecting dependencies into a CreateVoucherFragment instance.
 */
package com.app.mylibrary.ui.loyalty_points;

public interface CreateVoucherFragment_GeneratedInjector {
  void injectCreateVoucherFragment(
      CreateVoucherFragment createVoucherFragment);
}
