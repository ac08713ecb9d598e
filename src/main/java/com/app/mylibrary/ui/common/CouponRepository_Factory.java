/*
 * Creates CouponRepository objects for Dagger, pulling an ApiHelper from the stored provider each
 * time get is called.
 */
package com.app.mylibrary.ui.common;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CouponRepository_Factory implements Factory<CouponRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public CouponRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public CouponRepository get() {
    // Each get returns a new CouponRepository, and the ApiHelper is shared only if its provider
    // hands out one instance.
    return newInstance(apiHelperProvider.get());
  }

  public static CouponRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new CouponRepository_Factory(apiHelperProvider);
  }

  public static CouponRepository newInstance(ApiHelper apiHelper) {
    return new CouponRepository(apiHelper);
  }
}
