/*
 * Dagger Factory that builds a SavedAddressesRepository from a Context and an ApiHelper, each
 * resolved from its own provider whenever get() runs.
 */
package com.app.mylibrary.ui.address_module.saved_addresses;

import android.content.Context;

import com.app.mylibrary.network.ApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedAddressesRepository_Factory implements Factory<SavedAddressesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiHelper> apiHelperProvider;

  public SavedAddressesRepository_Factory(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider) {
    this.contextProvider = contextProvider;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public SavedAddressesRepository get() {
    // Both dependencies are fetched anew on each call, Context first and then ApiHelper, so every
    // get() constructs a separate repository object.
    return newInstance(contextProvider.get(), apiHelperProvider.get());
  }

  public static SavedAddressesRepository_Factory create(Provider<Context> contextProvider,
      Provider<ApiHelper> apiHelperProvider) {
    return new SavedAddressesRepository_Factory(contextProvider, apiHelperProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller that already holds a Context and an ApiHelper can
   * build the repository directly.
   */
  public static SavedAddressesRepository newInstance(Context context, ApiHelper apiHelper) {
    return new SavedAddressesRepository(context, apiHelper);
  }
}
