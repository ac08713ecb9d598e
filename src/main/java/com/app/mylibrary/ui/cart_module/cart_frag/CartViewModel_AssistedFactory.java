/*
 * Supplies CartViewModel instances, each built around a CartRepository obtained from the injected
 * provider when create is called.
 */
package com.app.mylibrary.ui.cart_module.cart_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CartViewModel_AssistedFactory implements ViewModelAssistedFactory<CartViewModel> {
  private final Provider<CartRepository> cartRepository;

  @Inject
  CartViewModel_AssistedFactory(Provider<CartRepository> cartRepository) {
    this.cartRepository = cartRepository;
  }

  @Override
  public CartViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle parameter is ignored, and only the repository reaches the view model.
    return new CartViewModel(cartRepository.get());
  }
}
