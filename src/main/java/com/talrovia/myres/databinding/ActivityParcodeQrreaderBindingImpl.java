package com.talrovia.myres.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talrovia.myres.R;

/**
 * Binds the views of activity_parcode_qrreader by id.
 */
public class ActivityParcodeQrreaderBindingImpl extends ActivityParcodeQrreaderBinding {

  public ActivityParcodeQrreaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0
        , (SurfaceView) root.findViewById(R.id.camera_preview)
        , root.findViewById(R.id.line)
        );
  }

  @Override
  protected void executeBindings() {
    // No variables or expressions in this layout: nothing to write into the views.
  }
}
