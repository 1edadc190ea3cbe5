/*
 * A minimal lock contract. create builds a cancellable lock only when both the check and the
 * interrupt handler are given; otherwise it returns a plain reentrant wrapper.
 */
package storage

public interface Lock2 {
    public fun lock()

    public fun unlock()

    public companion object {
        public fun create(checkCancelled: Runnable?, interruptedHandler: ((InterruptedException) -> Unit)?): LockWrapper {
            return if (checkCancelled != null && interruptedHandler != null)
                CancellableLock(checkCancelled, interruptedHandler)
            else LockWrapper()
        }
    }
}
