package app.ext

import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray

/**
 * Copies each key with its transformed value, visiting entries in index order, and logs input and
 * result at debug level. An empty input gives an empty array.
 */
fun <T> SparseBooleanArray.mapValues(transform: (Boolean) -> T): SparseArray<T> {
    val TAG = "SparseArrayMap"
    Log.d(TAG, " input $this")

    val result = SparseArray<T>()

    for (i in 0 until size()) {
        result.put(keyAt(i), transform(valueAt(i)))
    }

    Log.d(TAG, " result $result")
    return result
}
