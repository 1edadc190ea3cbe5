/*
 * A Dagger Factory that builds NamazUtils from a Context provider. get fetches a Context and
 * constructs a new NamazUtils on every call. create and newInstance are static entry points for
 * wiring the factory and for direct construction.
 */
package com.brarobex.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NamazUtils_Factory implements Factory<NamazUtils> {
  private final Provider<Context> contextProvider;

  public NamazUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NamazUtils get() {
    return newInstance(contextProvider.get());
  }

  public static NamazUtils_Factory create(Provider<Context> contextProvider) {
    return new NamazUtils_Factory(contextProvider);
  }

  public static NamazUtils newInstance(Context context) {
    return new NamazUtils(context);
  }
}
