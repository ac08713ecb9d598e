/*
 * Builds CardPaymentViewModel objects for the Hilt ViewModel factory. It holds providers for a
 * context and three repositories. It resolves them only inside create(), so each ViewModel gets
 * whatever its providers return at that moment.
 */
package com.app.mylibrary.ui.payment_module.card_payment_frag;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.app.mylibrary.ui.common.FinancialTrxRepository;
import com.app.mylibrary.ui.common.MerchantRepository;
import com.app.mylibrary.ui.payment_module.payment_frag.PaymentRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class CardPaymentViewModel_AssistedFactory implements ViewModelAssistedFactory<CardPaymentViewModel> {
  private final Provider<Context> mContext;

  private final Provider<PaymentRepository> paymentRepository;

  private final Provider<MerchantRepository> merchantRepository;

  private final Provider<FinancialTrxRepository> financialTrxRepository;

  /**
   * The constructor only stores the four providers and resolves none of them, so building this
   * factory creates no repositories.
   */
  @Inject
  CardPaymentViewModel_AssistedFactory(Provider<Context> mContext,
      Provider<PaymentRepository> paymentRepository,
      Provider<MerchantRepository> merchantRepository,
      Provider<FinancialTrxRepository> financialTrxRepository) {
    this.mContext = mContext;
    this.paymentRepository = paymentRepository;
    this.merchantRepository = merchantRepository;
    this.financialTrxRepository = financialTrxRepository;
  }

  @Override
  public CardPaymentViewModel create(SavedStateHandle handle) {
    // Every call fetches the context, then the payment, merchant and financial-transaction
    // repositories, and returns a new ViewModel. The argument order must follow
    // CardPaymentViewModel's constructor.
    return new CardPaymentViewModel(mContext.get(), paymentRepository.get(), merchantRepository.get(), financialTrxRepository.get());
  }
}
