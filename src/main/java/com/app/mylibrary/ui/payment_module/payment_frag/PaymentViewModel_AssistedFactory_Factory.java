/*
 * Supplies PaymentViewModel_AssistedFactory instances to Dagger by passing its eight providers
 * through unchanged. Its get() calls no provider's get(), so each dependency is resolved only when
 * the assisted factory creates a ViewModel. create() builds this factory from the eight providers.
 * newInstance() builds the assisted factory directly. Both keep the same parameter order, from
 * context through card list, which also matches the assisted factory's injected constructor.
 * Adding or removing a PaymentViewModel dependency therefore means changing the fields, the
 * constructor, get(), create() and newInstance() here, and the matching members of the assisted
 * factory, all together.
 */
package com.app.mylibrary.ui.payment_module.payment_frag;

import android.content.Context;

import com.app.mylibrary.ui.common.CouponRepository;
import com.app.mylibrary.ui.common.FinancialTrxRepository;
import com.app.mylibrary.ui.common.InstallmentsRepository;
import com.app.mylibrary.ui.common.MerchantRepository;
import com.app.mylibrary.ui.common.ShippingRepository;
import com.app.mylibrary.ui.manage_cards_module.card_list_frag.CardListRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_AssistedFactory_Factory implements Factory<PaymentViewModel_AssistedFactory> {
  /**
   * Providers are stored rather than resolved, because they are forwarded as they are to each
   * assisted factory this class returns.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<ShippingRepository> shippingRepositoryProvider;

  private final Provider<FinancialTrxRepository> financialTrxRepositoryProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<InstallmentsRepository> installmentsRepositoryProvider;

  private final Provider<CardListRepository> cardListRepositoryProvider;

  /**
   * Only assigns fields, so building this factory touches none of the repositories or the context.
   */
  public PaymentViewModel_AssistedFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider,
      Provider<FinancialTrxRepository> financialTrxRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<InstallmentsRepository> installmentsRepositoryProvider,
      Provider<CardListRepository> cardListRepositoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.shippingRepositoryProvider = shippingRepositoryProvider;
    this.financialTrxRepositoryProvider = financialTrxRepositoryProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.installmentsRepositoryProvider = installmentsRepositoryProvider;
    this.cardListRepositoryProvider = cardListRepositoryProvider;
  }

  @Override
  public PaymentViewModel_AssistedFactory get() {
    // Every call returns a new assisted factory that shares these eight providers. Because no
    // provider is invoked, requesting the assisted factory creates no repository.
    return newInstance(applicationContextProvider, paymentRepositoryProvider, merchantRepositoryProvider, shippingRepositoryProvider, financialTrxRepositoryProvider, couponRepositoryProvider, installmentsRepositoryProvider, cardListRepositoryProvider);
  }

  /**
   * Static shortcut that gives the same result as calling the constructor with the providers in
   * the same order.
   */
  public static PaymentViewModel_AssistedFactory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider,
      Provider<FinancialTrxRepository> financialTrxRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<InstallmentsRepository> installmentsRepositoryProvider,
      Provider<CardListRepository> cardListRepositoryProvider) {
    return new PaymentViewModel_AssistedFactory_Factory(applicationContextProvider, paymentRepositoryProvider, merchantRepositoryProvider, shippingRepositoryProvider, financialTrxRepositoryProvider, couponRepositoryProvider, installmentsRepositoryProvider, cardListRepositoryProvider);
  }

  /**
   * Builds the assisted factory from providers the caller already holds. The argument list maps
   * one to one onto PaymentViewModel_AssistedFactory's constructor, so both must change together.
   */
  public static PaymentViewModel_AssistedFactory newInstance(
      Provider<Context> applicationContextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<ShippingRepository> shippingRepositoryProvider,
      Provider<FinancialTrxRepository> financialTrxRepositoryProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<InstallmentsRepository> installmentsRepositoryProvider,
      Provider<CardListRepository> cardListRepositoryProvider) {
    return new PaymentViewModel_AssistedFactory(applicationContextProvider, paymentRepositoryProvider, merchantRepositoryProvider, shippingRepositoryProvider, financialTrxRepositoryProvider, couponRepositoryProvider, installmentsRepositoryProvider, cardListRepositoryProvider);
  }
}
