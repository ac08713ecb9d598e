package com.talrovia.myres.databinding;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_parcode_qrreader: the camera preview and the animated scan line. The layout
 * declares no variables.
 */
public abstract class ActivityParcodeQrreaderBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView cameraPreview;

  @NonNull
  public final View line;

  protected ActivityParcodeQrreaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SurfaceView cameraPreview, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.line = line;
  }
}
