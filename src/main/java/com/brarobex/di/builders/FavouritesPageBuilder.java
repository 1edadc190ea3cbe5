/*
 * Requests an injector for FavoritesPageFragment with no extra modules, so it relies on parent
 * bindings.
 */
package com.brarobex.di.builders;

import com.brarobex.ui.fragments.FavoritesPageFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class FavouritesPageBuilder {

    @ContributesAndroidInjector
    abstract FavoritesPageFragment contributeFavouritesPageFragment();

}
