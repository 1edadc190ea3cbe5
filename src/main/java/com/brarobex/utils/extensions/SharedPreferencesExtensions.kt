/*
 * Stores and reads doubles in SharedPreferences through their raw 64-bit Long pattern.
 */
package com.brarobex.utils.extensions

import android.content.SharedPreferences
import android.content.SharedPreferences.Editor

/**
 * Raw bits preserve the exact value, NaN included, and must be read back with getDouble.
 */
fun Editor.putDouble(key: String, d: Double) = putLong(key, d.toRawBits())
/**
 * The default is encoded identically, so a missing key returns d unchanged.
 */
fun SharedPreferences.getDouble(key: String, d: Double) = Double.fromBits(getLong(key, d.toRawBits()))
