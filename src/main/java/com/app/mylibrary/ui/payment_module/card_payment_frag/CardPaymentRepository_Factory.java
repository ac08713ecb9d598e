/*
 * Supplies CardPaymentRepository instances to Dagger, each built around an ApiHelper taken from a
 * provider when the repository is requested.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardPaymentRepository_Factory implements Factory<CardPaymentRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public CardPaymentRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public CardPaymentRepository get() {
    // Each call asks the provider for an ApiHelper and builds a new repository, since nothing is
    // cached here.
    return newInstance(apiHelperProvider.get());
  }

  public static CardPaymentRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new CardPaymentRepository_Factory(apiHelperProvider);
  }

  /**
   * Static path for callers that already hold an ApiHelper, so no provider is involved.
   */
  public static CardPaymentRepository newInstance(ApiHelper apiHelper) {
    return new CardPaymentRepository(apiHelper);
  }
}
