/*
 * View contract that receives the prayer day list loaded for a new location.
 */
package com.brarobex.ui.fragments.defaultModeFragment;

import com.brarobex.entity.preyerDay.PrayerDay;

import java.util.List;

public interface IDefaultModeFragment {

    void updateLocationData(List<PrayerDay> list);
}
