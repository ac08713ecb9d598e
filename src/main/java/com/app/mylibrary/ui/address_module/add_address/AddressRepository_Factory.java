/*
 * Creates AddressRepository objects for Dagger: each get() takes an ApiHelper from
 * apiHelperProvider and hands it to the AddressRepository constructor through newInstance.
 */
package com.app.mylibrary.ui.address_module.add_address;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public AddressRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public AddressRepository get() {
    // Nothing is cached here, so every call constructs a separate AddressRepository.
    return newInstance(apiHelperProvider.get());
  }

  public static AddressRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new AddressRepository_Factory(apiHelperProvider);
  }

  public static AddressRepository newInstance(ApiHelper apiHelper) {
    return new AddressRepository(apiHelper);
  }
}
