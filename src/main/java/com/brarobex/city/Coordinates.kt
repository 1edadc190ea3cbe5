/*
 * Immutable latitude/longitude pair that rejects out-of-range values on construction.
 */
package com.brarobex.city

import kotlin.math.absoluteValue

class Coordinates(
    val latitude: Double,
    val longitude: Double
) {
    init {
        // The negated comparison also rejects NaN, since any comparison with NaN is false.
        if (!(latitude.absoluteValue <= 90)) throw IllegalArgumentException("invalid latitude: $latitude, valid range is -90..+90")
        if (!(longitude.absoluteValue <= 180)) throw IllegalArgumentException("invalid longitude: $longitude, valid range is -180..+180")
    }
}
