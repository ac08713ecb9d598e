/*
 * Declares a hook for injecting dependencies into an AddAddressPlusFragment instance.
 */
package com.app.mylibrary.ui.address_module.add_address;

public interface AddAddressPlusFragment_GeneratedInjector {
  void injectAddAddressPlusFragment(AddAddressPlusFragment addAddressPlusFragment);
}
