/*
 * Gson-mapped response holder whose nullable changed flag reads the JSON field Changed.
 */
package com.brarobex.data.entity

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class CheckUpdatesForCity {
    @SerializedName("Changed")
    @Expose
    var changed: Boolean? = null
}
