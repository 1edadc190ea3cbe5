/*
 * Supplies NamazApplication with its DispatchingAndroidInjector from a Dagger provider.
 * injectMembers fetches the injector once per call and assigns it through the public static
 * helper.
 */
package com.brarobex;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NamazApplication_MembersInjector
    implements MembersInjector<NamazApplication> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public NamazApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<NamazApplication> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new NamazApplication_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(NamazApplication instance) {
    // The provider is read only here, not in the constructor, so the injector is resolved when the
    // application is injected.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      NamazApplication instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // This is a direct field assignment; the application uses this injector to inject other
    // Android components.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
