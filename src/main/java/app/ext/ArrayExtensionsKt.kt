/*
 * Lookups that skip null elements and throw NoSuchElementException when every element is null,
 * including for an empty array.
 */
package app.ext

import java.util.NoSuchElementException

inline fun <T : Any> Array<T?>.firstNonNullOrThrow(): T =
    firstOrNull { it !== null }
            ?: throw NoSuchElementException("Array contains only null elements")

inline fun <T : Any> Array<T?>.lastNonNullOrThrow(): T =
    lastOrNull { it !== null }
            ?: throw NoSuchElementException("Array contains only null elements")
