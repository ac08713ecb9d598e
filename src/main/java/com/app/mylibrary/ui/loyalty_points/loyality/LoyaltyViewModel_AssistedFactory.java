/*
 * Creates LoyaltyViewModel instances for the ViewModel factory map. It holds only a repository
 * provider and pulls a repository from it when create runs.
 */
package com.app.mylibrary.ui.loyalty_points.loyality;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LoyaltyViewModel_AssistedFactory implements
    ViewModelAssistedFactory<LoyaltyViewModel> {
  private final Provider<LoyaltyRepository> loyaltyRepository;

  @Inject
  LoyaltyViewModel_AssistedFactory(Provider<LoyaltyRepository> loyaltyRepository) {
    this.loyaltyRepository = loyaltyRepository;
  }

  @Override
  public LoyaltyViewModel create(SavedStateHandle handle) {
    // The provider is asked again on each create, so how the repository is shared depends on the
    // provider.
    return new LoyaltyViewModel(loyaltyRepository.get());
  }
}
