/*
 * Exposes the web view and progress bar of the 3-D Secure screen as final fields, set once by the
 * subclass constructor, so callers reach them without a lookup.
 */
package com.talrovia.myres.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_gateway3_d_secure: the views by id. */
public abstract class ActivityGateway3DSecureBinding extends ViewDataBinding {
  public final WebView webView;

  public final ProgressBar progressBar;

  protected ActivityGateway3DSecureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.progressBar = progressBar;
  }
}
