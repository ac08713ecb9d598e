/*
 * Fills BaseActivity's merchantRepository field from a MerchantRepository provider. injectMembers
 * fetches one repository per call and delegates to the static injectMerchantRepository, which
 * writes the field directly. The field therefore cannot be private, and it is set only after the
 * activity object already exists.
 */
package com.app.mylibrary.ui;

import com.app.mylibrary.ui.common.MerchantRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  public BaseActivity_MembersInjector(Provider<MerchantRepository> merchantRepositoryProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<MerchantRepository> merchantRepositoryProvider) {
    return new BaseActivity_MembersInjector(merchantRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectMerchantRepository(instance, merchantRepositoryProvider.get());
  }

  public static void injectMerchantRepository(BaseActivity instance,
      MerchantRepository merchantRepository) {
    instance.merchantRepository = merchantRepository;
  }
}
