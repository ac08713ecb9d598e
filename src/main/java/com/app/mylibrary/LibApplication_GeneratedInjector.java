/*
 * Lets Hilt_LibApplication.onCreate inject fields into the LibApplication it casts itself to.
 */
package com.app.mylibrary;

public interface LibApplication_GeneratedInjector {
  void injectLibApplication(LibApplication libApplication);
}
