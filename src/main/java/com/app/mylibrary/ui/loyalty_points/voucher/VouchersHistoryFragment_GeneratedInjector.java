/*
 * Dagger component contract for injecting dependencies into a VouchersHistoryFragment instance.
 */
package com.app.mylibrary.ui.loyalty_points.voucher;

public interface VouchersHistoryFragment_GeneratedInjector {
  void injectVouchersHistoryFragment(
      VouchersHistoryFragment vouchersHistoryFragment);
}
