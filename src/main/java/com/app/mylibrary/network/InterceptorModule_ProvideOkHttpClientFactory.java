/*
 * Supplies an OkHttpClient to Dagger by delegating to InterceptorModule.provideOkHttpClient with a
 * NetworkInterceptor and an application Context pulled from their providers. get() resolves both
 * dependencies on every call and routes them through the static provideOkHttpClient, which rejects
 * a null result from the module. create() only stores the module and providers, and nothing is
 * resolved until get() runs.
 */
package com.app.mylibrary.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InterceptorModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final InterceptorModule module;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<Context> appContextProvider;

  public InterceptorModule_ProvideOkHttpClientFactory(InterceptorModule module,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, networkInterceptorProvider.get(), appContextProvider.get());
  }

  public static InterceptorModule_ProvideOkHttpClientFactory create(InterceptorModule module,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<Context> appContextProvider) {
    return new InterceptorModule_ProvideOkHttpClientFactory(module, networkInterceptorProvider, appContextProvider);
  }

  public static OkHttpClient provideOkHttpClient(InterceptorModule instance,
      NetworkInterceptor networkInterceptor, Context appContext) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, so callers never receive a null client.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(networkInterceptor, appContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
