/*
 * Supplies ChooseLocationPickerViewModel_AssistedFactory to Dagger. The create method returns one
 * shared factory object, held lazily in InstanceHolder. By contrast, get and newInstance build a
 * new assisted factory on every call, which works because it needs no dependencies.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_picker;

import dagger.internal.Factory;

public final class ChooseLocationPickerViewModel_AssistedFactory_Factory implements Factory<ChooseLocationPickerViewModel_AssistedFactory> {
  @Override
  public ChooseLocationPickerViewModel_AssistedFactory get() {
    return newInstance();
  }

  public static ChooseLocationPickerViewModel_AssistedFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChooseLocationPickerViewModel_AssistedFactory newInstance() {
    return new ChooseLocationPickerViewModel_AssistedFactory();
  }

  private static final class InstanceHolder {
    private static final ChooseLocationPickerViewModel_AssistedFactory_Factory INSTANCE = new ChooseLocationPickerViewModel_AssistedFactory_Factory();
  }
}
