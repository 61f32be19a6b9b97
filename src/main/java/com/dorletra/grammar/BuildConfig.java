package com.dorletra.grammar;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorletra.grammar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 16100;
  public static final String VERSION_NAME = "1.6.1";
  public static final String BUILD_TIME = "2018-07-09T23:17Z";
  public static final String GIT_SHA = "";
}
