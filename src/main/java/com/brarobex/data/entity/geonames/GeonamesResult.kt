package com.brarobex.data.entity.geonames

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A GeoNames search answer; geonames stays null when the answer carries no such array (an error
 * status, for example).
 */
@Keep
class GeonamesResult {
    @SerializedName("geonames")
    var geonames: List<Geoname>? = null
}
