/*
 * Dagger component contract for injecting dependencies into a PointsHistoryFragment instance.
 */
package com.app.mylibrary.ui.loyalty_points.points;

public interface PointsHistoryFragment_GeneratedInjector {
  void injectPointsHistoryFragment(
      PointsHistoryFragment pointsHistoryFragment);
}
