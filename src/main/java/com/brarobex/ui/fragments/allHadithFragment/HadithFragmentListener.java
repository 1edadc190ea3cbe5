/*
 * Callback interface that hands an attached AllHadithFragment to its implementer.
 */
package com.brarobex.ui.fragments.allHadithFragment;

public interface HadithFragmentListener {
    void onHadithFragmentAttached(AllHadithFragment fragment);
}
