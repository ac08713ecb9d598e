package com.talrovia.myres.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout_borders, a bordered frame without views of its own. */
public abstract class LayoutBordersBinding extends ViewDataBinding {
  protected LayoutBordersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
