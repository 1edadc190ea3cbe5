/*
 * Extension functions that wrap a click action in OnSingleClickListener, so repeat clicks within
 * the interval are dropped; one form also serves as the data-binding adapter for
 * app:onSingleClick.
 */
@file:JvmName("OnSingleClickListenerKt")

package com.brarobex.listener

import android.view.View
import androidx.databinding.BindingAdapter

const val DEFAULT_INTERVAL = 200L

inline fun View.setOnSingleClickListener(
    intervalMs: Long = DEFAULT_INTERVAL,
    crossinline clickListener: () -> Unit
) {

    setOnClickListener(OnSingleClickListener(View.OnClickListener { clickListener() }, intervalMs))
}

fun View.setOnSingleClickListener(
    intervalMs: Long = DEFAULT_INTERVAL,
    clickListener: View.OnClickListener?
) {

    // A null listener passes null on to setOnClickListener, which removes any current listener
    // instead of wrapping it.
    clickListener
        ?.let { OnSingleClickListener(it, intervalMs) }
        .let(this::setOnClickListener)
}

@BindingAdapter(value = ["app:onSingleClick"])
fun View.setOnSingleClickListener(
    clickListener: View.OnClickListener?) {

    // A binding expression cannot supply the interval, so the default 200 ms applies.
    setOnSingleClickListener(DEFAULT_INTERVAL, clickListener)
}
