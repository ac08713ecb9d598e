/*
 * Dagger factory for LoyaltyViewModel_AssistedFactory. It keeps the repository provider and passes
 * that provider, not a resolved repository, into each new assisted factory. Repository creation is
 * therefore put off until a ViewModel is actually created.
 */
package com.app.mylibrary.ui.loyalty_points.loyality;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoyaltyViewModel_AssistedFactory_Factory implements Factory<LoyaltyViewModel_AssistedFactory> {
  private final Provider<LoyaltyRepository> loyaltyRepositoryProvider;

  public LoyaltyViewModel_AssistedFactory_Factory(
      Provider<LoyaltyRepository> loyaltyRepositoryProvider) {
    this.loyaltyRepositoryProvider = loyaltyRepositoryProvider;
  }

  @Override
  public LoyaltyViewModel_AssistedFactory get() {
    // The provider is not resolved here; calling get() would build a repository before any
    // ViewModel needs it.
    return newInstance(loyaltyRepositoryProvider);
  }

  public static LoyaltyViewModel_AssistedFactory_Factory create(
      Provider<LoyaltyRepository> loyaltyRepositoryProvider) {
    return new LoyaltyViewModel_AssistedFactory_Factory(loyaltyRepositoryProvider);
  }

  public static LoyaltyViewModel_AssistedFactory newInstance(
      Provider<LoyaltyRepository> loyaltyRepositoryProvider) {
    return new LoyaltyViewModel_AssistedFactory(loyaltyRepositoryProvider);
  }
}
