package com.brarobex.ui.fragments.allHadithFragment;

/**
 * Told which hadith page is shown when the pages are a favourites category's.
 */
public interface HadithPageListener {
    void onPageSelectedFavorite(int position, int categoryId);
}
