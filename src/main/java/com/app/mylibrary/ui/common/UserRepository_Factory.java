/*
 * Creates UserRepository objects for Dagger from two providers, one for a Context and one for an
 * ApiHelper. Both are resolved on every get call and passed to the UserRepository constructor in
 * that order.
 */
package com.app.mylibrary.ui.common;

import android.content.Context;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public UserRepository_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public UserRepository get() {
    // Context is resolved before ApiHelper, matching the constructor's parameter order; since the
    // two types differ, swapping them would not compile.
    return newInstance(contextProvider.get(), apiHelperProvider.get());
  }

  public static UserRepository_Factory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new UserRepository_Factory(contextProvider, apiHelperProvider);
  }

  public static UserRepository newInstance(Context context, ApiHelper apiHelper) {
    return new UserRepository(context, apiHelper);
  }
}
