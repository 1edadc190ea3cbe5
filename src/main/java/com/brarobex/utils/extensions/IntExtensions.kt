/*
 * Integer helper returning the last decimal digit, ignoring sign.
 */
package com.brarobex.utils.extensions

import kotlin.math.abs

/**
 * Example: -123 gives abs 123, and 123 % 10 = 3.
 */
fun Int.lastDigit(): Int = abs(this) % 10
