/*
 * Receives City lists through processCities and exposes a Context to its caller.
 */
package com.brarobex.views;

import android.content.Context;

import com.brarobex.entity.City;

import java.util.List;

public interface GeonamesView extends BaseView {
    void processCities(List<City> cities);

    Context getContext();
}
