/*
 * Declares a hook for injecting dependencies into a QrActivity instance.
 */
package com.app.mylibrary.ui.activities.sacn_qr_activity;

public interface QrActivity_GeneratedInjector {
  void injectQrActivity(QrActivity qrActivity);
}
