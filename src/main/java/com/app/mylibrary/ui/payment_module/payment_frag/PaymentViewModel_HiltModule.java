/*
 * Puts PaymentViewModel_AssistedFactory into a Dagger multibound map of ViewModel assisted
 * factories, keyed by the ViewModel's fully qualified class name.
 */
package com.app.mylibrary.ui.payment_module.payment_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PaymentViewModel_HiltModule {
  /**
   * The string key must match PaymentViewModel's class name exactly, or a lookup by that name will
   * miss this entry.
   */
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.payment_module.payment_frag.PaymentViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(PaymentViewModel_AssistedFactory factory);
}
