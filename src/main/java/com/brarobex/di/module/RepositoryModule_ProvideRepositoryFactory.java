/*
 * Supplies a Repository to Dagger: get() asks the injected Context provider for a Context on each
 * call. It passes that Context, with the stored module, to the static provideRepository, which
 * delegates to the module. The static create and provideRepository methods let callers build the
 * factory or obtain a Repository without calling get().
 */
package com.brarobex.di.module;

import android.content.Context;

import com.brarobex.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRepositoryFactory implements Factory<Repository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Repository get() {
    return provideRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideRepositoryFactory(module, contextProvider);
  }

  public static Repository provideRepository(RepositoryModule instance, Context context) {
    // Throws NullPointerException with this message when the module returns null, because the
    // providing method is not marked nullable.
    return Preconditions.checkNotNull(instance.provideRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
