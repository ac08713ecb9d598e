/*
 * Declares a single hook for injecting dependencies into a SavedAddressesFragment instance.
 */
package com.app.mylibrary.ui.address_module.saved_addresses;

public interface SavedAddressesFragment_GeneratedInjector {
  void injectSavedAddressesFragment(SavedAddressesFragment savedAddressesFragment);
}
