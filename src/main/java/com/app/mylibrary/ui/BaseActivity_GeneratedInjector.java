/*
 * Declares a hook for injecting dependencies into a BaseActivity instance.
 */
package com.app.mylibrary.ui;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
