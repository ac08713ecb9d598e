/*
 * Dagger factory for AddCardDetailsViewModel_AssistedFactory. It stores the Context and repository
 * providers and hands both, unresolved, to each assisted factory it builds. Neither dependency is
 * created until a ViewModel is requested.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardDetailsViewModel_AssistedFactory_Factory implements Factory<AddCardDetailsViewModel_AssistedFactory> {
  private final Provider<Context> mContextProvider;

  private final Provider<AddCardDetailRepository> addCardDetailRepositoryProvider;

  public AddCardDetailsViewModel_AssistedFactory_Factory(Provider<Context> mContextProvider,
      Provider<AddCardDetailRepository> addCardDetailRepositoryProvider) {
    this.mContextProvider = mContextProvider;
    this.addCardDetailRepositoryProvider = addCardDetailRepositoryProvider;
  }

  @Override
  public AddCardDetailsViewModel_AssistedFactory get() {
    // The providers are passed as they are, so the assisted factory can call get() on them later
    // for each ViewModel it creates.
    return newInstance(mContextProvider, addCardDetailRepositoryProvider);
  }

  public static AddCardDetailsViewModel_AssistedFactory_Factory create(
      Provider<Context> mContextProvider,
      Provider<AddCardDetailRepository> addCardDetailRepositoryProvider) {
    return new AddCardDetailsViewModel_AssistedFactory_Factory(mContextProvider, addCardDetailRepositoryProvider);
  }

  /**
   * Argument order is Context first and then repository, matching the assisted factory's
   * constructor. Swapping the two would not compile because their provider types differ.
   */
  public static AddCardDetailsViewModel_AssistedFactory newInstance(Provider<Context> mContext,
      Provider<AddCardDetailRepository> addCardDetailRepository) {
    return new AddCardDetailsViewModel_AssistedFactory(mContext, addCardDetailRepository);
  }
}
