/*
 * Supplies LoginViewModel_AssistedFactory to Dagger, passing the LoginRepository provider itself
 * into each new assisted factory rather than a resolved repository.
 */
package com.app.mylibrary.ui.login_frag;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory_Factory implements Factory<LoginViewModel_AssistedFactory> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public LoginViewModel_AssistedFactory_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public LoginViewModel_AssistedFactory get() {
    // Passing the provider on unresolved defers building a LoginRepository until
    // LoginViewModel_AssistedFactory.create runs, so each view model gets its own lookup.
    return newInstance(loginRepositoryProvider);
  }

  public static LoginViewModel_AssistedFactory_Factory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginViewModel_AssistedFactory_Factory(loginRepositoryProvider);
  }

  public static LoginViewModel_AssistedFactory newInstance(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new LoginViewModel_AssistedFactory(loginRepositoryProvider);
  }
}
