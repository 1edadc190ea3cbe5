/*
 * Creates QiblaViewModel from a single Context, either through get, which reads the stored
 * provider each time, or through newInstance with a context the caller already has.
 */
package com.brarobex.page.qibla;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QiblaViewModel_Factory implements Factory<QiblaViewModel> {
  private final Provider<Context> contextProvider;

  public QiblaViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QiblaViewModel get() {
    return new QiblaViewModel(contextProvider.get());
  }

  public static QiblaViewModel_Factory create(Provider<Context> contextProvider) {
    return new QiblaViewModel_Factory(contextProvider);
  }

  public static QiblaViewModel newInstance(Context context) {
    return new QiblaViewModel(context);
  }
}
