/*
 * Looks up the web view and progress bar by id in the given root at construction and passes them
 * up; the layout has no bound variables.
 */
package com.talrovia.myres.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.talrovia.myres.R;

public class ActivityGateway3DSecureBindingImpl extends ActivityGateway3DSecureBinding {

  public ActivityGateway3DSecureBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.web_view),
        root.findViewById(R.id.progress_bar));
  }

  @Override
  protected void executeBindings() {
    // No variables are bound in this layout.
  }
}
