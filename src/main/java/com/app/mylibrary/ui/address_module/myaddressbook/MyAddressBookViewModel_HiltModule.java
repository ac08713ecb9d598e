/*
 * Registers MyAddressBookViewModel_AssistedFactory in a multibound map of view-model assisted
 * factories, keyed by the view model's fully qualified class name.
 */
package com.app.mylibrary.ui.address_module.myaddressbook;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface MyAddressBookViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.address_module.myaddressbook.MyAddressBookViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(MyAddressBookViewModel_AssistedFactory factory);
}
