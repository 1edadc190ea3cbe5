package com.brarobex;

/**
 * The build's constants (Gradle generates this class; here it is kept by hand): the Google Play
 * release, version 5.2.1 (180), with in-app purchases.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarobex";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 180;
  public static final String VERSION_NAME = "5.2.1";
  public static final boolean IS_HUAWEI = false;
  public static final boolean IAP = true;
}
