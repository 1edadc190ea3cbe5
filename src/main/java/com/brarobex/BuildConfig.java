package com.brarobex;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.brarobex";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 180;
  public static final String VERSION_NAME = "1.8.0";
  // Field from build type: debug
  public static final boolean IAP = true;
  // Field from build type: debug
  public static final boolean IS_HUAWEI = false;
  // Field from build type: debug
  // The one address of every server the app calls (its API, downloads, GeoNames, the premium-key
  // server, Quran): the local stand-ins in stubs/ (StubServer, port 8089).
  public static final String SERVER_URL = "http://127.0.0.1:8089/";
}
