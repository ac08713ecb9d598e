/*
 * Dagger Factory producing CartViewModel_AssistedFactory objects. It keeps the CartRepository
 * provider unresolved until a CartViewModel is created.
 */
package com.app.mylibrary.ui.cart_module.cart_frag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartViewModel_AssistedFactory_Factory implements Factory<CartViewModel_AssistedFactory> {
  private final Provider<CartRepository> cartRepositoryProvider;

  public CartViewModel_AssistedFactory_Factory(
      Provider<CartRepository> cartRepositoryProvider) {
    this.cartRepositoryProvider = cartRepositoryProvider;
  }

  @Override
  public CartViewModel_AssistedFactory get() {
    // Each call returns a distinct assisted factory, and all of them share the same provider
    // instance.
    return newInstance(cartRepositoryProvider);
  }

  public static CartViewModel_AssistedFactory_Factory create(
      Provider<CartRepository> cartRepositoryProvider) {
    return new CartViewModel_AssistedFactory_Factory(cartRepositoryProvider);
  }

  /**
   * Can reach the assisted factory's package-private constructor because both classes share a
   * package.
   */
  public static CartViewModel_AssistedFactory newInstance(
      Provider<CartRepository> cartRepositoryProvider) {
    return new CartViewModel_AssistedFactory(cartRepositoryProvider);
  }
}
