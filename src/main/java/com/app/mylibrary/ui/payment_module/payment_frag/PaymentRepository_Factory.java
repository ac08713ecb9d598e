/*
 * Supplies PaymentRepository instances to Dagger, each built around an ApiHelper taken from a
 * provider when the repository is requested.
 */
package com.app.mylibrary.ui.payment_module.payment_frag;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentRepository_Factory implements Factory<PaymentRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public PaymentRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public PaymentRepository get() {
    // Each call asks the provider for an ApiHelper and builds a new repository, since nothing is
    // cached here.
    return newInstance(apiHelperProvider.get());
  }

  public static PaymentRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new PaymentRepository_Factory(apiHelperProvider);
  }

  /**
   * Static path for callers that already hold an ApiHelper, so no provider is involved.
   */
  public static PaymentRepository newInstance(ApiHelper apiHelper) {
    return new PaymentRepository(apiHelper);
  }
}
