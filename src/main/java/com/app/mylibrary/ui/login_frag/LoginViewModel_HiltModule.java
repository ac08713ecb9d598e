/*
 * Binds LoginViewModel_AssistedFactory into Dagger's multibound map of ViewModel factories, keyed
 * by LoginViewModel's fully qualified class name so the factory can be found by that name.
 */
package com.app.mylibrary.ui.login_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface LoginViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.login_frag.LoginViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(LoginViewModel_AssistedFactory factory);
}
