/*
 * Builds AddAddressViewModel instances for the Hilt ViewModel factory mechanism. It keeps
 * providers rather than resolved objects, so each create() call resolves a Context, an
 * AddressRepository and a ShippingRepository afresh. It then passes those to the view model
 * constructor.
 */
package com.app.mylibrary.ui.address_module.add_address;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.app.mylibrary.ui.common.ShippingRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class AddAddressViewModel_AssistedFactory implements ViewModelAssistedFactory<AddAddressViewModel> {
  private final Provider<Context> context;

  private final Provider<AddressRepository> addressRepository;

  private final Provider<ShippingRepository> shippingRepository;

  @Inject
  AddAddressViewModel_AssistedFactory(Provider<Context> context,
      Provider<AddressRepository> addressRepository,
      Provider<ShippingRepository> shippingRepository) {
    this.context = context;
    this.addressRepository = addressRepository;
    this.shippingRepository = shippingRepository;
  }

  @Override
  public AddAddressViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is accepted to satisfy the interface but is not passed to the view
    // model.
    return new AddAddressViewModel(context.get(), addressRepository.get(), shippingRepository.get());
  }
}
