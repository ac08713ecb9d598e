/*
 * Creates SavedAddressesViewModel instances, each given a SavedAddressesRepository pulled from the
 * injected provider at the moment of creation.
 */
package com.app.mylibrary.ui.address_module.saved_addresses;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SavedAddressesViewModel_AssistedFactory implements ViewModelAssistedFactory<SavedAddressesViewModel> {
  private final Provider<SavedAddressesRepository> savedAddressesRepository;

  @Inject
  SavedAddressesViewModel_AssistedFactory(
      Provider<SavedAddressesRepository> savedAddressesRepository) {
    this.savedAddressesRepository = savedAddressesRepository;
  }

  @Override
  public SavedAddressesViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle argument is not passed on, and the repository is requested from the
    // provider on every call rather than once at construction.
    return new SavedAddressesViewModel(savedAddressesRepository.get());
  }
}
