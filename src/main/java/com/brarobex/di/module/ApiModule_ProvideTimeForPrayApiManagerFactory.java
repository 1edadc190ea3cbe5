/*
 * Dagger factory for TimeForPrayApiManager that needs no dependencies: get() only asks the held
 * ApiModule for its instance and checks that it is not null.
 */
package com.brarobex.di.module;

import com.brarobex.data.manager.TimeForPrayApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideTimeForPrayApiManagerFactory implements Factory<TimeForPrayApiManager> {
  private final ApiModule module;

  public ApiModule_ProvideTimeForPrayApiManagerFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public TimeForPrayApiManager get() {
    return provideTimeForPrayApiManager(module);
  }

  public static ApiModule_ProvideTimeForPrayApiManagerFactory create(ApiModule module) {
    return new ApiModule_ProvideTimeForPrayApiManagerFactory(module);
  }

  public static TimeForPrayApiManager provideTimeForPrayApiManager(ApiModule instance) {
    // If getInstance in the module yields null, this line throws NullPointerException with the
    // message shown.
    return Preconditions.checkNotNull(instance.provideTimeForPrayApiManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
