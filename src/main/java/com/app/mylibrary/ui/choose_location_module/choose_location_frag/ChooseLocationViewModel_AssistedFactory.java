/*
 * Creates ChooseLocationViewModel instances. The view model takes no dependencies, so the factory
 * holds no state.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class ChooseLocationViewModel_AssistedFactory implements ViewModelAssistedFactory<ChooseLocationViewModel> {
  @Inject
  ChooseLocationViewModel_AssistedFactory() {
  }

  @Override
  public ChooseLocationViewModel create(SavedStateHandle handle) {
    // Ignores the SavedStateHandle and returns a new view model on every call.
    return new ChooseLocationViewModel();
  }
}
