/*
 * Creates SampleClass objects for Dagger by pulling a Context from mContextProvider on each get()
 * and passing it to the SampleClass constructor.
 */
package com.app.mylibrary.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SampleClass_Factory implements Factory<SampleClass> {
  private final Provider<Context> mContextProvider;

  public SampleClass_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SampleClass get() {
    return newInstance(mContextProvider.get());
  }

  public static SampleClass_Factory create(Provider<Context> mContextProvider) {
    return new SampleClass_Factory(mContextProvider);
  }

  public static SampleClass newInstance(Context mContext) {
    // Takes an already resolved Context, letting callers construct a SampleClass without going
    // through a provider.
    return new SampleClass(mContext);
  }
}
