package app.ext

import android.view.View

/** Runs action on a click, dropping the clicks that follow within debounceTime. */
fun View.onThrottledClick(debounceTime: Long = 200, action: () -> Unit) =
    setOnSingleClickListenerWithPoint(debounceTime) { _, _ -> action() }
