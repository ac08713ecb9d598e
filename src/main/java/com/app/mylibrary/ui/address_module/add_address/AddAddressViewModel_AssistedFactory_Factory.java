/*
 * Supplies AddAddressViewModel_AssistedFactory to Dagger. Unlike the other factories here, get()
 * passes the three providers themselves, not their values, into the assisted factory. As a result,
 * no Context or repository is resolved until that factory's create() runs. create() and
 * newInstance() just wrap constructors, and newInstance can be called directly when the providers
 * are already at hand.
 */
package com.app.mylibrary.ui.address_module.add_address;

import android.content.Context;

import com.app.mylibrary.ui.common.ShippingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddAddressViewModel_AssistedFactory_Factory implements Factory<AddAddressViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<ShippingRepository> shippingRepositoryProvider;

  public AddAddressViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.shippingRepositoryProvider = shippingRepositoryProvider;
  }

  @Override
  public AddAddressViewModel_AssistedFactory get() {
    // Every get() returns a new assisted factory, but all of them share these same three provider
    // objects.
    return newInstance(contextProvider, addressRepositoryProvider, shippingRepositoryProvider);
  }

  public static AddAddressViewModel_AssistedFactory_Factory create(
      Provider<Context> contextProvider, Provider<AddressRepository> addressRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider) {
    return new AddAddressViewModel_AssistedFactory_Factory(contextProvider, addressRepositoryProvider, shippingRepositoryProvider);
  }

  public static AddAddressViewModel_AssistedFactory newInstance(
      Provider<Context> contextProvider, Provider<AddressRepository> addressRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider) {
    return new AddAddressViewModel_AssistedFactory(contextProvider, addressRepositoryProvider, shippingRepositoryProvider);
  }
}
