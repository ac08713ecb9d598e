/*
 * Declares the one method that injects dependencies into a BranchHeaderFragment.
 */
package com.app.mylibrary.ui.payment_module.payment_frag;

public interface BranchHeaderFragment_GeneratedInjector {
  void injectBranchHeaderFragment(BranchHeaderFragment branchHeaderFragment);
}
