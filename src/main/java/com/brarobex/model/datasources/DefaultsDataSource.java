/*
 * Declares reactive operations that seed default data, update one favourite city and list cities
 * still lacking a timezone.
 */
package com.brarobex.model.datasources;

import com.brarobex.model.datasources.local.entity.FavoriteCityEntity;

import io.reactivex.Observable;

import java.util.List;

public interface DefaultsDataSource {

    Observable<Boolean> uploadDefaults();

    Observable<Boolean> updateCity(FavoriteCityEntity city);

    Observable<List<FavoriteCityEntity>> getCitiesNeededWithoutTimezone();
}
