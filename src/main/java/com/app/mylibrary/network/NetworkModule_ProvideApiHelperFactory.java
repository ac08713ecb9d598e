/*
 * Exposes an ApiHelperImpl as an ApiHelper for Dagger: get() obtains an ApiHelperImpl from its
 * provider and hands it to NetworkModule.provideApiHelper, and the module's return value becomes
 * the ApiHelper binding.
 */
package com.app.mylibrary.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideApiHelperFactory implements Factory<ApiHelper> {
  private final NetworkModule module;

  private final Provider<ApiHelperImpl> apiHelperProvider;

  public NetworkModule_ProvideApiHelperFactory(NetworkModule module,
      Provider<ApiHelperImpl> apiHelperProvider) {
    this.module = module;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public ApiHelper get() {
    return provideApiHelper(module, apiHelperProvider.get());
  }

  public static NetworkModule_ProvideApiHelperFactory create(NetworkModule module,
      Provider<ApiHelperImpl> apiHelperProvider) {
    return new NetworkModule_ProvideApiHelperFactory(module, apiHelperProvider);
  }

  public static ApiHelper provideApiHelper(NetworkModule instance, ApiHelperImpl apiHelper) {
    // A null return from the module method is turned into a NullPointerException carrying this
    // message rather than being passed on.
    return Preconditions.checkNotNull(instance.provideApiHelper(apiHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
