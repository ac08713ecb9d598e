/*
 * Builds PaymentViewModel objects for the Hilt ViewModel factory. It holds providers for a context
 * and seven repositories, among them the card-list repository from the card-management module.
 * Nothing is resolved until create() runs, and then every provider is asked for a value so the new
 * ViewModel gets current instances.
 */
package com.app.mylibrary.ui.payment_module.payment_frag;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.app.mylibrary.ui.common.CouponRepository;
import com.app.mylibrary.ui.common.FinancialTrxRepository;
import com.app.mylibrary.ui.common.InstallmentsRepository;
import com.app.mylibrary.ui.common.MerchantRepository;
import com.app.mylibrary.ui.common.ShippingRepository;
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PaymentViewModel_AssistedFactory implements ViewModelAssistedFactory<PaymentViewModel> {
  /**
   * All eight fields are providers, not values, so keeping this factory alive does not by itself
   * keep any repository alive.
   */
  private final Provider<Context> applicationContext;

  private final Provider<PaymentRepository> paymentRepository;

  private final Provider<MerchantRepository> merchantRepository;

  private final Provider<ShippingRepository> shippingRepository;

  private final Provider<FinancialTrxRepository> financialTrxRepository;

  private final Provider<CouponRepository> couponRepository;

  private final Provider<InstallmentsRepository> installmentsRepository;

  private final Provider<CardListRepository> cardListRepository;

  /**
   * Only stores the eight providers and creates no repository, so building this factory stays
   * cheap even though the ViewModel has many dependencies.
   */
  @Inject
  PaymentViewModel_AssistedFactory(Provider<Context> applicationContext,
      Provider<PaymentRepository> paymentRepository,
      Provider<MerchantRepository> merchantRepository,
      Provider<ShippingRepository> shippingRepository,
      Provider<FinancialTrxRepository> financialTrxRepository,
      Provider<CouponRepository> couponRepository,
      Provider<InstallmentsRepository> installmentsRepository,
      Provider<CardListRepository> cardListRepository) {
    this.applicationContext = applicationContext;
    this.paymentRepository = paymentRepository;
    this.merchantRepository = merchantRepository;
    this.shippingRepository = shippingRepository;
    this.financialTrxRepository = financialTrxRepository;
    this.couponRepository = couponRepository;
    this.installmentsRepository = installmentsRepository;
    this.cardListRepository = cardListRepository;
  }

  @Override
  public PaymentViewModel create(SavedStateHandle handle) {
    // Resolves all eight providers in order, from context through card list, and passes them
    // positionally. If PaymentViewModel's constructor is reordered, this argument list must
    // follow, because two swapped arguments of different types would no longer compile.
    return new PaymentViewModel(applicationContext.get(), paymentRepository.get(), merchantRepository.get(), shippingRepository.get(), financialTrxRepository.get(), couponRepository.get(), installmentsRepository.get(), cardListRepository.get());
  }
}
