/*
 * Dagger component contract for injecting dependencies into an AddCardDetailsFragment instance.
 */
package com.app.mylibrary.ui.manage_cards_module.add_card_frag;

public interface AddCardDetailsFragment_GeneratedInjector {
  void injectAddCardDetailsFragment(
      AddCardDetailsFragment addCardDetailsFragment);
}
