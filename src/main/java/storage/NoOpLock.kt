/*
 * A Lock2 whose lock and unlock do nothing, providing no mutual exclusion.
 */
package storage

public object NoOpLock : Lock2 {
    override fun lock() {}

    override fun unlock() {}
}
