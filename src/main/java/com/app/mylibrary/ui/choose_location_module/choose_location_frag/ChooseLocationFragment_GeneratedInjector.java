/*
 * Declares a single hook for injecting dependencies into a ChooseLocationFragment instance.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_frag;

public interface ChooseLocationFragment_GeneratedInjector {
  void injectChooseLocationFragment(ChooseLocationFragment chooseLocationFragment);
}
