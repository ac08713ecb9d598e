/*
 * Declares one method that injects dependencies into a given RedeemPointsFragment.
 */
package com.app.mylibrary.ui.payment_module.payment_frag.redeem;

public interface RedeemPointsFragment_GeneratedInjector {
  void injectRedeemPointsFragment(RedeemPointsFragment redeemPointsFragment);
}
