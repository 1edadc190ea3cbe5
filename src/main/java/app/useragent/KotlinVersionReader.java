package app.useragent;

import version.RuntimeVersion;

public final class KotlinVersionReader {
  // Returns null when the version class is missing at runtime.
  public static String kotlinVersion() {
    try {
      return RuntimeVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
