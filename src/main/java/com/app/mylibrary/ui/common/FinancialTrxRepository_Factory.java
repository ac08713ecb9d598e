/*
 * Creates FinancialTrxRepository objects for Dagger. The create method wraps an ApiHelper provider
 * in a factory, and get resolves that provider and passes the result to newInstance.
 */
package com.app.mylibrary.ui.common;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinancialTrxRepository_Factory implements Factory<FinancialTrxRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public FinancialTrxRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public FinancialTrxRepository get() {
    return newInstance(apiHelperProvider.get());
  }

  public static FinancialTrxRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new FinancialTrxRepository_Factory(apiHelperProvider);
  }

  /**
   * Static path that builds a repository from an ApiHelper already in hand, without going through
   * a provider.
   */
  public static FinancialTrxRepository newInstance(ApiHelper apiHelper) {
    return new FinancialTrxRepository(apiHelper);
  }
}
