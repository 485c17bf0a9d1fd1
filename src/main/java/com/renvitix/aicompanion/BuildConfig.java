package com.renvitix.aicompanion;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renvitix.aicompanion";
  public static final String BUILD_TYPE = "release";
  /** web root handed to the H5 pages opened by the lessons; empty: the pages use their own */
  public static final String H5 = "";
}
