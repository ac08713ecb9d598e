/*
 * Puts CardPaymentViewModel_AssistedFactory into a Dagger multibound map of ViewModel assisted
 * factories, keyed by the ViewModel's fully qualified class name.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CardPaymentViewModel_HiltModule {
  /**
   * The string key must match CardPaymentViewModel's class name exactly, or a lookup by that name
   * will miss this entry.
   */
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.payment_module.card_payment_frag.CardPaymentViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(CardPaymentViewModel_AssistedFactory factory);
}
