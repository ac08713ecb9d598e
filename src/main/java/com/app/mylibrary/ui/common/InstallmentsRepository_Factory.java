/*
 * Creates InstallmentsRepository objects for Dagger. The factory keeps an ApiHelper provider, and
 * every get call resolves it and builds a new repository through newInstance.
 */
package com.app.mylibrary.ui.common;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallmentsRepository_Factory implements Factory<InstallmentsRepository> {
  /**
   * Held rather than resolved in the constructor, so the ApiHelper is looked up only when a
   * repository is requested.
   */
  private final Provider<ApiHelper> apiHelperProvider;

  public InstallmentsRepository_Factory(Provider<ApiHelper> apiHelperProvider) {
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public InstallmentsRepository get() {
    return newInstance(apiHelperProvider.get());
  }

  public static InstallmentsRepository_Factory create(Provider<ApiHelper> apiHelperProvider) {
    return new InstallmentsRepository_Factory(apiHelperProvider);
  }

  public static InstallmentsRepository newInstance(ApiHelper apiHelper) {
    return new InstallmentsRepository(apiHelper);
  }
}
