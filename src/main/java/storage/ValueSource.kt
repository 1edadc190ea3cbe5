package storage

/**
 * A value source that [invoke]s a value and acts as a property delegate.
 */
public interface ValueSource<out T> : () -> T
