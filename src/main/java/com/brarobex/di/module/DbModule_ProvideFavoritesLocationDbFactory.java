/*
 * Supplies the FavoriteLocationsDatabase from DbModule.provideFavoritesLocationDb using the
 * Context in contextProvider. The data-source factories that take a database read this binding. A
 * null result throws a NullPointerException.
 */
package com.brarobex.di.module;

import android.content.Context;
import com.brarobex.model.datasources.local.database.FavoriteLocationsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideFavoritesLocationDbFactory implements Factory<FavoriteLocationsDatabase> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideFavoritesLocationDbFactory(DbModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FavoriteLocationsDatabase get() {
    // Each call builds a new Room database through buildDatabase. Calling get() directly more than
    // once therefore gives separate database objects on the same file.
    return provideFavoritesLocationDb(module, contextProvider.get());
  }

  public static DbModule_ProvideFavoritesLocationDbFactory create(DbModule module, Provider<Context> contextProvider) {
    return new DbModule_ProvideFavoritesLocationDbFactory(module, contextProvider);
  }

  public static FavoriteLocationsDatabase provideFavoritesLocationDb(DbModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideFavoritesLocationDb(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
