/*
 * Dagger factory for CardListViewModel_AssistedFactory. It keeps the repository provider and
 * passes that provider, not a resolved repository, into each new assisted factory. Repository
 * creation is therefore put off until a ViewModel is actually created.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardListViewModel_AssistedFactory_Factory implements Factory<CardListViewModel_AssistedFactory> {
  private final Provider<CardListRepository> cardListRepositoryProvider;

  public CardListViewModel_AssistedFactory_Factory(
      Provider<CardListRepository> cardListRepositoryProvider) {
    this.cardListRepositoryProvider = cardListRepositoryProvider;
  }

  @Override
  public CardListViewModel_AssistedFactory get() {
    // The provider is not resolved here; calling get() would build a repository before any
    // ViewModel needs one.
    return newInstance(cardListRepositoryProvider);
  }

  public static CardListViewModel_AssistedFactory_Factory create(
      Provider<CardListRepository> cardListRepositoryProvider) {
    return new CardListViewModel_AssistedFactory_Factory(cardListRepositoryProvider);
  }

  public static CardListViewModel_AssistedFactory newInstance(
      Provider<CardListRepository> cardListRepository) {
    return new CardListViewModel_AssistedFactory(cardListRepository);
  }
}
