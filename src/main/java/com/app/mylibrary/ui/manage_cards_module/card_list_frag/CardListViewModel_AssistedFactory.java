/*
 * Creates CardListViewModel instances for the ViewModel factory map. It holds only a repository
 * provider and pulls a repository from it when create runs.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CardListViewModel_AssistedFactory implements
    ViewModelAssistedFactory<CardListViewModel> {
  private final Provider<CardListRepository> cardListRepository;

  @Inject
  CardListViewModel_AssistedFactory(Provider<CardListRepository> cardListRepository) {
    this.cardListRepository = cardListRepository;
  }

  @Override
  public CardListViewModel create(SavedStateHandle handle) {
    // The provider is asked again on each create, so whether ViewModels share a repository depends
    // on the provider.
    return new CardListViewModel(cardListRepository.get());
  }
}
