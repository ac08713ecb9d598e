/*
 * Declares a single hook for injecting dependencies into a CartFragment instance.
 */
package com.app.mylibrary.ui.cart_module.cart_frag;

public interface CartFragment_GeneratedInjector {
  void injectCartFragment(CartFragment cartFragment);
}
