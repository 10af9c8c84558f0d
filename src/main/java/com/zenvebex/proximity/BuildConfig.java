package com.zenvebex.proximity;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int LIBRARY_BUILD = 778;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvebex.proximity";
    public static final String LIBRARY_VERSION = "1.17.0";
}
