package com.melnetro.timi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melnetro.timi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0.0";
  public static final String BUILD_HASH = "";
  public static final boolean IS_PREVIEW = false;
  public static final String BUILD_TIME = "";
}
