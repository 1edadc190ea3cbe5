/*
 * Returns the Boolean unchanged below Android 12 (API 31, S) and returns false on S or newer.
 */
package com.brarobex.page.menusettings

import android.os.Build

object SdkAwareBooleanMapper : (Boolean) -> Boolean {
   override fun invoke(p1: Boolean): Boolean {
      return mapForSdk(p1)
   }

   private fun mapForSdk(value: Boolean): Boolean {
      Build.VERSION.SDK_INT.run { return if (this >= Build.VERSION_CODES.S) false else value }
   }
}
