package com.dalroro.travelpictorial;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalroro.travelpictorial";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brandflavor";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "2.7";
}
