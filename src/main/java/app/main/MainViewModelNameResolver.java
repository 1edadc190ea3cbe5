package app.main;

import dagger.internal.Preconditions;

public final class MainViewModelNameResolver {
  public static String provide() {
    // Passes the name from MainViewModelNames through checkNotNullFromProvides and returns it.
    return Preconditions.checkNotNullFromProvides(MainViewModelNames.provide());
  }
}
