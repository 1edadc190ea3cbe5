/*
 * Splits a list of favorite cities into ViewPager pages of six, each shown by a
 * FavoritesPageFragment. getItem builds a page's slice and records the fragment by page number in
 * fragments. Later, updateFragments can push recomputed slices into each recorded page without
 * recreating it. addItem, updateItem, deleteItem and setCities change the shared list, refresh
 * those fragments and then notify the pager. The list given to the constructor is held directly
 * and changed in place.
 */
package com.brarobex.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.brarobex.entity.FavouriteCity;
import com.brarobex.ui.fragments.FavoritesPageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoritesPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Number of cities per page, also used by getCount to compute the page count.
     */
    private static final int FAVORITES_PAGE_SIZE = 6;

    private int mNamazIndex;
    private List<FavoritesPageFragment> fragments;
    private FavoritesPageFragment.OnFavoriteActionsListener listener;
    private List<FavouriteCity> cities;

    public FavoritesPagerAdapter(FragmentManager fragmentManager, List<FavouriteCity> cities, int namazIndex, FavoritesPageFragment.OnFavoriteActionsListener listener) {
        super(fragmentManager);
        this.cities = cities;
        this.mNamazIndex = namazIndex;
        this.listener = listener;
        // With more than 12 entries, the last one is removed, and because the same list object is
        // held, the caller's list loses it too.
        if (cities.size() > 12) {
            this.cities.remove(this.cities.size() - 1);
        }
        this.fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int pageNumber) {
        ArrayList<FavouriteCity> pageCities = new ArrayList<>();

        if (cities != null && !cities.isEmpty()) {
            // A start past the end of the list falls back to 0. With 14 cities, page 2 spans 12 to
            // 14; with 10 cities, page 2 would start at 12 > 10 and shows cities 0 to 5 instead.
            int fromIndex = pageNumber * FAVORITES_PAGE_SIZE > cities.size()
                    ? 0
                    : pageNumber * FAVORITES_PAGE_SIZE;
            // The end is clamped to the list size, so the last page may hold fewer than six
            // cities.
            int toIndex = (fromIndex + FAVORITES_PAGE_SIZE) >= cities.size()
                    ? cities.size()
                    : fromIndex + FAVORITES_PAGE_SIZE;
            pageCities = new ArrayList<>(cities.subList(fromIndex,
                    toIndex));
        }

        FavoritesPageFragment favoritesPageFragment = FavoritesPageFragment.getInstance(pageCities, mNamazIndex, listener);
        // Pads fragments with nulls so that the page number can be used as an index.
        while (fragments.size() <= pageNumber) {
            fragments.add(null);
        }
        fragments.set(pageNumber, favoritesPageFragment);
        return favoritesPageFragment;
    }

    @Override
    public int getCount() {
        // Ceiling of size / 6 for a non-empty list: 6 cities give 1 page and 7 give 2. An empty
        // list also gives 1 page because (0 - 1) / 6 is 0 in integer division.
        return (cities.size() - 1) / FAVORITES_PAGE_SIZE + 1;
    }

    public int getFullSize() {
        return cities.size();
    }

    private void updateFragments() {
        for (FavoritesPageFragment favoritesPageFragment : fragments) {
            if (favoritesPageFragment == null) {
                continue;
            }
            List<FavouriteCity> pageCities = new ArrayList<>();
            if (cities != null && !cities.isEmpty()) {
                // The page number is the fragment's first index in fragments.
                int pageNumber = fragments.indexOf(favoritesPageFragment);
                int fromIndex = fragments.indexOf(favoritesPageFragment) * FAVORITES_PAGE_SIZE > cities.size()
                        ? 0
                        : pageNumber * FAVORITES_PAGE_SIZE;
                int toIndex = (fromIndex + FAVORITES_PAGE_SIZE) >= cities.size()
                        ? cities.size()
                        : fromIndex + FAVORITES_PAGE_SIZE;
                pageCities = new ArrayList<>(cities.subList(fromIndex,
                        toIndex));
            }
            favoritesPageFragment.setCities(pageCities);
            // Every refreshed page also hides its delete button.
            favoritesPageFragment.onHideDeleteButton();
        }
    }

    public void addItem(FavouriteCity city, Comparator<FavouriteCity> comparator) {
        // The insert position does not matter because the list is sorted right after.
        cities.add(0, city);
        Collections.sort(cities, comparator);
        resetCardView();
        updateFragments();
        notifyDataSetChanged();
    }

    public void updateItem(FavouriteCity city, Comparator<FavouriteCity> comparator) {
        // Replaces the entry equal to city by equals(); the sort that follows can move it.
        cities.set(cities.indexOf(city), city);
        Collections.sort(cities, comparator);
        updateFragments();
        notifyDataSetChanged();
    }

    private void resetCardView() {
        for (FavouriteCity city : cities) {
            if (city != null) {
                // Turns each card back to its front side.
                city.setIsFrontSideVisible(true);
            }
        }
    }

    public void deleteItem(FavouriteCity city) {
        cities.remove(city);
        resetCardView();
        updateFragments();
        notifyDataSetChanged();
    }

    public List<FavouriteCity> getCities() {
        return cities;
    }

    public void setCities(List<FavouriteCity> cities) {
        // With more than one entry, the existing FavouriteCity objects are updated in place and
        // the list object is kept; otherwise the new list replaces it.
        if (this.cities != null && this.cities.size() > 1) {
            quickUpdate(cities);
        } else {
            this.cities = cities;
        }
        updateFragments();
        notifyDataSetChanged();
    }

    /**
     * Matches entries by city id and copies the city and current prayer from the new list. Cities
     * only in newCities are not added, and cities missing from it are left unchanged. Null entries
     * on either side are skipped.
     */
    private void quickUpdate(List<FavouriteCity> newCities) {
        for (FavouriteCity currentCity : cities) {
            if (currentCity == null) {
                continue;
            }
            for (FavouriteCity newCity : newCities) {
                if (newCity == null) {
                    continue;
                }
                if (currentCity.getCity().id == newCity.getCity().id) {
                    currentCity.setCity(newCity.getCity());
                    currentCity.setCurrentNamaz(newCity.getCurrentNamaz());
                    break;
                }
            }
        }
    }

    public List<FavoritesPageFragment> getFragments() {
        return fragments;
    }
}
