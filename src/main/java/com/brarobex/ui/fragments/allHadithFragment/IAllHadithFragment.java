/*
 * Marker view contract for the all-hadith screen, adding nothing to BaseView.
 */
package com.brarobex.ui.fragments.allHadithFragment;

import com.brarobex.views.BaseView;

public interface IAllHadithFragment extends BaseView {
}
