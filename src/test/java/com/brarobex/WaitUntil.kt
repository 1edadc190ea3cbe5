package com.brarobex

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Work on other threads takes what the machine gives it: runs [step] (the main looper's due tasks unless told
 * otherwise) until [done] holds after it, failing only after a minute.
 */
fun waitUntil(step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }, done: () -> Boolean) {
    val end = System.nanoTime() + 60_000_000_000
    step()
    while (!done()) {
        if (System.nanoTime() > end) throw AssertionError("timed out")
        Thread.sleep(10)
        step()
    }
}
