/*
 * Dagger factory that builds SharedPrefs from a Context provider. get() pulls a Context from the
 * provider on each call and passes it to newInstance, which constructs a new SharedPrefs every
 * time, so nothing is cached here. create wraps a provider into a factory.
 */
package com.app.mylibrary.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefs_Factory implements Factory<SharedPrefs> {
  private final Provider<Context> contextProvider;

  public SharedPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefs get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefs_Factory create(Provider<Context> contextProvider) {
    return new SharedPrefs_Factory(contextProvider);
  }

  public static SharedPrefs newInstance(Context context) {
    return new SharedPrefs(context);
  }
}
