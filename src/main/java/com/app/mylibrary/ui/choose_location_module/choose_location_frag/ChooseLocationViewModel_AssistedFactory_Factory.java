/*
 * Dagger Factory for the dependency-free ChooseLocationViewModel_AssistedFactory, with this
 * Factory itself held as a lazily created single instance.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_frag;

import dagger.internal.Factory;

public final class ChooseLocationViewModel_AssistedFactory_Factory implements Factory<ChooseLocationViewModel_AssistedFactory> {
  @Override
  public ChooseLocationViewModel_AssistedFactory get() {
    // Still builds a new assisted factory on each call; only this Factory object is shared.
    return newInstance();
  }

  public static ChooseLocationViewModel_AssistedFactory_Factory create() {
    // Always returns the same shared Factory, and InstanceHolder delays creating it until create()
    // first reads INSTANCE.
    return InstanceHolder.INSTANCE;
  }

  public static ChooseLocationViewModel_AssistedFactory newInstance() {
    return new ChooseLocationViewModel_AssistedFactory();
  }

  private static final class InstanceHolder {
    private static final ChooseLocationViewModel_AssistedFactory_Factory INSTANCE = new ChooseLocationViewModel_AssistedFactory_Factory();
  }
}
