package com.brarobex.data.entity

import androidx.annotation.Keep
import p8.c_2

@Keep
class Timestamp(
        @c_2("timestamp")
        var timestamp: Long
) {
    /**
     * Null until assigned; only timestamp must be given at construction.
     */
    @c_2("hash")
    var hash: String? = null
}
