/*
 * Builds LoginViewModel instances for the ViewModel factory map, each with a LoginRepository taken
 * from the stored provider. The SavedStateHandle argument is not used.
 */
package com.app.mylibrary.ui.login_frag;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory implements ViewModelAssistedFactory<LoginViewModel> {
  private final Provider<LoginRepository> loginRepository;

  @Inject
  LoginViewModel_AssistedFactory(Provider<LoginRepository> loginRepository) {
    this.loginRepository = loginRepository;
  }

  @Override
  public LoginViewModel create(SavedStateHandle handle) {
    // The provider is resolved on each create call, not in the constructor.
    return new LoginViewModel(loginRepository.get());
  }
}
