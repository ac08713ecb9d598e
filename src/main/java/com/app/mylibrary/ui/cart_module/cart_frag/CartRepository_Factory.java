/*
 * Dagger Factory that constructs a CartRepository from a Context and an ApiHelper, both obtained
 * through providers.
 */
package com.app.mylibrary.ui.cart_module.cart_frag;

import android.content.Context;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartRepository_Factory implements Factory<CartRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public CartRepository_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public CartRepository get() {
    // Resolves Context and then ApiHelper on each call, so every run of get() produces a new
    // CartRepository.
    return newInstance(contextProvider.get(), apiHelperProvider.get());
  }

  public static CartRepository_Factory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new CartRepository_Factory(contextProvider, apiHelperProvider);
  }

  /**
   * Direct construction path for a caller that already has both dependencies in hand.
   */
  public static CartRepository newInstance(Context context, ApiHelper apiHelper) {
    return new CartRepository(context, apiHelper);
  }
}
