/*
 * Adds CartViewModel_AssistedFactory to the string-keyed map of view-model assisted factories,
 * using CartViewModel's fully qualified class name as the key.
 */
package com.app.mylibrary.ui.cart_module.cart_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CartViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.cart_module.cart_frag.CartViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(CartViewModel_AssistedFactory factory);
}
