/*
 * Marker view contract for the main activity, adding nothing to BaseView.
 */
package com.brarobex.presentation.mainActivity;

import com.brarobex.views.BaseView;

public interface MainView extends BaseView {
}
