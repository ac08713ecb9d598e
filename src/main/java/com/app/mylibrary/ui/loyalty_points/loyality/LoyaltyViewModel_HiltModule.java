/*
 * Adds LoyaltyViewModel_AssistedFactory to a Dagger map of ViewModel factories under the string
 * key below, so a lookup with that exact key reaches this factory.
 */
package com.app.mylibrary.ui.loyalty_points.loyality;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LoyaltyViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.loyalty_points.loyality.LoyaltyViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(LoyaltyViewModel_AssistedFactory factory);
}
