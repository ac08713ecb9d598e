/*
 * Declares the method that injects dependencies into a ChooseLocationPicker instance.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_picker;

public interface ChooseLocationPicker_GeneratedInjector {
  void injectChooseLocationPicker(ChooseLocationPicker chooseLocationPicker);
}
