/*
 * Runs a suspend action once after an initial delay, or repeatedly at a fixed period, inside a
 * caller-supplied scope. start launches one outer coroutine on Dispatchers.Default that only
 * waits. On each tick it launches the action as a child in the supplied context, so the action's
 * own run time does not shift the schedule.
 */
package com.brarobex.notifications.notification_widget

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoroutineTimer(
    private val delay: Long,
    private val repeat: Long?,
    private val coroutineScope: CoroutineScope,
    private val mCoroutineContext: CoroutineContext,
    action: suspend (() -> Unit),
) {
    private val tag = CoroutineTimer::class.java.simpleName
    private val running = AtomicBoolean(true)
    private var job: Job? = null

    /**
     * Any throwable from the action is only logged, so one failed run cancels neither the outer
     * loop nor the scope.
     */
    private val wrappedAction: suspend () -> Unit = {
        try {
            action()
        } catch (t: Throwable) {
            Log.w(tag, "timer action failed: $action")
        }
    }

    companion object {
        fun create(
            delay: Long,
            repeat: Long?,
            coroutineScope: CoroutineScope,
            coroutineContext: CoroutineContext,
            action: suspend (() -> Unit)
        ): CoroutineTimer {
            // A timer built here is already running; calling start again would launch a second
            // loop, and job would keep only the newer one.
            return CoroutineTimer(delay, repeat, coroutineScope, coroutineContext, action).apply {
                start()
            }
        }
    }

    fun start() {
        job = coroutineScope.launch(Dispatchers.Default) {
            delay(delay)
            when(repeat) {
                null -> {
                    // non-repeating case
                    if (running.get()) launch(mCoroutineContext) {
                        wrappedAction()
                    }
                }

                else -> {
                    // repeating case
                    while (running.get()) {
                        launch(mCoroutineContext) {
                            wrappedAction()
                        }
                        // The period counts from the launch of the previous run, not from its end,
                        // so runs longer than repeat overlap; delay 1000 with repeat 500 fires at
                        // 1000, 1500 and 2000 ms.
                        delay(repeat)
                    }
                }
            }
        }
    }
}
