package app.calculation;

import dagger.internal.Preconditions;

public final class FavoritesViewModelKey {
    /**
     * The key of FavoritesViewModel among the activity's Hilt view models: its class name.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides("com.brarobex.page.favorites.FavoritesViewModel");
    }
}
