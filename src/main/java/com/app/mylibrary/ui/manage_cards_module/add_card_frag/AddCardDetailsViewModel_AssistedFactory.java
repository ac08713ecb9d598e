/*
 * Creates AddCardDetailsViewModel instances from two providers, one for a Context and one for an
 * AddCardDetailRepository. Neither is resolved until create runs.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AddCardDetailsViewModel_AssistedFactory implements
    ViewModelAssistedFactory<AddCardDetailsViewModel> {
  private final Provider<Context> mContext;

  private final Provider<AddCardDetailRepository> addCardDetailRepository;

  @Inject
  AddCardDetailsViewModel_AssistedFactory(Provider<Context> mContext,
      Provider<AddCardDetailRepository> addCardDetailRepository) {
    this.mContext = mContext;
    this.addCardDetailRepository = addCardDetailRepository;
  }

  @Override
  public AddCardDetailsViewModel create(SavedStateHandle handle) {
    // Both providers are resolved on every call, Context first and then the repository, so each
    // ViewModel gets what the providers hand out at that moment.
    return new AddCardDetailsViewModel(mContext.get(), addCardDetailRepository.get());
  }
}
