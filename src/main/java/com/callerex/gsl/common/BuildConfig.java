package com.callerex.gsl.common;

public final class BuildConfig {
    public static final
    boolean DEBUG = false;

    @Deprecated
    public static final String APPLICATION_ID = "com.callerex.gsl.common"
    ;
    public static final
    String BUILD_TYPE = "release"
    ;
    public static final
    String FLAVOR = ""
    ;
    public static final int VERSION_CODE = -1;
    public static final
    String VERSION_NAME = "1.1.2.6"
    ;

    public static final String LIBRARY_PACKAGE_NAME = "com.callerex.gsl.common";

    public static final String SDK_TYPE =
    "12"
    ;
    public static final String SDK_VERSION =
    "1.1.2"
    ;
}
