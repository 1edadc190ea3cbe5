/*
 * Dagger factory that builds a PrayerDayDataSource. get() fetches a Context from its provider and
 * passes it to ApiModule.providePrayerDayDataSource. The static create method and the static
 * provide method let callers either keep a reusable factory or make a single direct call.
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.data.datasources.PrayerDayDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvidePrayerDayDataSourceFactory implements Factory<PrayerDayDataSource> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvidePrayerDayDataSourceFactory(
      ApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrayerDayDataSource get() {
    return providePrayerDayDataSource(module, contextProvider.get());
  }

  public static ApiModule_ProvidePrayerDayDataSourceFactory create(
      ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvidePrayerDayDataSourceFactory(module, contextProvider);
  }

  public static PrayerDayDataSource providePrayerDayDataSource(ApiModule instance,
      Context context) {
    // A null result from the module throws NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.providePrayerDayDataSource(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
