/*
 * Fills the injectable fields of a FavoritesFragment from four providers. injectMembers first sets
 * the two fields declared on the base fragment, through BaseFragment_MembersInjector's static
 * methods. It then sets the fragment's own two presenters. Each call asks every provider for a
 * value, so whether the fragment gets a shared or a fresh instance depends on each provider's
 * scope.
 */
package com.brarobex.ui.fragments;

import com.brarobex.data.SettingsManager;
import com.brarobex.presenter.FavoriteLocationsPresenter;
import com.brarobex.presenter.GeonamesPresenter;
import com.brarobex.presenter.alarmPresenter.AlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<AlarmPresenter> alarmPresenterProvider;

  private final Provider<FavoriteLocationsPresenter> favoriteLocationsPresenterProvider;

  private final Provider<GeonamesPresenter> geonamesPresenterProvider;

  public FavoritesFragment_MembersInjector(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<FavoriteLocationsPresenter> favoriteLocationsPresenterProvider,
      Provider<GeonamesPresenter> geonamesPresenterProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.alarmPresenterProvider = alarmPresenterProvider;
    this.favoriteLocationsPresenterProvider = favoriteLocationsPresenterProvider;
    this.geonamesPresenterProvider = geonamesPresenterProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<SettingsManager> settingsManagerProvider,
      Provider<AlarmPresenter> alarmPresenterProvider,
      Provider<FavoriteLocationsPresenter> favoriteLocationsPresenterProvider,
      Provider<GeonamesPresenter> geonamesPresenterProvider) {
    return new FavoritesFragment_MembersInjector(settingsManagerProvider, alarmPresenterProvider, favoriteLocationsPresenterProvider, geonamesPresenterProvider);
  }

  /**
   * Each provider's get is called once per injection. Calling injectMembers again on the same
   * fragment overwrites all four fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(FavoritesFragment instance) {
    BaseFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    BaseFragment_MembersInjector.injectSetAlarmPresenter(instance, alarmPresenterProvider.get());
    injectFavoriteLocationsPresenter(instance, favoriteLocationsPresenterProvider.get());
    injectGeonamesPresenter(instance, geonamesPresenterProvider.get());
  }

  /**
   * Static, so a presenter can be set without a provider, for example from a test. It assigns the
   * field directly, which means the field cannot be private.
   */
  public static void injectFavoriteLocationsPresenter(
      FavoritesFragment instance, FavoriteLocationsPresenter favoriteLocationsPresenter) {
    instance.favoriteLocationsPresenter = favoriteLocationsPresenter;
  }

  public static void injectGeonamesPresenter(
      FavoritesFragment instance, GeonamesPresenter geonamesPresenter) {
    instance.geonamesPresenter = geonamesPresenter;
  }
}
