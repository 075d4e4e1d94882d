package com.obvadex.zkad.mix.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvadex.zkad";
  @Deprecated
  public static final String PACKAGE_NAME = APPLICATION_ID;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5930;
  public static final String VERSION_NAME = "5.93";
}
