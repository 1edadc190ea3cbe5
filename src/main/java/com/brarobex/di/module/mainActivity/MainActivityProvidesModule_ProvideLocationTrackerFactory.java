/*
 * Factory for the location tracker. get() fetches the MainActivity from its provider. It passes
 * the activity to the module's instance method through the static helper, which refuses a null
 * result. Each call builds a new tracker.
 */
package com.brarobex.di.module.mainActivity;

import com.brarobex.location.LocationTracker;
import com.brarobex.ui.activity.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityProvidesModule_ProvideLocationTrackerFactory implements Factory<LocationTracker> {
  private final MainActivityProvidesModule module;

  /**
   * Supplies the activity the tracker is built around.
   */
  private final Provider<MainActivity> mainActivityProvider;

  public MainActivityProvidesModule_ProvideLocationTrackerFactory(
      MainActivityProvidesModule module, Provider<MainActivity> mainActivityProvider) {
    this.module = module;
    this.mainActivityProvider = mainActivityProvider;
  }

  @Override
  public LocationTracker get() {
    return provideLocationTracker(module, mainActivityProvider.get());
  }

  public static MainActivityProvidesModule_ProvideLocationTrackerFactory create(
      MainActivityProvidesModule module, Provider<MainActivity> mainActivityProvider) {
    return new MainActivityProvidesModule_ProvideLocationTrackerFactory(module, mainActivityProvider);
  }

  /**
   * Throws with the given message if the module's method returns null.
   */
  public static LocationTracker provideLocationTracker(MainActivityProvidesModule instance,
      MainActivity mainActivity) {
    return Preconditions.checkNotNull(instance.provideLocationTracker(mainActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
