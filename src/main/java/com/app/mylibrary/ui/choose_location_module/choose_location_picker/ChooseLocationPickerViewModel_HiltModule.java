/*
 * Registers ChooseLocationPickerViewModel_AssistedFactory through a Dagger binding in the
 * multibound map of ViewModel factories, keyed by the view model's fully qualified class name.
 */
package com.app.mylibrary.ui.choose_location_module.choose_location_picker;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ChooseLocationPickerViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.app.mylibrary.ui.choose_location_module.choose_location_picker.ChooseLocationPickerViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(
    ChooseLocationPickerViewModel_AssistedFactory factory);
}
