/*
 * Supplies LoyaltyRepository instances to Dagger from an ApiHelper provider. get resolves the
 * provider and passes the result to newInstance, so every call builds a new repository around
 * whatever ApiHelper the provider returns.
 */
package com.app.mylibrary.ui.loyalty_points.loyality;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyRepository_Factory implements Factory<LoyaltyRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public LoyaltyRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public LoyaltyRepository get() {
    return newInstance(apiHelperProvider.get());
  }

  public static LoyaltyRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new LoyaltyRepository_Factory(apiHelperProvider);
  }

  /**
   * Static path for callers that already hold an ApiHelper and need no provider.
   */
  public static LoyaltyRepository newInstance(ApiHelper apiHelper) {
    return new LoyaltyRepository(apiHelper);
  }
}
