/*
 * Supplies AddCardDetailRepository instances to Dagger from an ApiHelper provider. get resolves
 * the provider and passes the result to newInstance, so every call constructs a new repository
 * around the ApiHelper the provider returns.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardDetailRepository_Factory implements Factory<AddCardDetailRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public AddCardDetailRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public AddCardDetailRepository get() {
    return newInstance(apiHelperProvider.get());
  }

  public static AddCardDetailRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new AddCardDetailRepository_Factory(apiHelperProvider);
  }

  /**
   * Static path for callers that already hold an ApiHelper and need no provider.
   */
  public static AddCardDetailRepository newInstance(ApiHelper apiHelper) {
    return new AddCardDetailRepository(apiHelper);
  }
}
