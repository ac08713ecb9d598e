/*
 * Dagger Factory that produces MyAddressBookViewModel_AssistedFactory objects. It passes the
 * AddressRepository provider through unresolved, so a repository is only obtained later, when a
 * view model is created.
 */
package com.app.mylibrary.ui.address_module.myaddressbook;

import com.app.mylibrary.ui.address_module.add_address.AddressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAddressBookViewModel_AssistedFactory_Factory implements Factory<MyAddressBookViewModel_AssistedFactory> {
  private final Provider<AddressRepository> addressRepositoryProvider;

  public MyAddressBookViewModel_AssistedFactory_Factory(
      Provider<AddressRepository> addressRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
  }

  @Override
  public MyAddressBookViewModel_AssistedFactory get() {
    // Hands over the provider itself rather than a repository, so each call yields a new assisted
    // factory without building an AddressRepository yet.
    return newInstance(addressRepositoryProvider);
  }

  public static MyAddressBookViewModel_AssistedFactory_Factory create(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new MyAddressBookViewModel_AssistedFactory_Factory(addressRepositoryProvider);
  }

  /**
   * Static entry point that can reach the assisted factory's package-private constructor because
   * both classes share a package.
   */
  public static MyAddressBookViewModel_AssistedFactory newInstance(
      Provider<AddressRepository> addressRepositoryProvider) {
    return new MyAddressBookViewModel_AssistedFactory(addressRepositoryProvider);
  }
}
