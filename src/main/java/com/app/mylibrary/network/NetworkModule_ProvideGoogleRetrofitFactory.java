/*
 * Produces a Retrofit instance for Dagger from an OkHttpClient: get() takes a client from
 * okHttpClientProvider and passes it with the module to the static provideGoogleRetrofit, which
 * calls NetworkModule.provideGoogleRetrofit. This factory holds no instance itself, so whether a
 * client or Retrofit is reused across calls depends on the provider and module.
 */
package com.app.mylibrary.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideGoogleRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideGoogleRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideGoogleRetrofit(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideGoogleRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideGoogleRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideGoogleRetrofit(NetworkModule instance,
      OkHttpClient okHttpClient) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideGoogleRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
