/*
 * Dagger members injector for CalendarActivity. It holds two providers and, on each injectMembers
 * call, fills the settingsManager field inherited from BaseAppCompatActivity and then the
 * activity's own holidaysPresenter field.
 */
package com.brarobex.ui.activity;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.HolidaysPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<HolidaysPresenter> holidaysPresenterProvider;

  public CalendarActivity_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysPresenter> holidaysPresenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.holidaysPresenterProvider = holidaysPresenterProvider;
  }

  public static MembersInjector<CalendarActivity> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysPresenter> holidaysPresenterProvider) {
    return new CalendarActivity_MembersInjector(settingsManagerProvider, holidaysPresenterProvider);
  }

  @Override
  public void injectMembers(CalendarActivity instance) {
    // The inherited field is reused through the base injector's static helper rather than
    // duplicated here. Each provider's get() runs at injection time, so whatever scoping the
    // providers apply decides whether instances are shared.
    BaseAppCompatActivity_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    injectHolidaysPresenter(instance, holidaysPresenterProvider.get());
  }

  /**
   * Plain field assignment: the field must not be private, and a null argument is stored as is.
   */
  public static void injectHolidaysPresenter(CalendarActivity instance,
      HolidaysPresenter holidaysPresenter) {
    instance.holidaysPresenter = holidaysPresenter;
  }
}
