/*
 * Assigns the given HadithData instance to the fragment's presenter field.
 */
package com.brarobex.ui.fragments.allHadithFragment;

import hadith.HadithData;

public final class AllHadithFragmentInjector {
    public static void injectPresenter(AllHadithFragment fragment, HadithData presenter) {
        fragment.presenter = presenter;
    }
}
