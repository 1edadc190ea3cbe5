/*
 * Retrofit endpoints that ask the server whether timetables changed for given cities and fetch the
 * database timestamp, both as suspend calls.
 */
package com.brarobex.data.service

import com.brarobex.entity.CheckUpdatesForCity
import com.brarobex.data.entity.Timestamp

import retrofit2.http.GET
import retrofit2.http.Query

interface TimeForPrayApiServiceKt {

    /**
     * Both query values are single strings, so several city ids must be packed into cityIds by the
     * caller.
     */
    @GET("v5/compare-versions")
    suspend fun isTimetableWasUpdatedForCities(@Query("version") versionToCheckUpdates: String,
                                               @Query("cityids") cityIds: String): CheckUpdatesForCity

    @GET("v5/get-db-timestamp")
    suspend fun getDatabaseTimestampKt(): Timestamp
}
