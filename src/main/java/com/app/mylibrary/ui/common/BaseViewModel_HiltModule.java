/*
 * Binds BaseViewModel_AssistedFactory into Dagger's multibound map of ViewModel factories, using
 * the view model's fully qualified class name as the string key.
 */
package com.app.mylibrary.ui.common;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BaseViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.common.BaseViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(BaseViewModel_AssistedFactory factory);
}
