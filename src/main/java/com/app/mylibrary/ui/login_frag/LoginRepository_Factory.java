/*
 * Creates LoginRepository objects for Dagger from an ApiHelper provider and a SharedPrefs
 * provider. The get method resolves both on each call and passes them to newInstance, which calls
 * the LoginRepository constructor.
 */
package com.app.mylibrary.ui.login_frag;

import com.app.mylibrary.network.ApiHelper;
import com.app.mylibrary.utils.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<ApiHelper> apiHelperProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public LoginRepository_Factory(Provider<ApiHelper> apiHelperProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.apiHelperProvider = apiHelperProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public LoginRepository get() {
    // ApiHelper is resolved before SharedPrefs, matching the constructor's argument order, and a
    // new repository is built each time.
    return newInstance(apiHelperProvider.get(), sharedPrefsProvider.get());
  }

  public static LoginRepository_Factory create(Provider<ApiHelper> apiHelperProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new LoginRepository_Factory(apiHelperProvider, sharedPrefsProvider);
  }

  public static LoginRepository newInstance(ApiHelper apiHelper, SharedPrefs sharedPrefs) {
    return new LoginRepository(apiHelper, sharedPrefs);
  }
}
