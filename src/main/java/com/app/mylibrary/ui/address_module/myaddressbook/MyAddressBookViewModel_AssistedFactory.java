/*
 * Builds MyAddressBookViewModel instances on request, each backed by an AddressRepository fetched
 * from the injected provider when create is called.
 */
package com.app.mylibrary.ui.address_module.myaddressbook;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.app.mylibrary.ui.address_module.add_address.AddressRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MyAddressBookViewModel_AssistedFactory implements ViewModelAssistedFactory<MyAddressBookViewModel> {
  private final Provider<AddressRepository> addressRepository;

  @Inject
  MyAddressBookViewModel_AssistedFactory(Provider<AddressRepository> addressRepository) {
    this.addressRepository = addressRepository;
  }

  @Override
  public MyAddressBookViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument goes unused, and the repository is requested from the provider
    // on every call rather than once at construction.
    return new MyAddressBookViewModel(addressRepository.get());
  }
}
