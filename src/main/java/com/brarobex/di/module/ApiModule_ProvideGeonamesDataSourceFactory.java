/*
 * Supplies GeonamesDataSource objects by handing the Retrofit from retrofitProvider to
 * ApiModule.provideGeonamesDataSource. The static method holds the real work so it can be called
 * with a Retrofit directly. A null result from the module throws a NullPointerException instead of
 * entering the graph.
 */
package com.brarobex.di.module;

import com.brarobex.model.datasources.GeonamesDataSource;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideGeonamesDataSourceFactory implements Factory<GeonamesDataSource> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideGeonamesDataSourceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeonamesDataSource get() {
    // The Retrofit is fetched on each call, so the Retrofit binding must be resolvable before the
    // first data source is asked for.
    return provideGeonamesDataSource(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideGeonamesDataSourceFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideGeonamesDataSourceFactory(module, retrofitProvider);
  }

  public static GeonamesDataSource provideGeonamesDataSource(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideGeonamesDataSource(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
