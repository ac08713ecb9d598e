/*
 * Contributes SavedAddressesViewModel_AssistedFactory to the map of view-model assisted factories,
 * keyed by the view model's fully qualified class name.
 */
package com.app.mylibrary.ui.address_module.saved_addresses;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SavedAddressesViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.address_module.saved_addresses.SavedAddressesViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SavedAddressesViewModel_AssistedFactory factory);
}
