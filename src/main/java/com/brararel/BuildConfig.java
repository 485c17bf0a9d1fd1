package com.brararel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brararel";
  public static final String BUILD_TYPE = "release";
  public static final String ACCOUNTID = "YOUR_ACCOUNT_ID";
  public static final String SECRETKEY = "YOUR_SECRET_KEY";
}
