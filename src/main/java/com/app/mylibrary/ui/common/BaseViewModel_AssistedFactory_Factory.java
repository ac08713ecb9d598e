/*
 * Supplies BaseViewModel_AssistedFactory to Dagger: get and newInstance each build a new factory
 * object, while create returns one shared provider.
 */
package com.app.mylibrary.ui.common;

import dagger.internal.Factory;

public final class BaseViewModel_AssistedFactory_Factory implements Factory<BaseViewModel_AssistedFactory> {
  @Override
  public BaseViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static BaseViewModel_AssistedFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseViewModel_AssistedFactory newInstance() {
    return new BaseViewModel_AssistedFactory();
  }

  /**
   * Loaded, and INSTANCE built, only on the first create call.
   */
  private static final class InstanceHolder {
    private static final BaseViewModel_AssistedFactory_Factory INSTANCE = new BaseViewModel_AssistedFactory_Factory();
  }
}
