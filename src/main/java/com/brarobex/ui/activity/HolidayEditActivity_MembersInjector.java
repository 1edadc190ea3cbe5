/*
 * Fills the injectable fields of the holiday edit activity from three providers: the settings
 * manager and the edit and service presenters. injectMembers takes one value from each provider on
 * every call. The settings manager is set through the base activity's injector and each presenter
 * through a static setter here. The setters assign package-visible fields directly, so this class
 * must stay in the activity's package.
 */
package com.brarobex.ui.activity;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.HolidaysEditPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HolidayEditActivity_MembersInjector implements MembersInjector<HolidayEditActivity> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<HolidaysEditPresenter> holidaysEditPresenterProvider;

  private final Provider<HolidaysServicePresenter> holidaysServicePresenterProvider;

  public HolidayEditActivity_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysEditPresenter> holidaysEditPresenterProvider,
      Provider<HolidaysServicePresenter> holidaysServicePresenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.holidaysEditPresenterProvider = holidaysEditPresenterProvider;
    this.holidaysServicePresenterProvider = holidaysServicePresenterProvider;
  }

  public static MembersInjector<HolidayEditActivity> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<HolidaysEditPresenter> holidaysEditPresenterProvider,
      Provider<HolidaysServicePresenter> holidaysServicePresenterProvider) {
    return new HolidayEditActivity_MembersInjector(settingsManagerProvider,
        holidaysEditPresenterProvider,
        holidaysServicePresenterProvider);
  }

  /**
   * The activity's onCreate reads settings and binds presenters, so this must have run before
   * that, through the component's inject call.
   */
  @Override
  public void injectMembers(HolidayEditActivity instance) {
    BaseActivity_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    injectHolidaysEditPresenter(instance, holidaysEditPresenterProvider.get());
    injectHolidaysServicePresenter(instance, holidaysServicePresenterProvider.get());
  }

  /**
   * Direct field assignment, with no null check on the given presenter.
   */
  public static void injectHolidaysEditPresenter(HolidayEditActivity instance,
      HolidaysEditPresenter holidaysEditPresenter) {
    instance.holidaysEditPresenter = holidaysEditPresenter;
  }

  public static void injectHolidaysServicePresenter(HolidayEditActivity instance,
      HolidaysServicePresenter holidaysServicePresenter) {
    instance.holidaysServicePresenter = holidaysServicePresenter;
  }
}
