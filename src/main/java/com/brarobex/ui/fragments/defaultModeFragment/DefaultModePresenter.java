/*
 * Presenter contract: bind a view, load data for a chosen city and date, then unbind.
 */
package com.brarobex.ui.fragments.defaultModeFragment;

import com.brarobex.entity.City;

import java.util.Calendar;

public interface DefaultModePresenter {

    void bindView(IDefaultModeFragment defaultModeFragment);

    void unbindView();

    void applyNewLocation(City city, Calendar today);
}
