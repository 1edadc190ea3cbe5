/*
 * Dagger factory for ResourcesRepository. get() asks the provider for a Context on each call and
 * builds a new repository through newInstance. create only wraps the provider.
 */
package com.brarobex.application;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourcesRepository_Factory implements Factory<ResourcesRepository> {
  private final Provider<Context> contextProvider;

  public ResourcesRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourcesRepository get() {
    return newInstance(contextProvider.get());
  }

  public static ResourcesRepository_Factory create(Provider<Context> contextProvider) {
    return new ResourcesRepository_Factory(contextProvider);
  }

  public static ResourcesRepository newInstance(Context context) {
    return new ResourcesRepository(context);
  }
}
