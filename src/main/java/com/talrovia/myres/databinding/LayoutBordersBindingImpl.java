/*
 * Concrete binding for the bordered frame: it has no views to find, no tracked fields and nothing
 * to bind.
 */
package com.talrovia.myres.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutBordersBindingImpl extends LayoutBordersBinding {

  public LayoutBordersBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
  }

  @Override
  protected void executeBindings() {
    // No variables are bound in this layout.
  }
}
