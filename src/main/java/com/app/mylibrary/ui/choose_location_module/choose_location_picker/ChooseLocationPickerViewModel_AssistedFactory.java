/*
 * Builds ChooseLocationPickerViewModel instances for the ViewModel factory map. The create method
 * ignores its SavedStateHandle and calls the no-argument constructor, so each call returns a fresh
 * view model.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_picker;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class ChooseLocationPickerViewModel_AssistedFactory implements ViewModelAssistedFactory<ChooseLocationPickerViewModel> {
  @Inject
  ChooseLocationPickerViewModel_AssistedFactory() {
  }

  @Override
  public ChooseLocationPickerViewModel create(SavedStateHandle handle) {
    return new ChooseLocationPickerViewModel();
  }
}
