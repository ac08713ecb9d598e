/*
 * Dagger component contract for injecting dependencies into a LoyaltyPointsFragment instance.
 */
package com.app.mylibrary.ui.loyalty_points;

public interface LoyaltyPointsFragment_GeneratedInjector {
  void injectLoyaltyPointsFragment(
      LoyaltyPointsFragment loyaltyPointsFragment);
}
