/*
 * Fills the injectable fields of a MenuSettingsFragment after the fragment already exists.
 * injectMembers first sets the two fields the base fragment declares, through
 * BaseFragment_MembersInjector, then the fragment's own three fields. The two presenters are
 * handed over as Lazy wrappers, so they are created only when the fragment first asks for them.
 * The settings manager, alarm presenter and view model factory are resolved at once.
 */
package com.brarobex.page.menusettings;

import com.brarobex.data.SettingsManager;
import com.brarobex.global.factory.ViewModelFactory;
import com.brarobex.presenter.FavouriteLocationSettingsPresenter;
import com.brarobex.presenter.HolidaysServicePresenter;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;
import com.brarobex.ui.fragments.BaseFragment_MembersInjector;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MenuSettingsFragment_MembersInjector implements MembersInjector<MenuSettingsFragment> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmPresenter> alarmPresenterProvider;

  private final Provider<HolidaysServicePresenter> holidaysServicePresenterProvider;

  private final Provider<FavouriteLocationSettingsPresenter> favoriteLocationsSettingsPresenterProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MenuSettingsFragment_MembersInjector(Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<HolidaysServicePresenter> holidaysServicePresenterProvider,
      Provider<FavouriteLocationSettingsPresenter> favoriteLocationsSettingsPresenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
    this.holidaysServicePresenterProvider = holidaysServicePresenterProvider;
    this.favoriteLocationsSettingsPresenterProvider = favoriteLocationsSettingsPresenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MenuSettingsFragment> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<HolidaysServicePresenter> holidaysServicePresenterProvider,
      Provider<FavouriteLocationSettingsPresenter> favoriteLocationsSettingsPresenterProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MenuSettingsFragment_MembersInjector(settingsManagerProvider, alarmPresenterProvider, holidaysServicePresenterProvider, favoriteLocationsSettingsPresenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MenuSettingsFragment instance) {
    // Base fragment fields are set before the subclass's own fields, and each of these two
    // providers is resolved now rather than on first use.
    BaseFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, alarmPresenterProvider.get());
    // DoubleCheck.lazy defers the provider call until the first get on the Lazy, then returns that
    // same instance on every later get, even across threads.
    injectHolidaysServicePresenter(instance, DoubleCheck.lazy(holidaysServicePresenterProvider));
    injectFavoriteLocationsSettingsPresenter(instance, DoubleCheck.lazy(favoriteLocationsSettingsPresenterProvider));
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static so callers can also inject this field directly; it assigns the field with no check, so
   * the field must be reachable from this package.
   */
  public static void injectHolidaysServicePresenter(MenuSettingsFragment instance,
      Lazy<HolidaysServicePresenter> holidaysServicePresenter) {
    instance.holidaysServicePresenter = holidaysServicePresenter;
  }

  public static void injectFavoriteLocationsSettingsPresenter(MenuSettingsFragment instance,
      Lazy<FavouriteLocationSettingsPresenter> favoriteLocationsSettingsPresenter) {
    instance.favoriteLocationsSettingsPresenter = favoriteLocationsSettingsPresenter;
  }

  /**
   * Unlike the two presenters, the view model factory is stored as a ready object, resolved from
   * its provider at injection time.
   */
  public static void injectViewModelFactory(MenuSettingsFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
