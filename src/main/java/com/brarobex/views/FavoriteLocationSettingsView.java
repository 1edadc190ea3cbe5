/*
 * Callbacks reporting an update's result: successUpdating with a flag, or errorUpdating.
 */
package com.brarobex.views;

public interface FavoriteLocationSettingsView extends BaseView {
    void successUpdating(boolean isUpdated);

    void errorUpdating();
}
