/*
 * Exposes RepositoryModule's TimeForPrayApiManager binding as a Dagger Factory. It takes no
 * providers because the module method has no parameters. Each get() calls that method again and
 * returns its result after a null check.
 */
package com.brarobex.di.module;

import com.brarobex.data.manager.TimeForPrayApiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideRemoteDataSourceFactory implements Factory<TimeForPrayApiManager> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideRemoteDataSourceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public TimeForPrayApiManager get() {
    return provideRemoteDataSource(module);
  }

  public static RepositoryModule_ProvideRemoteDataSourceFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideRemoteDataSourceFactory(module);
  }

  /**
   * Any null from the module surfaces as a NullPointerException with this message.
   */
  public static TimeForPrayApiManager provideRemoteDataSource(RepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideRemoteDataSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
