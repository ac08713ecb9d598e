/*
 * Declares a hook for injecting dependencies into a ChooseLocationActivity instance.
 */
package com.app.mylibrary.ui.activities.choose_location_activity;

public interface ChooseLocationActivity_GeneratedInjector {
  void injectChooseLocationActivity(ChooseLocationActivity chooseLocationActivity);
}
