/*
 * Int helpers for density conversion, last digit, range mapping, signed text and color alpha,
 * compiled into a JVM class named IntKt.
 */
@file:JvmName("IntKt")

package app.ext

import androidx.annotation.IntRange
import androidx.core.graphics.ColorUtils
import kotlin.math.abs

/**
 * Scales by getDensity() and truncates, so 3 at a density of 2.75 becomes 8.
 */
val Int.dp: Int
    get() = (this * getDensity()).toInt()

fun dpToPx(dp: Int): Int = dp.dp

fun Int.lastDigit(): Int = abs(this) % 10

// Linearly maps this value from the span of [original] onto [target].
fun Int.remap(original: kotlin.ranges.IntRange, target: ClosedRange<Float>): Float {
    val originalDiff = original.last - original.first
    val targetDiff = (target.endInclusive - target.start)
    // 5 mapped from 0..10 onto 0f..1f gives 0.5; a range whose ends are equal divides by zero and
    // gives a non-finite result.
    return ((this - original.first) / originalDiff.toFloat()) * targetDiff + target.start
}

fun Int.formatSigned(): String = when {
    (this > 0) -> "+" + abs(this)
    (this < 0) -> "\u2212" + abs(this)
    else -> toString()
}

fun Int.withAlpha(@IntRange(from = 0, to = 255) alpha: Int): Int =
    ColorUtils.setAlphaComponent(this, alpha)
