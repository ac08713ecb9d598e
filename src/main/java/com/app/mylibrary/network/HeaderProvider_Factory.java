/*
 * Builds HeaderProvider instances for Dagger from a SharedPrefs provider: get() asks the provider
 * for a SharedPrefs on each call and passes it to the HeaderProvider constructor through
 * newInstance.
 */
package com.app.mylibrary.network;

import com.app.mylibrary.utils.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeaderProvider_Factory implements Factory<HeaderProvider> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public HeaderProvider_Factory(Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public HeaderProvider get() {
    // Each call constructs a new HeaderProvider around whatever SharedPrefs the provider returns.
    return newInstance(sharedPrefsProvider.get());
  }

  public static HeaderProvider_Factory create(Provider<SharedPrefs> sharedPrefsProvider) {
    return new HeaderProvider_Factory(sharedPrefsProvider);
  }

  public static HeaderProvider newInstance(SharedPrefs sharedPrefs) {
    return new HeaderProvider(sharedPrefs);
  }
}
