/*
 * Adds AddCardDetailsViewModel_AssistedFactory to a Dagger map of ViewModel factories under the
 * string key below, so a lookup with that exact key returns this factory.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface AddCardDetailsViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.manage_cards_module.add_card_frag.AddCardDetailsViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(AddCardDetailsViewModel_AssistedFactory factory);
}
