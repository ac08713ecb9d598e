/*
 * Creates MerchantRepository objects for Dagger by resolving the stored ApiHelper provider on each
 * get and handing the result to the MerchantRepository constructor.
 */
package com.app.mylibrary.ui.common;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantRepository_Factory implements Factory<MerchantRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public MerchantRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public MerchantRepository get() {
    return newInstance(apiHelperProvider.get());
  }

  /**
   * Returns a new factory per call rather than a shared one, since each factory carries its own
   * provider.
   */
  public static MerchantRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new MerchantRepository_Factory(apiHelperProvider);
  }

  public static MerchantRepository newInstance(ApiHelper apiHelper) {
    return new MerchantRepository(apiHelper);
  }
}
