package com.app.mylibrary.ui.address_module.add_address;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 * Its superclass is a Hilt fragment already: only the injection of this class is added.
 */
public abstract class Hilt_AddAddressPlusFragment extends AddAddressFragment {
  Hilt_AddAddressPlusFragment() {
    super();
  }

  @Override
  protected void inject() {
    ((AddAddressPlusFragment_GeneratedInjector) generatedComponent()).injectAddAddressPlusFragment(UnsafeCasts.<AddAddressPlusFragment>unsafeCast(this));
  }
}
