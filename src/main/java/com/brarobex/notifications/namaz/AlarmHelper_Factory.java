/*
 * Builds AlarmHelper instances for Dagger: get takes a Context from the provider on each call and
 * constructs a new helper with it, while create wraps a provider and newInstance constructs
 * directly from a given Context.
 */
package com.brarobex.notifications.namaz;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmHelper_Factory implements Factory<AlarmHelper> {
  private final Provider<Context> contextProvider;

  public AlarmHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmHelper get() {
    return newInstance(contextProvider.get());
  }

  public static AlarmHelper_Factory create(Provider<Context> contextProvider) {
    return new AlarmHelper_Factory(contextProvider);
  }

  public static AlarmHelper newInstance(Context context) {
    return new AlarmHelper(context);
  }
}
