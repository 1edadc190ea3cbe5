package lazy.list

import element.ListElement
import storage.StorageManager

/**
 * Elements come from compute through LazyListBase; isEmpty never forces that computation.
 */
class LazyNonEmptyList(
    storageManager: StorageManager,
    compute: () -> List<ListElement>,
) : LazyListBase(storageManager, compute) {

    /**
     * A non-empty list cannot be empty, so returning false is always correct.
     */
    override fun isEmpty(): Boolean = false
}
