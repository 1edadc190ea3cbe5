package app.ext

import java.util.NoSuchElementException

/**
 * Returns the first non-null element, or throws [NoSuchElementException] if there is none.
 */
inline fun <T : Any> List<T?>.firstNonNull(): T {
    for (element in this) if (element != null) return element
    // Reached both for an empty list and for one holding only nulls.
    throw NoSuchElementException("Collection contains no element matching the predicate.")
}
