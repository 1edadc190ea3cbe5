/*
 * Gson-mapped pair of a required timestamp and an optional hash string.
 */
package com.brarobex.data.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Timestamp(
        @SerializedName("timestamp")
        var timestamp: Long
) {
    @SerializedName("hash")
    var hash: String? = null
}
