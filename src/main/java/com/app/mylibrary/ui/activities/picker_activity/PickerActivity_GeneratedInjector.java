/*
 * Declares a hook for injecting dependencies into a PickerActivity instance.
 */
package com.app.mylibrary.ui.activities.picker_activity;

public interface PickerActivity_GeneratedInjector {
  void injectPickerActivity(PickerActivity pickerActivity);
}
