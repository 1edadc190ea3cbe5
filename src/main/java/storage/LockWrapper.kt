/*
 * Adapts a java.util.concurrent Lock, reentrant by default, to Lock2 by direct delegation.
 */
package storage

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

public open class LockWrapper(protected val lock: Lock = ReentrantLock()) : Lock2 {
    override fun lock() = lock.lock()

    override fun unlock() = lock.unlock()
}
