package com.brarobex.data.entity.geonames

import androidx.annotation.Keep
import p8.c_2

@Keep
class TimezoneId {
    /**
     * Null until assigned.
     */
    @c_2("timezoneId")
    var timezoneId: String? = null
}
