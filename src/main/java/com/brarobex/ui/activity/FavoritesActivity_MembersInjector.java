/*
 * Dagger members injector for FavoritesActivity: injectMembers first runs the
 * BaseAppCompatActivity injector on the same instance, then fills the activity's two presenter
 * fields from their providers. Providers are stored at construction and queried on every
 * injection, so whether a call yields a fresh presenter depends on the provider's scope.
 */
package com.brarobex.ui.activity;

import com.brarobex.presenter.FavoriteLocationsPresenter;
import com.brarobex.presenter.GeonamesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesActivity_MembersInjector implements MembersInjector<FavoritesActivity> {
  private final MembersInjector<BaseAppCompatActivity> supertypeInjector;
  private final Provider<FavoriteLocationsPresenter> favoriteLocationsPresenterProvider;
  private final Provider<GeonamesPresenter> geonamesPresenterProvider;

  public FavoritesActivity_MembersInjector(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<FavoriteLocationsPresenter> favoriteLocationsPresenterProvider,
      Provider<GeonamesPresenter> geonamesPresenterProvider) {
    // These checks only run with Java assertions enabled; otherwise a null provider shows up at
    // injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert favoriteLocationsPresenterProvider != null;
    this.favoriteLocationsPresenterProvider = favoriteLocationsPresenterProvider;
    assert geonamesPresenterProvider != null;
    this.geonamesPresenterProvider = geonamesPresenterProvider;
  }

  @Override
  public void injectMembers(FavoritesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.favoriteLocationsPresenter = favoriteLocationsPresenterProvider.get();
    instance.geonamesPresenter = geonamesPresenterProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<FavoritesActivity> create(
      MembersInjector<BaseAppCompatActivity> supertypeInjector,
      Provider<FavoriteLocationsPresenter> favoriteLocationsPresenterProvider,
      Provider<GeonamesPresenter> geonamesPresenterProvider) {
    return new FavoritesActivity_MembersInjector(
        supertypeInjector, favoriteLocationsPresenterProvider, geonamesPresenterProvider);
  }
}
