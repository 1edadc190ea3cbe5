package com.brarobex.data.entity

import androidx.annotation.Keep
import p8.a_2
import p8.c_2

@Keep
class CheckUpdatesForCity {
    /**
     * Null until assigned, so a missing value stays distinct from false.
     */
    @c_2("Changed")
    @a_2
    var changed: Boolean? = null
}
