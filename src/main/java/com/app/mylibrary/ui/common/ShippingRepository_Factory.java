/*
 * Creates ShippingRepository objects for Dagger. The get method resolves the ApiHelper provider
 * and delegates to newInstance, which calls the ShippingRepository constructor.
 */
package com.app.mylibrary.ui.common;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShippingRepository_Factory implements Factory<ShippingRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public ShippingRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public ShippingRepository get() {
    // Every get builds a new repository, because this factory caches no instance.
    return newInstance(apiHelperProvider.get());
  }

  public static ShippingRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new ShippingRepository_Factory(apiHelperProvider);
  }

  public static ShippingRepository newInstance(ApiHelper apiHelper) {
    return new ShippingRepository(apiHelper);
  }
}
