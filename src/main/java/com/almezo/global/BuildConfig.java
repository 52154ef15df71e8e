package com.almezo.global;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.almezo.global";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 704;
  public static final String VERSION_NAME = "1.143209.127067";
}
