/*
 * Registers AddAddressViewModel_AssistedFactory in a Dagger map of view model factories, keyed by
 * the view model's fully qualified class name so it can be looked up by that string.
 */
package com.app.mylibrary.ui.address_module.add_address;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AddAddressViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.address_module.add_address.AddAddressViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(AddAddressViewModel_AssistedFactory factory);
}
