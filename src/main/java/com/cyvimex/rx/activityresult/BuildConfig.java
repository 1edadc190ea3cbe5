package com.cyvimex.rx.activityresult;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.cyvimex.rx.activityresult";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 159;
  public static final String VERSION_NAME = "0.0.0";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
