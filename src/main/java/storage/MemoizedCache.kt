package storage

/**
 * Cache, returned by [StorageManager.createCache].
 */
public interface MemoizedCache<in K, V> {

    /**
     * Returns the value for key, using defaultValue when none is held yet.
     */
    public fun getOrPut(key: K, defaultValue: () -> V): V
}
