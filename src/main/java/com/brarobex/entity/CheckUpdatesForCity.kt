/*
 * Gson-mapped holder for a nullable boolean read from the JSON key "Changed".
 */
package com.brarobex.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckUpdatesForCity {
    @SerializedName("Changed")
    @Expose
    var changed: Boolean? = null
}
