/*
 * Finds each card-entry view by its layout id once, at construction, and hands them to the
 * abstract binding.
 */
package com.talrovia.myres.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.talrovia.myres.R;

public class ActivityCollectCardInfoBindingImpl extends ActivityCollectCardInfoBinding {

  public ActivityCollectCardInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Zero local fields, because the binding observes no data for this layout and executeBindings
    // has no work to do.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.amount),
        root.findViewById(R.id.card_holder),
        root.findViewById(R.id.card_number),
        root.findViewById(R.id.expiry_date),
        root.findViewById(R.id.cvv),
        root.findViewById(R.id.pay),
        root.findViewById(R.id.cancel),
        root.findViewById(R.id.fawry));
  }

  @Override
  protected void executeBindings() {
    // No variables are bound in this layout.
  }
}
