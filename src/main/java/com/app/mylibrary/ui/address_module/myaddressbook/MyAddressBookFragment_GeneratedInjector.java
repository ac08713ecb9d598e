/*
 * Declares a single hook for injecting dependencies into a MyAddressBookFragment instance.
 */
package com.app.mylibrary.ui.address_module.myaddressbook;

public interface MyAddressBookFragment_GeneratedInjector {
  void injectMyAddressBookFragment(MyAddressBookFragment myAddressBookFragment);
}
