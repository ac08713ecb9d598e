/*
 * Dagger Factory for SavedAddressesViewModel_AssistedFactory that forwards the
 * SavedAddressesRepository provider untouched. This defers building a repository until a view
 * model is actually made.
 */
package com.app.mylibrary.ui.address_module.saved_addresses;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedAddressesViewModel_AssistedFactory_Factory implements Factory<SavedAddressesViewModel_AssistedFactory> {
  private final Provider<SavedAddressesRepository> savedAddressesRepositoryProvider;

  public SavedAddressesViewModel_AssistedFactory_Factory(
      Provider<SavedAddressesRepository> savedAddressesRepositoryProvider) {
    this.savedAddressesRepositoryProvider = savedAddressesRepositoryProvider;
  }

  @Override
  public SavedAddressesViewModel_AssistedFactory get() {
    // Passes the provider rather than a resolved repository, so calling get() here causes no
    // repository to be constructed.
    return newInstance(savedAddressesRepositoryProvider);
  }

  /**
   * Wraps the given provider in a new factory; callers then call get() on that factory to obtain
   * the assisted factory.
   */
  public static SavedAddressesViewModel_AssistedFactory_Factory create(
      Provider<SavedAddressesRepository> savedAddressesRepositoryProvider) {
    return new SavedAddressesViewModel_AssistedFactory_Factory(savedAddressesRepositoryProvider);
  }

  public static SavedAddressesViewModel_AssistedFactory newInstance(
      Provider<SavedAddressesRepository> savedAddressesRepositoryProvider) {
    return new SavedAddressesViewModel_AssistedFactory(savedAddressesRepositoryProvider);
  }
}
