package util.mapentries

import kotlin.collections.AbstractMutableSet

/**
 * Base entry set whose membership checks and removals are delegated
 * to [matchesEntry] and [removeEntry].
 */
abstract class AbstractMapEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {
    /**
     * Removes the given entry
     */
    abstract fun removeEntry(entry: Map.Entry<*, *>): Boolean

    /**
     * Returns whether the entry is contained in the set
     */
    abstract fun matchesEntry(element: Map.Entry<K, V>): Boolean

    /**
     * Returns whether the entry is contained in the set
     */
    final override operator fun contains(element: E): Boolean {
        // Final, so every membership check goes through matchesEntry.
        return matchesEntry(element)
    }

    /**
     * Removes the entry if present
     */
    final override fun remove(element: E): Boolean {
        // Final, so every removal goes through removeEntry.
        return removeEntry(element)
    }
}
