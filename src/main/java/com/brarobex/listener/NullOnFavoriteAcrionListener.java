/*
 * Implements FavoritesPageFragment.OnFavoriteActionsListener with empty bodies throughout, so any
 * call made through it, from showing the search box to the timer methods, has no effect and
 * returns at once.
 */
package com.brarobex.listener;

import com.brarobex.entity.FavouriteCity;
import com.brarobex.ui.fragments.FavoritesPageFragment;

import java.util.List;

public class NullOnFavoriteAcrionListener implements FavoritesPageFragment.OnFavoriteActionsListener {
    @Override
    public void showSearchBox() {

    }

    @Override
    public void deleteFavoriteCity(FavouriteCity city) {

    }

    @Override
    public void updateFavoriteCity(FavouriteCity city) {

    }

    @Override
    public void showCalculationMethods(FavouriteCity city) {

    }

    @Override
    public void onSwipeBottom() {

    }

    /**
     * The list argument is neither read nor stored.
     */
    @Override
    public void checkPurchaseFavorites(List<FavouriteCity> favoritesCities) {

    }

    @Override
    public void invalidateCities() {

    }

    @Override
    public void setTimer() {

    }

    @Override
    public void resetTimer() {

    }
}
