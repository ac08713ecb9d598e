/*
 * Holds the numeric ids of the data-binding variables, which DataBinderMapperImpl maps back to
 * names.
 */
package com.talrovia.myres;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int viewModel = 2;
}
