/*
 * Dagger component contract for injecting dependencies into a CardListFragment instance.
 */
package com.app.mylibrary.ui.manage_cards_module.card_list_frag;

public interface CardListFragment_GeneratedInjector {
  void injectCardListFragment(CardListFragment cardListFragment);
}
