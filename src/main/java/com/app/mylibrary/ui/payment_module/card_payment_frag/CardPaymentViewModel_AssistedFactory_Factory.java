/*
 * Supplies CardPaymentViewModel_AssistedFactory instances to Dagger by passing its four providers
 * through unchanged. Unlike the repository factories, its get() calls no provider's get().
 * Resolution is left to the assisted factory's create(), which runs once per ViewModel. create()
 * builds this factory from providers. newInstance() builds the assisted factory directly, for
 * callers that already hold the same four providers.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag;

import android.content.Context;

import com.app.mylibrary.ui.common.FinancialTrxRepository;
import com.app.mylibrary.ui.common.MerchantRepository;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardPaymentViewModel_AssistedFactory_Factory implements Factory<CardPaymentViewModel_AssistedFactory> {
  /**
   * Kept as providers rather than values because they are handed on as they are, and are only
   * resolved later when a ViewModel is created.
   */
  private final Provider<Context> mContextProvider;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<MerchantRepository> merchantRepositoryProvider;

  private final Provider<FinancialTrxRepository> financialTrxRepositoryProvider;

  public CardPaymentViewModel_AssistedFactory_Factory(Provider<Context> mContextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<FinancialTrxRepository> financialTrxRepositoryProvider) {
    this.mContextProvider = mContextProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.merchantRepositoryProvider = merchantRepositoryProvider;
    this.financialTrxRepositoryProvider = financialTrxRepositoryProvider;
  }

  @Override
  public CardPaymentViewModel_AssistedFactory get() {
    // Calls no provider, so requesting the assisted factory triggers no repository creation. Each
    // call returns a new assisted factory that shares these same four providers.
    return newInstance(mContextProvider, paymentRepositoryProvider, merchantRepositoryProvider, financialTrxRepositoryProvider);
  }

  /**
   * Static constructor shortcut with the same parameter order as the constructor: context,
   * payment, merchant, financial transaction.
   */
  public static CardPaymentViewModel_AssistedFactory_Factory create(
      Provider<Context> mContextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<FinancialTrxRepository> financialTrxRepositoryProvider) {
    return new CardPaymentViewModel_AssistedFactory_Factory(mContextProvider, paymentRepositoryProvider, merchantRepositoryProvider, financialTrxRepositoryProvider);
  }

  /**
   * Builds the assisted factory from providers the caller already holds, keeping the order its
   * injected constructor expects.
   */
  public static CardPaymentViewModel_AssistedFactory newInstance(Provider<Context> mContextProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<MerchantRepository> merchantRepositoryProvider,
      Provider<FinancialTrxRepository> financialTrxRepositoryProvider) {
    return new CardPaymentViewModel_AssistedFactory(mContextProvider, paymentRepositoryProvider, merchantRepositoryProvider, financialTrxRepositoryProvider);
  }
}
