/*
 * A lock that tries the wrapped lock for 50 ms at a time and runs the cancellation check between
 * attempts, so the check can end the wait by throwing. An interruption goes to the handler instead
 * of propagating.
 */
package storage

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

public class CancellableLock(
    lock: Lock,
    private val checkCancelled: Runnable,
    private val interruptedHandler: (InterruptedException) -> Unit,
) : LockWrapper(lock) {
    public constructor(checkCancelled: Runnable, interruptedHandler: (InterruptedException) -> Unit) :
        this(ReentrantLock(), checkCancelled, interruptedHandler)

    override fun lock() {
        try {
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                checkCancelled.run()
            }
        }
        catch (e: InterruptedException) {
            interruptedHandler(e)
        }
    }
}
