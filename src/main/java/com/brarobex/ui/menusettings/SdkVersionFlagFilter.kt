package com.brarobex.ui.menusettings

import android.os.Build

// invoke() maps the flag to false when the device SDK is >= 31, else returns the input unchanged
private object SdkVersionFlagFilter : Function1<Boolean?, Boolean?> {
    /**
     * On API 31 and above the result is false, even for null input.
     */
    fun filterBySdkVersion(b: Boolean?): Boolean? = if (Build.VERSION.SDK_INT >= 31) false else b
    override fun invoke(p1: Boolean?): Boolean? = filterBySdkVersion(p1)
}
