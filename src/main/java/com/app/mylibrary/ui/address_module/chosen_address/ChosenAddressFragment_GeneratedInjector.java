/*
 * Declares a single hook for injecting dependencies into a ChosenAddressFragment instance.
 */
package com.app.mylibrary.ui.address_module.chosen_address;

public interface ChosenAddressFragment_GeneratedInjector {
  void injectChosenAddressFragment(ChosenAddressFragment chosenAddressFragment);
}
