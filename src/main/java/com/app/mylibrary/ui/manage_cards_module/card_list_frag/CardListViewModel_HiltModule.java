/*
 * Adds CardListViewModel_AssistedFactory to a Dagger map of ViewModel factories under the string
 * key below, so a lookup with that exact key reaches this factory.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CardListViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(CardListViewModel_AssistedFactory factory);
}
