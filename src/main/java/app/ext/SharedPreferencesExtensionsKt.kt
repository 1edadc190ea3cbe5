/*
 * Stores doubles in a long slot as their raw 64-bit pattern, so values round-trip exactly. The key
 * must be written and read only through this pair.
 */
package app.ext

import android.content.SharedPreferences

fun SharedPreferences.getDouble(key: String, defaultValue: Double): Double {
    return java.lang.Double.longBitsToDouble(getLong(key, java.lang.Double.doubleToRawLongBits(defaultValue)))
}

fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor {
    return putLong(key, java.lang.Double.doubleToRawLongBits(value))
}
