/*
 * Gson-mapped holder for the nullable timezoneId field of a response.
 */
package com.brarobex.data.entity.geonames

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class TimezoneId {
    @SerializedName("timezoneId")
    var timezoneId: String? = null
}
