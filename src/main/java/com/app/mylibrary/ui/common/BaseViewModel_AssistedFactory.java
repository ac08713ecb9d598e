/*
 * Builds BaseViewModel instances for the ViewModel factory map; create ignores its
 * SavedStateHandle and calls the no-argument constructor each time.
 */
package com.app.mylibrary.ui.common;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;

public final class BaseViewModel_AssistedFactory implements ViewModelAssistedFactory<BaseViewModel> {
  @Inject
  BaseViewModel_AssistedFactory() {
  }

  @Override
  public BaseViewModel create(SavedStateHandle handle) {
    return new BaseViewModel();
  }
}
