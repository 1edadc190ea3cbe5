package dialogs;

import app.calculation.FavoritesFragment;

/**
 * A single inject method that receives a FavoritesFragment to fill in.
 */
public interface FavoritesFragmentInjector {
    void inject(FavoritesFragment fragment);
}
