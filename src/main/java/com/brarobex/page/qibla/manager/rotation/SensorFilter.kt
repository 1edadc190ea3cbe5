/*
 * Smooths a stream of angles in radians with a circular moving average over the last LENGTH
 * samples. The running sine and cosine sums are top-level state, so every caller shares them.
 */
package com.brarobex.page.qibla.manager.rotation

import java.util.ArrayDeque

const val LENGTH = 60
private val queue = ArrayDeque<Float>()
private var sumSin = 0F
private var sumCos = 0F

fun filterAngle(radians: Float): Float {
    sumSin += Math.sin(radians.toDouble()).toFloat()
    sumCos += Math.cos(radians.toDouble()).toFloat()
    queue.add(radians)
    if (queue.size > LENGTH) {
        val old = queue.poll()
        old?.let {
            sumSin -= Math.sin(it.toDouble()).toFloat()
            sumCos -= Math.cos(it.toDouble()).toFloat()
        }
    }
    return average()
}

private fun average(): Float {
    val size = queue.size.toDouble()
    // Averaging sine and cosine avoids the wrap at ±π: samples 3.1 and -3.1 average to about π,
    // not 0.
    return Math.atan2(sumSin / size, sumCos / size).toFloat()
}
