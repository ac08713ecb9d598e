package com.talrovia.myres;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrovia.chilis";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chilisv2";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.21";
  public static final String BASE_URL = "https://backend.example/shop/api/";
  public static final String BASE_URL_PHOTO = "https://backend.example/shop/";
}
