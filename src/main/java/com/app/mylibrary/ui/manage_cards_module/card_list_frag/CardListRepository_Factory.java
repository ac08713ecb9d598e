/*
 * Supplies CardListRepository instances to Dagger from an ApiHelper provider. get resolves the
 * provider and passes the result to newInstance, so every call builds a new repository around the
 * ApiHelper the provider returns.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardListRepository_Factory implements Factory<CardListRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  public CardListRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public CardListRepository get() {
    return newInstance(apiHelperProvider.get());
  }

  public static CardListRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new CardListRepository_Factory(apiHelperProvider);
  }

  /**
   * Static path for callers that already hold an ApiHelper and need no provider.
   */
  public static CardListRepository newInstance(ApiHelper apiHelper) {
    return new CardListRepository(apiHelper);
  }
}
