/*
 * Registers ChooseLocationViewModel_AssistedFactory in the map of view-model assisted factories,
 * keyed by the fully qualified ChooseLocationViewModel class name.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ChooseLocationViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.choose_location_module.choose_location_frag.ChooseLocationViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
      ChooseLocationViewModel_AssistedFactory factory);
}
