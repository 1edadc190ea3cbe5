package app.main;

import jd.a_2;
import mc.d_2;

public final class MainViewModelNameResolver implements a_2 {
  public static String provide() {
    // Passes the name from MainViewModelNames through d_2.d and returns that result.
    return d_2.d(MainViewModelNames.provide());
  }
}
