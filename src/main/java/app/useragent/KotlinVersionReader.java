package app.useragent;

import kotlin.KotlinVersion;

public final class KotlinVersionReader {
  // Returns null when the version class is missing at runtime.
  public static String kotlinVersion() {
    try {
      return KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
